/*
 * Groups the data for one chain-index detail: a score card, an overall rate string, six float
 * merit measures, a thirty summary, and lists of seven-day score cards, price points, and rich and
 * mining date/rate points. It extends the data-binding BaseObservable, but nothing here calls
 * notifyPropertyChanged. Assigning a field therefore raises no change event on its own.
 */
package com.zalleza.datamanager.model;

import android.databinding.BaseObservable;

import java.util.ArrayList;
import java.util.List;

public class ChainIndexDetail extends BaseObservable {

    /**
     * Each nested object and list starts non-null, so readers can dereference them without null
     * checks unless someone assigns null later.
     */
    public IndexScoreCardBean indexScoreCard = new IndexScoreCardBean();

    public String rate = "";
    public OverallMeritBean overallMerit = new OverallMeritBean();

    public ThirtyBean thirty = new ThirtyBean();

    public List<SevenDaysIndexScoreCardBean> sevenDaysIndexScoreCard = new ArrayList<>();

    public List<PriceAnalysisBean> priceAnalysis = new ArrayList<>();

    public List<RichBean> rich = new ArrayList<>();

    public List<MiningBean> mining = new ArrayList<>();

    public static class IndexScoreCardBean {

        public int ranking;
        public String chainIndex = "";
        public String miningIndex = "";
        public String investIndex = "";
        public String controlIndex = "";
    }

    public static class OverallMeritBean {

        /**
         * Every merit measure explicitly starts at 0, so an unfilled card reads as all zeros
         * rather than failing.
         */
        public float priceShocks = 0;
        public float turnoverRate = 0;
        public float flowRate = 0;
        public float exchangeSum = 0;
        public float miningReturns = 0;
        public float totalMarket = 0;
    }

    public static class ThirtyBean {

        public String volume = "";
        public String priceFloat = "";
        public String avgPrice = "";
    }

    public static class SevenDaysIndexScoreCardBean {

        public String indexTime;
        public float chainIndex = 0;
        public int coinId = 0;
        /**
         * Defaults to the fixed text "01-13" rather than empty, so an unfilled card still shows
         * that date string.
         */
        public String simpleDate = "01-13";
        public String zhName = "";
        public String enName = "";
        public float miningIndex = 0;
        public float investIndex = 0;
        public float controlIndex = 0;
    }

    public static class PriceAnalysisBean {

        /**
         * Unlike the other point types, volume is numeric here while date and price stay strings;
         * a parse is needed to treat price as a number.
         */
        public float volume = 0F;
        public String date = "";
        public String price = "";
    }

    public static class RichBean {

        public long date = 0;
        public String dateStr = "";
        public String rate = "";
    }

    /**
     * Unlike RichBean, these fields have no defaults, so dateStr and rate can be null and need
     * checks before display.
     */
    public static class MiningBean {

        public long date;
        public String dateStr;
        public String rate;
    }
}
