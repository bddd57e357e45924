/*
 * Declares the Room queries on the events table; status 1 marks rows copied into DBHelper's memory
 * queue, and both select queries skip them.
 */
package com.garvabex.data_track.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface EventsTableDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void inserts(EventsTable table);

    /**
     * An insert with REPLACE, so a row with an existing id is overwritten in full.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void update(EventsTable table);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void inserts(List<EventsTable> table);

    @Delete()
    void delete(List<EventsTable> table);


    @Query("UPDATE events SET status= 0 WHERE status ==1")
    void reset();

    @Query("SELECT COUNT(id) FROM events")
    int getCount();


    /**
     * 删除指定的数据
     */
    @Query("DELETE  FROM events WHERE data_key =(:table)")
    void delete(String table);

    /**
     * Oldest first, used for pruning; getEvents below returns newest first.
     */
    @Query("SELECT * FROM events WHERE status!=1 ORDER BY create_time ASC LIMIT :size")
    List<EventsTable> getOldEvents(int size);

    @Query("SELECT * FROM events WHERE status!=1 ORDER BY create_time DESC LIMIT :size")
    List<EventsTable> getEvents(int size);

}
