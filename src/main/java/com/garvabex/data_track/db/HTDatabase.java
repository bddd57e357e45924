/*
 * Room database holding only the events table, at version 1, with its DAO accessor.
 */
package com.garvabex.data_track.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {EventsTable.class}, version = 1, exportSchema = false)
public abstract class HTDatabase extends RoomDatabase {


    public abstract EventsTableDao eventsTableDao();


}
