/*
 * Room database declaration with one entity, Login, at schema version 7, exposing its DAO through
 * an abstract accessor.
 */
package com.zalleza.datamanager.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.zalleza.datamanager.db.dao.LoginDao;
import com.zalleza.datamanager.model.Login;

/**
 * The entity list and version here must stay in step with the table schema and version 7 that
 * XcwlDatabase_Impl creates and validates.
 */
@Database(entities = Login.class, version = 7, exportSchema = false)
public abstract class XcwlDatabase extends RoomDatabase {

    public abstract LoginDao loginDao();
}
