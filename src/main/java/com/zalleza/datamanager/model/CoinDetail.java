/*
 * Describes one coin: name strings, score and rate strings that start at "0", a CoinIndexBean of
 * price, range, volume and market value figures, and a list of MarketsBean entries. It extends
 * BaseObservable without raising change events itself.
 */
package com.zalleza.datamanager.model;

import android.databinding.BaseObservable;

import java.util.ArrayList;
import java.util.List;

public class CoinDetail extends BaseObservable {

    public String zhName = "";
    public String score = "0";
    public String rate = "0";
    public CoinIndexBean coinIndex = new CoinIndexBean();
    public String enName = "";
    public List<MarketsBean> markets = new ArrayList<>();

    /**
     * Every figure is a display string starting empty. The exceptions are flag and ranking, which
     * are ints starting at 0.
     */
    public static class CoinIndexBean {

        public String coinName = "";
        public String cnyPrice = "";
        public String range = "";
        public String date = "";
        public String volume = "";
        public String sevenRange = "";
        public String marketValue = "";
        public int flag;
        public int ranking;
    }

    /**
     * Display strings default to empty, but limit, createdAt, updatedAt and svg start null and
     * need null checks before use.
     */
    public static class MarketsBean {

        public int id;
        public String marketLogo = "";
        public String limit;
        public String marketName = "";
        public String newestTransactionPrice = "";
        public int coinId;
        public String h24PriceMax = "";
        /**
         * The only numeric price figure in the entry; the 24-hour max, min and amount are strings
         * and would need parsing for math.
         */
        public float h24ChangeRate;
        public String h24PriceMin = "";
        public String h24TransactionAmout = "";
        public String createdAt;
        public String updatedAt;
        public String svg;
    }
}
