/*
 * Writing a field alone notifies no bound view, because these are plain fields without notifying
 * setters.
 */
package com.brinotro.walian.mine.model;

import android.databinding.BaseObservable;

/**
 * What the mine tab shows of the user: name, avatar url and sex as stored in the login row ("1"
 * male, "2" female). The fragment writes the fields and calls notifyChange.
 */
public class MineModel extends BaseObservable {
    public String name;
    public String imageUrl;
    public String sex;
}
