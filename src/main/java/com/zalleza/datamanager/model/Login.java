/*
 * Room entity for table wl_login, keyed by the token column. token starts empty so a new instance
 * satisfies the NonNull primary key, and the other public fields become columns under their own
 * names.
 */
package com.zalleza.datamanager.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = Login.TABLE_NAME)
public class Login {

    public static final String TABLE_NAME = "wl_login";
    public static final String TOKEN = "token";

    @PrimaryKey
    @ColumnInfo(name = TOKEN)
    @NonNull
    public String token = "";

    public String id;
    public String head;
    public String nickName;
    public String sex;
    public String birthday;
    public String introduce;
    public String greenhandGuide;//0,1

}
