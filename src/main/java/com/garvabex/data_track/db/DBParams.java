/*
 * Constants for the event database: its file name, error codes, and the table and column names
 * that the events queries use.
 */
package com.garvabex.data_track.db;

public class DBParams {

    //common db info
    static final int DATABASE_VERSION = 1;
    static final String DATABASE_NAME = "htdatatrack.db";

    public static final int DB_OUT_OF_MEMORY_ERROR = -2;
    static final int DB_UPDATE_ERROR = -1;

    //events table
    static final String TABLE_EVENTS = "events";
    static final String KEY_DATA = "data_json";
    static final String KEY_DATA_KEY = "data_key";
    static final String KEY_CREATED_TIME = "create_time";
    static final String KEY_STATUS = "status";
}
