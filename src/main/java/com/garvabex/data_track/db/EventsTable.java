/*
 * Room entity for the events table: each row holds one event as JSON text, a key, its creation
 * time as a long and an int status. Room maps each field to the column named in DBParams through
 * the getters and setters.
 */
package com.garvabex.data_track.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = DBParams.TABLE_EVENTS)
public class EventsTable {
    /**
     * With autoGenerate, an id of 0 counts as unset on insert, so new rows get their id from
     * SQLite.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    @ColumnInfo(name = DBParams.KEY_DATA)
    private String dataJson;
    @ColumnInfo(name = DBParams.KEY_DATA_KEY)
    private String dataKey;
    @ColumnInfo(name = DBParams.KEY_CREATED_TIME)
    private long createTime;
    @ColumnInfo(name = DBParams.KEY_STATUS)
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDataJson() {
        return dataJson;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
