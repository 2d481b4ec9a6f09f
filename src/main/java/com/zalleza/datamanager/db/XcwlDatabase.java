package com.zalleza.datamanager.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.zalleza.datamanager.db.dao.LoginDao;
import com.zalleza.datamanager.model.Login;

/**
 * The 7 here must stay equal to the 7 in XcwlDatabase_Impl.
 */
@Database(a = Login.class, b = 7, c = false)
public abstract class XcwlDatabase extends RoomDatabase {

    public abstract LoginDao loginDao();
}
