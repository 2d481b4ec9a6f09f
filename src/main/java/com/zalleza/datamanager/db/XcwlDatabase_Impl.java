/*
 * Implements XcwlDatabase for the single wl_login table. createOpenHelper builds a RoomOpenHelper
 * whose delegate creates and drops the table, runs any registered callbacks, and checks the schema
 * after a migration. The delegate is keyed by version 7 and an identity hash that must match the
 * one written into room_master_table. The invalidation tracker watches wl_login so LiveData
 * queries refresh after writes. loginDao lazily creates one LoginDaoImpl that every caller then
 * shares.
 */
package com.zalleza.datamanager.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.zalleza.datamanager.db.dao.LoginDao;
import com.zalleza.datamanager.db.dao.LoginDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class XcwlDatabase_Impl extends XcwlDatabase {
    /**
     * volatile so the double-checked initialisation in loginDao publishes a fully built DAO to
     * other threads.
     */
    private volatile LoginDao _loginDao;

    /**
     * The delegate below handles create, drop, open and migration checks; the helper itself comes
     * from the configured factory under the configured database name.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The version passed here must equal the @Database version, and the hash passed as the
        // last argument must equal the one inserted in createAllTables.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // token is the primary key and the only NOT NULL column. This column list must
                // match the expected schema checked in validateMigration().
                _db.execSQL("CREATE TABLE IF NOT EXISTS `wl_login` (`token` TEXT NOT NULL, `head` TEXT, `birthday` TEXT, `introduce` TEXT, `sex` TEXT, `id` TEXT, `nickName` TEXT, `greenhandGuide` TEXT, PRIMARY KEY(`token`))");
                // room_master_table keeps the identity hash in a single row with fixed id 42;
                // INSERT OR REPLACE leaves exactly one row however often this runs.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9ed62232d046c3fa848cc7803f05ca4d\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the entity table is dropped here; room_master_table is left untouched.
                _db.execSQL("DROP TABLE IF EXISTS `wl_login`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks may be null. When it is not, its entries are visited in index order.
                if (XcwlDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = XcwlDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        XcwlDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open connection is stored first, so the invalidation tracker set up next and
                // the callbacks after it all work on this database.
                XcwlDatabase_Impl.this.mDatabase = _db;
                XcwlDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (XcwlDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = XcwlDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        XcwlDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Expected schema: token is TEXT, not null and primary key position 1; the other
                // seven columns are nullable TEXT with primary key position 0, and there are no
                // foreign keys or indices.
                final HashMap<String, TableInfo.Column> _columnsLogin = new HashMap<String, TableInfo.Column>(8);
                _columnsLogin.put("token", new TableInfo.Column("token", "TEXT", true, 1));
                _columnsLogin.put("head", new TableInfo.Column("head", "TEXT", false, 0));
                _columnsLogin.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0));
                _columnsLogin.put("introduce", new TableInfo.Column("introduce", "TEXT", false, 0));
                _columnsLogin.put("sex", new TableInfo.Column("sex", "TEXT", false, 0));
                _columnsLogin.put("id", new TableInfo.Column("id", "TEXT", false, 0));
                _columnsLogin.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0));
                _columnsLogin.put("greenhandGuide", new TableInfo.Column("greenhandGuide", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLogin = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLogin = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLogin = new TableInfo("wl_login", _columnsLogin, _foreignKeysLogin, _indicesLogin);
                final TableInfo _existingLogin = TableInfo.read(_db, "wl_login");
                // Any difference between the expected layout and the table read from the file
                // aborts the open, and the message lists both layouts.
                if (!_infoLogin.equals(_existingLogin)) {
                    throw new IllegalStateException("Migration didn't properly handle wl_login(com.zalleza.datamanager.model.Login).\n"
                            + " Expected:\n" + _infoLogin + "\n"
                            + " Found:\n" + _existingLogin);
                }
            }
        }, "9ed62232d046c3fa848cc7803f05ca4d");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only wl_login is observed; writes to any table not named here would not wake LiveData
        // queries.
        return new InvalidationTracker(this, "wl_login");
    }

    @Override
    public void clearAllTables() {
        // Guards against running the delete on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction, so if it throws before setTransactionSuccessful,
            // endTransaction in finally rolls it back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `wl_login`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public LoginDao loginDao() {
        // The fast path reads without a lock; the second null check inside synchronized stops two
        // threads from each creating a DAO.
        if (_loginDao != null) {
            return _loginDao;
        } else {
            synchronized(this) {
                if(_loginDao == null) {
                    _loginDao = new LoginDaoImpl(this);
                }
                return _loginDao;
            }
        }
    }
}
