/*
 * Buffers tracked events in a bounded in-memory deque guarded by this object's monitor. put places
 * urgent events at the head and others at the tail, then moves anything beyond 30 from the tail
 * into DBHelper; get tops the deque up from DBHelper when it is half empty and returns at most 10
 * events from the head.
 */
package com.garvabex.data_track.data;

import com.garvabex.data_track.TrackLog;
import com.garvabex.data_track.bean.TackDataRequest;
import com.garvabex.data_track.db.DBHelper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class DataDispatcher {
    private int MAX_SIZE = 30;
    private int REPORT_SIZE = 10;
    private ArrayDeque<TackDataRequest> cacheQueue = new ArrayDeque<>();

    public DataDispatcher() {
    }

    public void isNeedStop() {

    }

    public void put(TackDataRequest tackDataRequest) {
        if (tackDataRequest == null) {
            return;
        }
        synchronized(this) {
            // Urgent events go to the head so the next get reports them before anything else.
            if (tackDataRequest.isTrackNow()) {
                cacheQueue.addFirst(tackDataRequest);
            } else {
                cacheQueue.addLast(tackDataRequest);
            }
        }
        trimToSize(MAX_SIZE);
    }

    public synchronized List<TackDataRequest> get() {

        List<TackDataRequest> dataRequests = new ArrayList<>();
        // (int)(30 * 0.5) = 15: with 15 or fewer events in memory, up to 15 more are taken from
        // the database queue and appended after the ones already held.
        int dbCacheSize = (int) (MAX_SIZE * 0.5);
        if (cacheQueue.size() <= dbCacheSize) {
            List<TackDataRequest> eventsBd = DBHelper.getInstance().getEvents(dbCacheSize);
            for (TackDataRequest tackData : eventsBd
            ) {
                cacheQueue.addLast(tackData);
            }
        }

        int reportSize = REPORT_SIZE;
        while (reportSize > 0) {
            if (cacheQueue.size() > 0) {
                dataRequests.add(cacheQueue.poll());
            } else {
                break;
            }

            reportSize--;
        }
        return dataRequests;
    }

    /**
     * Each pass moves one tail event to the database, so 33 queued events take three passes to
     * reach 30; the lock is taken per pass, so other threads can run between spills.
     */
    private void trimToSize(int maxSize) {
        while (true) {
            synchronized(this) {
                if (cacheQueue.size() <= maxSize) {
                    return;
                }
                try {
                    TrackLog.i("内存队列数据量太多,部分数据入库" + cacheQueue.size());
                    TackDataRequest tackData = cacheQueue.pollLast();
                    if (tackData != null) {
                        DBHelper.getInstance().addEvent(tackData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public int getCount() {
        if (cacheQueue == null) {
            return 0;
        }
        return cacheQueue.size();
    }
}
