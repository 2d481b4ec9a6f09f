/*
 * Wraps a FastNew for the news flash rows: the getters read the wrapped object's fields, the
 * setters write straight into it, and compareTo orders rows newest first by publish time.
 */
package com.brinotro.newsflash;

import android.databinding.BaseObservable;
import android.support.annotation.NonNull;

import com.zalleza.datamanager.db.table.FastNew;
import com.zalleza.utils.CalendarDateUtils;

import java.util.Date;

/**
 * One row of the news flash list over a FastNew. The vote and collect values are written back
 * from the server's replies; notifyChange rebinds the row.
 */
public class NewsFlashItemVO extends BaseObservable implements Comparable<NewsFlashItemVO> {
    private FastNew news;
    /**
     * A copy taken at construction; writing it does not change the FastNew's openUp.
     */
    public int openUp;

    public NewsFlashItemVO(FastNew news) {
        this.news = news;
        this.openUp = news.openUp;
    }

    public String getNewsId() {
        return news.newsId;
    }

    public String getTitle() {
        return news.title;
    }

    public String getContent() {
        return news.content;
    }

    public String getHead() {
        return news.head;
    }

    public String getNickName() {
        return news.nickName;
    }

    /**
     * The time of day in the row, e.g. "14:05".
     */
    public String getPubTime() {
        return CalendarDateUtils.formatTime(new Date(news.pubTime));
    }

    /**
     * Month, day and time on the share card, e.g. "06-01 14:05".
     */
    public String getShowPubTime() {
        // The millisecond timestamp is handed over as its decimal string.
        return CalendarDateUtils.formatMonthDayTime(String.valueOf(news.pubTime));
    }

    /**
     * The publish time in epoch milliseconds, the paging cursor of load-more.
     */
    public long getOriginalPubtime() {
        return news.pubTime;
    }

    public int getStar() {
        return news.star;
    }

    public int getCollect() {
        return news.collect;
    }

    /**
     * Writes through to the shared FastNew and fires no change event; the caller calls
     * notifyChange to rebind the row.
     */
    public void setCollect(int collect) {
        news.collect = collect;
    }

    public int getVoteStatus() {
        return news.voteStatus;
    }

    /**
     * Like the other setters, this changes the FastNew itself, so any other holder of it sees the
     * new status.
     */
    public void setVoteStatus(int voteStatus) {
        news.voteStatus = voteStatus;
    }

    public int getVoteGood() {
        return news.voteGood;
    }

    public void setVoteGood(int voteGood) {
        news.voteGood = voteGood;
    }

    public int getVoteNegative() {
        return news.voteNegative;
    }

    public void setVoteNegative(int voteNegative) {
        news.voteNegative = voteNegative;
    }

    /**
     * Newest first: a larger publish time sorts earlier.
     */
    @Override
    public int compareTo(@NonNull NewsFlashItemVO item) {
        // The arguments are swapped: with this at 2000 and item at 1000, compare(1000, 2000) is
        // negative, so this row comes first.
        return Long.compare(item.news.pubTime, news.pubTime);
    }
}
