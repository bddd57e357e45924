/*
 * Stores tracked events in a Room table and feeds them back through an in-memory queue. addEvent
 * writes rows with status 0 on the IO executor, first pruning the oldest status 0 rows once the
 * table passes 10000. getEvents drains the queue and, when fewer than 25 remain, schedules a read
 * of the newest status 0 rows, which are queued and set to status 1 so they are not read twice;
 * reset turns them back to 0. Until initDB has run, addEvent and deleteEvent return at once and
 * getCount gives 0.
 */
package com.garvabex.data_track.db;

import android.content.Context;

import androidx.room.Room;

import com.garvabex.data_track.TrackLog;
import com.garvabex.data_track.bean.TackDataRequest;
import com.garvabex.data_track.threads.ThreadManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DBHelper {

    private final int MAX_SIZE = 50;
    /**
     * Single shared instance, created lazily under the class lock.
     */
    private static DBHelper INSTANCE;
    /**
     * Rows already read from the table and waiting for DataDispatcher.get; a concurrent queue
     * because the IO thread fills it while callers drain it.
     */
    private volatile Queue<TackDataRequest> dbQueue = new ConcurrentLinkedQueue<>();

    private HTDatabase database;
    private boolean IS_EMPTY_DB = false;
    private boolean IS_EMPTY_DB_CACHE = false;


    private DBHelper() {
    }

    public static DBHelper getInstance() {
        synchronized (DBHelper.class) {
            if (INSTANCE == null) {
                INSTANCE = new DBHelper();
            }
            return INSTANCE;
        }
    }

    public void initDB(Context context) {
        if (context == null) {
            return;
        }
        // The application context outlives any single screen; main-thread queries let the count
        // and pruning in addEvent run on the caller's thread.
        database = Room.databaseBuilder(context.getApplicationContext(), HTDatabase.class, DBParams.DATABASE_NAME)
                .allowMainThreadQueries()
                .build();
    }

    private boolean isAvailable() {

        return database != null;
    }

    private boolean belowMemThreshold() {
        // True once the table holds more than 10000 rows, counting every status.
        int count = database.eventsTableDao().getCount();
        return count > 10000;
    }

    public int getCount() {
        if (database == null) {
            return 0;
        }
        return database.eventsTableDao().getCount();
    }

    private int getDeleteNum(int num) {

        return Math.max(num, 100);
    }

    public void addEvent(TackDataRequest dataRequest) {
        if (!isAvailable()) {
            return;
        }
        if (dataRequest == null) {
            return;
        }


        // Runs on the caller's thread before the insert is queued; getDeleteNum keeps the limit at
        // 100 or more, so a list of 250 events removes up to 250 old rows and a single event up to
        // 100.
        if (belowMemThreshold()) {
            List<EventsTable> oldEvents = database.eventsTableDao().getOldEvents(getDeleteNum(100));
            if (oldEvents != null && oldEvents.size() > 0) {
                database.eventsTableDao().delete(oldEvents);
            }
        }
        IS_EMPTY_DB = false;
        ThreadManager.getIO().execute(new Runnable() {
            @Override
            public void run() {
                TrackLog.i("插入数据");
                EventsTable eventsTable = new EventsTable();
                eventsTable.setDataJson(dataRequest.getEventJson());
                eventsTable.setDataKey(dataRequest.getEventUUID());
                // The timestamp is taken when the IO task runs, not when addEvent was called.
                eventsTable.setCreateTime(System.currentTimeMillis());
                eventsTable.setStatus(0);
                database.eventsTableDao().inserts(eventsTable);
            }
        });

    }

    public void addEvent(List<TackDataRequest> list) {
        if (!isAvailable()) {
            return;
        }
        if (list == null || list.size() < 1) {
            return;
        }


        if (belowMemThreshold()) {
            List<EventsTable> oldEvents = database.eventsTableDao().getOldEvents(getDeleteNum(list.size()));
            if (oldEvents != null && oldEvents.size() > 0) {
                database.eventsTableDao().delete(oldEvents);
            }
        }
        IS_EMPTY_DB = false;
        ThreadManager.getIO().execute(new Runnable() {
            @Override
            public void run() {
                TrackLog.i("插入数据:" + list.size());
                List<EventsTable> insetObjects = new ArrayList<>();
                for (TackDataRequest tackData : list
                ) {
                    EventsTable eventsTable = new EventsTable();
                    eventsTable.setDataJson(tackData.getEventJson());
                    eventsTable.setDataKey(tackData.getEventUUID());
                    eventsTable.setCreateTime(System.currentTimeMillis());
                    eventsTable.setStatus(0);
                    insetObjects.add(eventsTable);
                }
                database.eventsTableDao().inserts(insetObjects);
            }
        });

    }


    public List<TackDataRequest> getEvents(int count) {

        List<TackDataRequest> dataRequests = new ArrayList<>();

        TrackLog.i("内存缓存数据不足，从数据库队列拉取:" + dbQueue.size());

        // Takes up to count events from the head; with 3 queued and count 15 it returns those 3.
        while (count > 0) {
            if (dbQueue.size() > 0) {
                dataRequests.add(dbQueue.poll());
            } else {
                break;
            }
            count--;
        }

        TrackLog.i("内存缓存数据不足，从数据库队列拉取2:" + dbQueue.size());
        // The refill is asynchronous, so the events it reads show up only on a later call.
        if (dbQueue.size() < 25) {
            IS_EMPTY_DB_CACHE = true;
            trimToSize(25);
        }
        return dataRequests;
    }

    public void deleteEvent(TackDataRequest dataRequest) {
        if (!isAvailable()) {
            return;
        }

        database.eventsTableDao().delete(dataRequest.getEventUUID());

        TrackLog.i("成功删除数据:" + getCount());
    }

    public void reset() {
        database.eventsTableDao().reset();
    }


    /**
     * 确保缓存队列中的数量符合预期
     */
    private void trimToSize(int size) {
        // Skips the refill when more than size events are already queued; the same check repeats
        // on the IO thread because the queue may have grown in between.
        if (dbQueue.size() > size) {
            return;
        }

        boolean IS_EMPTY_DB_CACHE = this.IS_EMPTY_DB;

        TrackLog.i("数据库缓存队列不足，从数据库拉取:" + getCount());
        ThreadManager.getIO().execute(new Runnable() {
            @Override
            public void run() {
                if (dbQueue.size() > size) {
                    return;
                }
                // Newest status 0 rows first, at most size of them; an empty result marks the
                // table as empty.
                List<EventsTable> eventsTables = database.eventsTableDao().getEvents(size);
                if (eventsTables == null || eventsTables.size() < 1) {
                    IS_EMPTY_DB = true;
                    return;
                }
                for (EventsTable eventsTable : eventsTables
                ) {
                    TackDataRequest tackDataRequest = new TackDataRequest();
                    tackDataRequest.setEventJson(eventsTable.getDataJson());
                    tackDataRequest.setTrackNow(false);
                    tackDataRequest.setEventUUID(eventsTable.getDataKey());
                    dbQueue.offer(tackDataRequest);
                    // Status 1 keeps getEvents and getOldEvents from returning this row again
                    // until reset; update rewrites the row that has this id.
                    eventsTable.setStatus(1);
                    database.eventsTableDao().update(eventsTable);
                }
                IS_EMPTY_DB = false;
            }
        });
    }
}
