/*
 * Implements the events DAO over a RoomDatabase with prebuilt statements. Writes run inside a
 * transaction that is marked successful only if the statement completes, so a thrown error is
 * rolled back in endTransaction. Reads bind their arguments into a pooled RoomSQLiteQuery, map
 * each cursor row to an EventsTable by column name, and close the cursor and release the query in
 * finally. Shared statements are acquired per call and released afterwards so they can be reused.
 */
package com.garvabex.data_track.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventsTableDao_Impl implements EventsTableDao {
  private final RoomDatabase __db;

  // Builds one INSERT OR REPLACE per entity and serves both inserts methods and update.
  private final EntityInsertionAdapter<EventsTable> __insertionAdapterOfEventsTable;

  // Deletes by primary key id only; the other fields of the passed entities are ignored.
  private final EntityDeletionOrUpdateAdapter<EventsTable> __deletionAdapterOfEventsTable;

  private final SharedSQLiteStatement __preparedStmtOfReset;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public EventsTableDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventsTable = new EntityInsertionAdapter<EventsTable>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new row id; any other id
        // replaces the row that already has it, e.g. id 7 overwrites row 7.
        return "INSERT OR REPLACE INTO `events` (`id`,`data_json`,`data_key`,`create_time`,`status`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventsTable value) {
        // Placeholders are 1-based and follow the column order in the query above.
        stmt.bindLong(1, value.getId());
        // Null strings have to be bound with bindNull because bindString does not accept null.
        if (value.getDataJson() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDataJson());
        }
        if (value.getDataKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDataKey());
        }
        stmt.bindLong(4, value.getCreateTime());
        stmt.bindLong(5, value.getStatus());
      }
    };
    this.__deletionAdapterOfEventsTable = new EntityDeletionOrUpdateAdapter<EventsTable>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `events` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventsTable value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfReset = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE events SET status= 0 WHERE status ==1";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM events WHERE data_key =(?)";
        return _query;
      }
    };
  }

  @Override
  public void inserts(EventsTable table) {
    // Fails fast when the calling thread is inside a suspending transaction, where this blocking
    // call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventsTable.insert(table);
      // Without this mark endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(EventsTable table) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same statement as inserts: an update here is an insert-or-replace keyed on the entity's
      // id.
      __insertionAdapterOfEventsTable.insert(table);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void inserts(List<EventsTable> table) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows share one transaction, so a failure part way leaves none of the list inserted.
      __insertionAdapterOfEventsTable.insert(table);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<EventsTable> table) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the id delete once per entity; ids with no matching row are simply skipped.
      __deletionAdapterOfEventsTable.handleMultiple(table);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void reset() {
    __db.assertNotSuspendingTransaction();
    // Acquiring before the transaction reuses the compiled statement; the release in finally
    // returns it even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfReset.acquire();
    __db.beginTransaction();
    try {
      // Turns every status 1 row back to 0 so the select queries can return it again.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfReset.release(_stmt);
    }
  }

  @Override
  public void delete(String table) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // A null key binds NULL, and since data_key = NULL is never true in SQL, nothing is deleted.
    if (table == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, table);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(id) FROM events";
    // The second argument is the number of placeholders, none here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An empty cursor yields 0, though COUNT always returns one row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EventsTable> getOldEvents(int size) {
    final String _sql = "SELECT * FROM events WHERE status!=1 ORDER BY create_time ASC LIMIT ?";
    // One placeholder, bound to size for LIMIT; a negative size means no limit in SQLite.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, size);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name, and a missing column throws rather than reading
      // the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "data_json");
      final int _cursorIndexOfDataKey = CursorUtil.getColumnIndexOrThrow(_cursor, "data_key");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // Presized to the row count, which is at most size.
      final List<EventsTable> _result = new ArrayList<EventsTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventsTable _item;
        _item = new EventsTable();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpDataJson;
        // getString returns null for a NULL column, matching the bindNull written on insert.
        _tmpDataJson = _cursor.getString(_cursorIndexOfDataJson);
        _item.setDataJson(_tmpDataJson);
        final String _tmpDataKey;
        _tmpDataKey = _cursor.getString(_cursorIndexOfDataKey);
        _item.setDataKey(_tmpDataKey);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EventsTable> getEvents(int size) {
    // Same mapping as getOldEvents but ordered newest first, so DBHelper's refill takes the most
    // recent status 0 rows.
    final String _sql = "SELECT * FROM events WHERE status!=1 ORDER BY create_time DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, size);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "data_json");
      final int _cursorIndexOfDataKey = CursorUtil.getColumnIndexOrThrow(_cursor, "data_key");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<EventsTable> _result = new ArrayList<EventsTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventsTable _item;
        _item = new EventsTable();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpDataJson;
        _tmpDataJson = _cursor.getString(_cursorIndexOfDataJson);
        _item.setDataJson(_tmpDataJson);
        final String _tmpDataKey;
        _tmpDataKey = _cursor.getString(_cursorIndexOfDataKey);
        _item.setDataKey(_tmpDataKey);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
