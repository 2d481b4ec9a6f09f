/*
 * Observable data object for an audio article whose public fields are read by data binding.
 * compareTo orders items newest first by their publish timestamp.
 */
package com.brinotro.news.vo;

import android.databinding.BaseObservable;
import android.support.annotation.NonNull;

public class AudioItemVO extends BaseObservable implements Comparable<AudioItemVO> {
    public String articleId, subTitle, nickName, intro;// articleId 文章id， subTitle 文章的内容，nickName 分享人， shareUrl 分享人的链接， pubTime  分享的时间戳
    public String logo;// logo 分享人logo,  tag  文章tag（作者or区块链），  title 文章 title， topIs 是否置顶， hot 文章的热度
    public int channelid;
    public String hot, tag, title;
    public long pubTime;
    public int topIs;
    public String url;

    public AudioItemVO() {

    }

    /**
     * Copies the matching arguments into fields; channelid, intro and url keep their defaults (0
     * or null) and must be set directly.
     */
    public AudioItemVO(String articleId, String subTitle, String nickName, String shareUrl, long pubTime, String logo, String tag, String title, int id, int topIs, String hot) {
        this.articleId = articleId;
        this.subTitle = subTitle;
        this.nickName = nickName;
        this.pubTime = pubTime;
        this.logo = logo;
        this.tag = tag;
        this.title = title;
        this.topIs = topIs;
        this.hot = hot;
    }

    @Override
    public int compareTo(@NonNull AudioItemVO audioItem) {
        // Returns -1 when this item is newer (larger pubTime), 1 when older and 0 on a tie, so a
        // natural-order sort is descending. For example, pubTime 200 against 100 gives -1 and puts
        // this item first.
        int compareType = 0;
        try {
            if (pubTime > audioItem.pubTime)
                compareType = -1;
            else if (pubTime < audioItem.pubTime) {
                compareType = 1;
            }
        } catch (Exception e) {

        }
        return compareType;
    }

}
