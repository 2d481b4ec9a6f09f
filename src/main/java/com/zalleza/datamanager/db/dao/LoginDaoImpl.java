/*
 * Implements LoginDao over a RoomDatabase, mapping Login's eight string fields to and from the
 * wl_login columns. The constructor builds three statement adapters once; each pairs an SQL
 * template with a bind method that fills its placeholders from a Login. Each write method runs one
 * adapter inside its own transaction. getLoginByToken queries synchronously and returns at most
 * one row. getAllLogins returns LiveData that reruns its query whenever the database's
 * invalidation tracker reports a change to wl_login.
 */
package com.zalleza.datamanager.db.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.zalleza.datamanager.model.Login;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class LoginDaoImpl implements LoginDao {
    /**
     * All statements, transactions and the invalidation tracker used below come from this
     * database.
     */
    private final RoomDatabase __db;
    /**
     * The adapters are built once in the constructor and kept for the DAO's lifetime.
     */
    private final EntityInsertionAdapter __insertionAdapterOfLogin;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLogin;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfLogin;

    public LoginDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLogin = new EntityInsertionAdapter<Login>(__db) {
            @Override
            public String createQuery() {
                // When a row with the same token exists it is replaced, so every column takes the
                // new object's value, nulls included.
                return "INSERT OR REPLACE INTO `wl_login`(`token`,`head`,`birthday`,`introduce`,`sex`,`id`,`nickName`,`greenhandGuide`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Login value) {
                // Positions 1 to 8 follow the column order in createQuery; changing one without
                // the other writes values into the wrong columns. A null field is bound as SQL
                // NULL, which the NOT NULL token column rejects.
                if (value.token == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.token);
                }
                if (value.head == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.head);
                }
                if (value.birthday == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.birthday);
                }
                if (value.introduce == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.introduce);
                }
                if (value.sex == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.sex);
                }
                if (value.id == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.id);
                }
                if (value.nickName == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.nickName);
                }
                if (value.greenhandGuide == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.greenhandGuide);
                }
            }
        };
        this.__deletionAdapterOfLogin = new EntityDeletionOrUpdateAdapter<Login>(__db) {
            @Override
            public String createQuery() {
                // Only token is matched; the passed object's other fields are ignored. A missing
                // row means nothing is deleted, and no error is raised.
                return "DELETE FROM `wl_login` WHERE `token` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Login value) {
                if (value.token == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.token);
                }
            }
        };
        this.__updateAdapterOfLogin = new EntityDeletionOrUpdateAdapter<Login>(__db) {
            @Override
            public String createQuery() {
                // The ninth placeholder repeats token for the WHERE clause, so the row is located
                // by the object's current token and token is rewritten to the same value. With no
                // matching row, nothing changes.
                return "UPDATE OR REPLACE `wl_login` SET `token` = ?,`head` = ?,`birthday` = ?,`introduce` = ?,`sex` = ?,`id` = ?,`nickName` = ?,`greenhandGuide` = ? WHERE `token` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Login value) {
                if (value.token == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.token);
                }
                if (value.head == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.head);
                }
                if (value.birthday == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.birthday);
                }
                if (value.introduce == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.introduce);
                }
                if (value.sex == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.sex);
                }
                if (value.id == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.id);
                }
                if (value.nickName == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.nickName);
                }
                if (value.greenhandGuide == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.greenhandGuide);
                }
                // Position 9 must carry the same token as position 1, because it feeds the WHERE
                // clause.
                if (value.token == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.token);
                }
            }
        };
    }

    @Override
    public void insertLogin(Login login) {
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the write back; deleteLogin and updateLogin follow the same pattern.
        __db.beginTransaction();
        try {
            __insertionAdapterOfLogin.insert(login);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteLogin(Login login) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfLogin.handle(login);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateLogin(Login login) {
        __db.beginTransaction();
        try {
            __updateAdapterOfLogin.handle(login);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Login getLoginByToken(String token) {
        final String _sql = "SELECT * FROM wl_login WHERE token = ?";
        // Borrows a pooled statement with one argument slot; the finally block below returns it to
        // the pool even when reading throws.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null token is bound as NULL, and since token = NULL is never true in SQL, the query
        // finds no row and the method returns null.
        if (token == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, token);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name, so the column order of SELECT * does not
            // matter; a missing column throws IllegalArgumentException.
            final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
            final int _cursorIndexOfHead = _cursor.getColumnIndexOrThrow("head");
            final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
            final int _cursorIndexOfIntroduce = _cursor.getColumnIndexOrThrow("introduce");
            final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
            final int _cursorIndexOfGreenhandGuide = _cursor.getColumnIndexOrThrow("greenhandGuide");
            final Login _result;
            // token is the primary key, so at most one row can match. No row yields null, not an
            // empty Login.
            if(_cursor.moveToFirst()) {
                _result = new Login();
                _result.token = _cursor.getString(_cursorIndexOfToken);
                _result.head = _cursor.getString(_cursorIndexOfHead);
                _result.birthday = _cursor.getString(_cursorIndexOfBirthday);
                _result.introduce = _cursor.getString(_cursorIndexOfIntroduce);
                _result.sex = _cursor.getString(_cursorIndexOfSex);
                _result.id = _cursor.getString(_cursorIndexOfId);
                _result.nickName = _cursor.getString(_cursorIndexOfNickName);
                _result.greenhandGuide = _cursor.getString(_cursorIndexOfGreenhandGuide);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, and both happen whether the
            // mapping succeeded or threw.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<Login>> getAllLogins() {
        final String _sql = "SELECT * FROM wl_login";
        // Acquired once rather than per computation, this statement stays held for the life of the
        // returned LiveData and is released in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<Login>>() {
            private InvalidationTracker.Observer mObserver;

            @Override
            protected List<Login> compute() {
                // The observer is created and registered only on the first compute, so
                // recomputations never add more. The weak registration lets the tracker drop it
                // once this object is unreachable.
                if (mObserver == null) {
                    mObserver = new InvalidationTracker.Observer("wl_login") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // A reported write to wl_login marks the data stale and schedules
                            // compute again, which is how observers get the updated list.
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(mObserver);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
                    final int _cursorIndexOfHead = _cursor.getColumnIndexOrThrow("head");
                    final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
                    final int _cursorIndexOfIntroduce = _cursor.getColumnIndexOrThrow("introduce");
                    final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
                    final int _cursorIndexOfGreenhandGuide = _cursor.getColumnIndexOrThrow("greenhandGuide");
                    final List<Login> _result;
                    // The list is sized to the row count; an empty table gives an empty list,
                    // never null.
                    _result = new ArrayList<Login>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits every row once,
                    // in query order.
                    while(_cursor.moveToNext()) {
                        final Login _item;
                        _item = new Login();
                        _item.token = _cursor.getString(_cursorIndexOfToken);
                        _item.head = _cursor.getString(_cursorIndexOfHead);
                        _item.birthday = _cursor.getString(_cursorIndexOfBirthday);
                        _item.introduce = _cursor.getString(_cursorIndexOfIntroduce);
                        _item.sex = _cursor.getString(_cursorIndexOfSex);
                        _item.id = _cursor.getString(_cursorIndexOfId);
                        _item.nickName = _cursor.getString(_cursorIndexOfNickName);
                        _item.greenhandGuide = _cursor.getString(_cursorIndexOfGreenhandGuide);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Hands the pooled statement back when this object is garbage-collected, since
                // getAllLogins releases it nowhere else.
                _statement.release();
            }
        }.getLiveData();
    }
}
