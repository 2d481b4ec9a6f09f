/*
 * DAO contract for the wl_login table. Insert and update replace on conflict, delete matches a row
 * by its primary key, one lookup returns a single row by token, and the all-rows query returns
 * observable LiveData. LoginDaoImpl implements it.
 */
package com.zalleza.datamanager.db.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.zalleza.datamanager.model.Login;

import java.util.List;

@Dao
public interface LoginDao {

    /**
     * A row with the same token is replaced whole by the new object.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertLogin(Login login);

    @Delete
    public void deleteLogin(Login login);

    /**
     * Rows are found by the object's token, so this changes the other columns but not the token.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    public void updateLogin(Login login);

    /**
     * Runs synchronously and returns null when no row has this token.
     */
    @Query(value = "SELECT * FROM wl_login WHERE token = :token")
    public Login getLoginByToken(String token);

    /**
     * The returned LiveData recomputes after any write to wl_login.
     */
    @Query(value = "SELECT * FROM wl_login")
    public LiveData<List<Login>> getAllLogins();

}
