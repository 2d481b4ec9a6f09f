/*
 * A tip group's title and desc start empty, but tips starts null. Callers must check the list
 * before iterating it.
 */
package com.zalleza.datamanager.model;

import java.util.List;

/**
 * <p>
 * 币对应的详细提示数据
 */
public class CoinDetailTip {

    public String title = "";
    public String desc = "";
    public List<TipsBean> tips;

    public static class TipsBean {

        public String title;
        public String desc;
    }
}
