/*
 * Observable data object for an image article whose public fields are read by data binding.
 * compareTo orders items newest first by publish timestamp, and the no-argument constructor leaves
 * every field at null or zero.
 */
package com.brinotro.news.vo;

import android.databinding.BaseObservable;
import android.support.annotation.NonNull;

public class ImageItemVO extends BaseObservable implements Comparable<ImageItemVO>{
    public String articleId, subTitle, nickName;// articleId 文章id， subTitle 文章的内容，nickName 分享人， shareUrl 分享人的链接， pubTime  分享的时间戳
    public String logo;// logo 分享人logo,  tag  文章tag（作者or区块链），  title 文章 title， topIs 是否置顶， hot 文章的热度
    public int channelid;
    public String hot, tag, title, shareUrl, url;
    public String intro;
    public int type;
    public long pubTime;
    public int topIs;

    public ImageItemVO() {

    }

    /**
     * Copies the matching arguments into fields; channelid, url, intro and type keep their
     * defaults and must be set directly.
     */
    public ImageItemVO(String articleId,String subTitle, String nickName, String shareUrl, long pubTime, String logo, String tag, String title, int id, int topIs, String hot) {
        this.articleId = articleId;
        this.subTitle = subTitle;
        this.nickName = nickName;
        this.shareUrl = shareUrl;
        this.pubTime = pubTime;
        this.logo = logo;
        this.tag = tag;
        this.title = title;
        this.topIs = topIs;
        this.hot = hot;
    }

    @Override
    public int compareTo(@NonNull ImageItemVO imageItem) {
        // Newer items sort first: pubTime 300 against 250 gives -1, 250 against 300 gives 1, and
        // equal stamps give 0.
        int compareType = 0;
        try {
            if (pubTime > imageItem.pubTime) compareType = -1;
            else if (pubTime < imageItem.pubTime) {
                compareType = 1;
            }
        }catch (Exception e){

        }
        return compareType;
    }

}
