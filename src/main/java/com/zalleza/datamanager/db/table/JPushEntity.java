/*
 * Carries only a Room primary key that Room generates on insert.
 */
package com.zalleza.datamanager.db.table;

import android.arch.persistence.room.PrimaryKey;

public class JPushEntity {
    @PrimaryKey(autoGenerate = true)
    public int id;
}
