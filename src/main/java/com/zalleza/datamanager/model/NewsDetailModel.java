/*
 * Models a news detail: one ArticleBean with text, source, author display fields and TagsBean
 * tags, plus a list of RelatedBean items. It extends BaseObservable, but nothing here raises
 * change notifications.
 */
package com.zalleza.datamanager.model;

import android.databinding.BaseObservable;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailModel extends BaseObservable {

    /**
     * Most strings start empty, but sourceName and tag start null and need null checks. tags
     * starts as an empty list.
     */
    public static class ArticleBean {

        public int h5Type;

        public String nickName="";
        public String articleId="";
        public long pubTime;
        public String sourceName;
        public String sourceTitle="";
        public String title="";
        public String hot="";
        public String url="";
        public String content="";
        public int collect;
        public int topIs;
        public String head="";
        public String subTitle="";
        public String intro="";
        public String logo="";
        public String tag;
        public String sourcePlatform="";
        public String declareContent="";
        public String sourceAuthor="";
        public List<TagsBean> tags=new ArrayList<>();

    }

    /**
     * One tag with an int id and a name that starts empty.
     */
    public static class TagsBean {

        public int tagId;
        public String tagName="";
    }

    /**
     * One related item. Unlike HomeModelV2's list items, mediaType and playNum are strings here,
     * and palyNumStr, shareUrl and box start null.
     */
    public static class RelatedBean {

        public String mediaId="";
        public String mediaType="";
        public String mediaUrl="";
        public String appPictureUrl="";
        public String palyNumStr;
        public String timeLong="";
        public String articleId="";
        public String title="";
        public String hot="";
        public String url="";
        public String subTitle="";
        public String intro="";
        public String logo="";
        public String tag="";
        public int type;
        public String shareUrl;
        public int topIs;
        public String box;
        public String head="";
        public String nickName="";
        public long pubTime;
        public int collect;

        public String playNum="";
        public int h5Type;

    }

    /**
     * Both start non-null, so a detail with no related items leaves an empty list rather than
     * null.
     */
    public ArticleBean article=new ArticleBean();
    public List<RelatedBean> related=new ArrayList<>();
}
