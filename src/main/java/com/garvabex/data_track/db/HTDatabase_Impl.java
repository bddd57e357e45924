/*
 * Builds Room's open helper, invalidation tracker and DAO for HTDatabase, whose one table is
 * events. On open, the delegate creates the schema when the file is new, checks an existing events
 * table against the columns EventsTable expects, and records the open database for the tracker and
 * callbacks. The DAO is made once and shared; clearAllTables empties the table and reclaims its
 * space.
 */
package com.garvabex.data_track.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/** HTDatabase's implementation, in the form room-compiler generates it (found by Room by name). */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HTDatabase_Impl extends HTDatabase {
    // volatile so the check outside the lock sees a DAO fully published by another thread.
    private volatile EventsTableDao _eventsTableDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version Room compares with the file's stored version to decide
        // whether to migrate.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data_json` TEXT, `data_key` TEXT, `create_time` INTEGER NOT NULL, `status` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the identity hash passed to RoomOpenHelper below; Room
                // compares them on open and refuses a database whose stored hash differs.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a3c5f0e0b1d7c2e4f6a8b9c0d1e2f3a4')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Room calls this when it rebuilds the schema destructively, so every stored event
                // is lost.
                _db.execSQL("DROP TABLE IF EXISTS `events`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored and the tracker set up before the app's callbacks run, so
                // those callbacks can already query through Room.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(5);
                // The third argument is NOT NULL, true for id and the primitive fields create_time
                // and status; the fourth is the place in the primary key, 1 for id and 0
                // elsewhere.
                _columnsEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("data_json", new TableInfo.Column("data_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("data_key", new TableInfo.Column("data_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoEvents = new TableInfo("events", _columnsEvents,
                        new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingEvents = TableInfo.read(_db, "events");
                // Any difference in column names, types, nullability or key makes the result
                // invalid, and Room turns it into an exception whose message shows the expected
                // and found tables.
                if (!_infoEvents.equals(_existingEvents)) {
                    return new RoomOpenHelper.ValidationResult(false, "events(com.garvabex.data_track.db.EventsTable).\n"
                            + " Expected:\n" + _infoEvents + "\n Found:\n" + _existingEvents);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a3c5f0e0b1d7c2e4f6a8b9c0d1e2f3a4", "6f1e2d3c4b5a69788796a5b4c3d2e1f0");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
        // Only events is observed; there are no shadow or view tables.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "events");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `events`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full WAL checkpoint writes the delete into the main file before VACUUM shrinks
            // it; VACUUM is skipped inside an outer transaction because SQLite does not allow it
            // there.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public EventsTableDao eventsTableDao() {
        // Double-checked locking: one EventsTableDao_Impl per database instance, built on first
        // use.
        if (_eventsTableDao != null) {
            return _eventsTableDao;
        } else {
            synchronized (this) {
                if (_eventsTableDao == null) {
                    _eventsTableDao = new EventsTableDao_Impl(this);
                }
                return _eventsTableDao;
            }
        }
    }
}
