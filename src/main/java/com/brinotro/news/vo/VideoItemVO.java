/*
 * Observable data object for a video entry whose public fields are read by data binding, ordered
 * newest first by publish timestamp. The no-argument constructor fills the display fields with
 * fixed sample text and links, while the full constructor copies every field from its arguments.
 */
package com.brinotro.news.vo;

import android.databinding.BaseObservable;
import android.support.annotation.NonNull;

public class VideoItemVO extends BaseObservable implements Comparable<VideoItemVO>{
    public String videoId;
    public String videoName;
    public String playTimes;
    public String duration;
    public String videoUrl;
    public String videoImage;
    public String author;
    public String authorHead;
    public String tags;
    public int collect;
    public long pubTime ;
    public String intro;
    public String shareUrl;

    /**
     * Fixed sample values for display. videoId, intro, shareUrl, collect and pubTime stay null or
     * zero, so items built this way all tie when sorted.
     */
    public VideoItemVO(){
        videoName = "知识联合创世热用区块链技术解决知识产权问题|新的技术解决方法";
        playTimes = "193.2";
        duration = "12:56";
        videoUrl = "http://221.181.201.178/youku/6775F1A8A23348257EB4E224E7/03000A01005A4C8B9895A11400B907F25501C4-9E2A-1020-FD68-4EFF9F38075E.mp4?sid=051515419176712316212&ctype=12&ccode=0512&duration=15&expire=18000&psid=239ecdbc3400abf0dfd82e6c5c804dd3&ups_client_netip=74e733ce&ups_ts=1515154191&ups_userid=&utid=SvJAEopTJhcCActusCurayoa&vkey=A70fe4dd5f6f2eca0436a818795411b68&vid=XMzI4Nzg4Mjc5Mg%3D%3D";
        videoImage = "http://images4.c-ctrip.com/target/fd/tuangou/g2/M00/CB/93/CghzgFUQ2WmAG0vOAAJgd-zE_Ng529_720_480.jpg";
        author = "马化腾";
        authorHead = "";
        tags = "区块链";
    }

    /**
     * The argument order puts tags before authorHead, which differs from the field order. Callers
     * must pass the values in this order or the two strings swap.
     */
    public VideoItemVO(String videoId, String videoName, String playTimes, String duration,  String videoUrl, String videoImage, String author, String tags, String authorHead, int collect, long pubTime, String intro, String shareUrl){
        this.videoName = videoName;
        this.playTimes = playTimes;
        this.duration = duration;
        this.videoUrl = videoUrl;
        this.videoImage = videoImage;
        this.authorHead = authorHead;
        this.author = author;
        this.tags = tags;
        this.pubTime = pubTime;
        this.videoId = videoId;
        this.collect = collect;
        this.intro = intro;
        this.shareUrl = shareUrl;

    }

    @Override
    public int compareTo(@NonNull VideoItemVO videoItem) {
        // Descending by pubTime: an item with pubTime 500 compared with one at 400 returns -1, so
        // it comes first after sorting.
        int compareType = 0;
        try {
            if (pubTime > videoItem.pubTime) compareType = -1;
            else if (pubTime < videoItem.pubTime) {
                compareType = 1;
            }
        }catch (Exception e){

        }
        return compareType;
    }


}
