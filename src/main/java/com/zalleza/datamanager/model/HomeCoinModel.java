/*
 * Keeps home coins in a CopyOnWriteArrayList, so iteration proceeds while another thread modifies
 * the list.
 */
package com.zalleza.datamanager.model;

import java.util.concurrent.CopyOnWriteArrayList;

public class HomeCoinModel {

    public CopyOnWriteArrayList<HomeCoin> result = new CopyOnWriteArrayList<>();
}
