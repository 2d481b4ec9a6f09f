/*
 * Checks the Room database's LoginDao. A stored row reads back by its token with unset columns
 * null, and an unknown token gives null. A second insert with the same token replaces the first,
 * and delete removes the row. Each test builds the database fresh and closes it afterwards.
 */
package com.zalleza.datamanager.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.migration.Migration;

import com.zalleza.datamanager.db.dao.LoginDao;
import com.zalleza.datamanager.model.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XcwlDatabaseTest {

    private XcwlDatabase database;

    @Before
    public void setUp() {
        // Built as ApiManager.init builds it.
        database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), XcwlDatabase.class, "xcwl_db")
                .allowMainThreadQueries().addMigrations(new Migration[0]).fallbackToDestructiveMigration().build();
    }

    @After
    public void tearDown() {
        database.close();
    }

    @Test
    public void storesAndReadsBackLoginRowByToken() {
        LoginDao dao = database.loginDao();
        Login login = new Login();
        login.token = "t1";
        login.nickName = "alice";
        login.sex = "1";
        dao.insertLogin(login);

        Login read = dao.getLoginByToken("t1");
        assertEquals("alice", read.nickName);
        assertEquals("1", read.sex);
        // head was never set, so it reads back as null.
        assertNull(read.head);
        assertNull(dao.getLoginByToken("other"));
    }

    @Test
    public void insertReplacesRowWithSameTokenAndDeleteRemovesIt() {
        LoginDao dao = database.loginDao();
        Login login = new Login();
        login.token = "t1";
        login.nickName = "alice";
        dao.insertLogin(login);
        login.nickName = "bob";
        // The same object is inserted again with the same token, and the test expects it to
        // replace the row rather than fail or add a second one.
        dao.insertLogin(login);
        assertEquals("bob", dao.getLoginByToken("t1").nickName);

        dao.deleteLogin(login);
        assertNull(dao.getLoginByToken("t1"));
    }
}
