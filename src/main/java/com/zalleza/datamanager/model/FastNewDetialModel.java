/*
 * Wraps a single FastNew behind a getter and setter; getNews returns null until setNews is called.
 */
package com.zalleza.datamanager.model;

import com.zalleza.datamanager.db.table.FastNew;

public class FastNewDetialModel {

    public void setNews(FastNew news) {
        this.news = news;
    }

    public FastNew getNews() {
        return news;
    }

    private FastNew news;
}
