/*
 * Holds a list of KLine entries, each with a long id and float open, close, low and high prices
 * plus amount, count and vol figures. The list starts empty.
 */
package com.zalleza.datamanager.model;

import java.util.ArrayList;
import java.util.List;

public class HuobiHistoryModel {
    public List<KLine> result = new ArrayList<>();

    public static class KLine {

        public long id;
        public float amount;
        public float count;
        public float open;
        public float close;
        public float low;
        public float high;
        public float vol;
    }
}
