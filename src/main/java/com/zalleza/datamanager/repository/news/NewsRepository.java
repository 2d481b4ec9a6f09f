/*
 * A lazily made singleton that keeps, per channel id, one MutableLiveData of image news and one of
 * videos, each created on first use by liveData. The get methods return a channel's LiveData
 * without starting a request, so a fetch must run before data arrives. On success a fetch sets the
 * returned page as the whole new value, so the value never holds pages gathered from several
 * fetches. Videos are copied from CollectModel items into Video rows tagged with their channel,
 * and deleteVideo relies on that tag to find the right LiveData.
 */
package com.zalleza.datamanager.repository.news;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.zalleza.datamanager.db.table.ImageNews;
import com.zalleza.datamanager.db.table.Video;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.model.CollectModel;
import com.zalleza.datamanager.model.ImageModel;
import com.zalleza.datamanager.network.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The image news and the videos of each channel, one LiveData per channel. A fetch asks for the
 * newest rows (update) or for the rows older than lastPubTime and hands what arrives to the
 * channel's LiveData; the screens merge the rows by id.
 */
public class NewsRepository {

    private static NewsRepository instance;

    private final Map<Integer, MutableLiveData<List<ImageNews>>> imageNews = new HashMap<>();
    private final Map<Integer, MutableLiveData<List<Video>>> videos = new HashMap<>();

    public static NewsRepository getInstance() {
        if (instance == null) {
            instance = new NewsRepository();
        }
        return instance;
    }

    /**
     * The same LiveData object is returned for the same channelId on every call, whatever the
     * other arguments are.
     */
    public LiveData<List<ImageNews>> getImageNews(int channelId, long cursor, int page, int pageSize) {
        return liveData(imageNews, channelId);
    }

    public void fetchImageNews(final int channelId, String lastPubTime, boolean update, int page, int pageSize) {
        ApiManager.getInstance().loadChannelImages(channelId, lastPubTime, update, page, pageSize, new ResultCallback<ImageModel>() {
            @Override
            public void onSuccess(ImageModel result, boolean fromCache) {
                // Each row gets its channel from the argument, not from the reply.
                for (ImageNews item : result.list) {
                    item.channelid = channelId;
                }
                // The value is replaced by this page alone. A fetch for older rows doesn't add to
                // the earlier list.
                liveData(imageNews, channelId).setValue(result.list);
            }
        });
    }

    public LiveData<List<Video>> getVideos(int channelId, String lastPubTime, int page, int pageSize) {
        return liveData(videos, channelId);
    }

    public void fetchVideos(final int channelId, String lastPubTime, boolean update, int page, int pageSize) {
        ApiManager.getInstance().loadChannelVideos(channelId, lastPubTime, update, page, pageSize, new ResultCallback<CollectModel>() {
            @Override
            public void onSuccess(CollectModel result, boolean fromCache) {
                // A new Video is built for each item, field by field.
                List<Video> list = new ArrayList<>();
                for (CollectModel.ListBean item : result.list) {
                    Video video = new Video();
                    video.videoId = item.mediaId;
                    video.title = item.title;
                    video.subTitle = item.subTitle;
                    video.intro = item.intro;
                    video.playNumStr = item.palyNumStr;
                    video.timeLong = item.timeLong;
                    video.videoUrl = item.mediaUrl;
                    video.logoApp = item.appPictureUrl;
                    video.nikeName = item.nickName;
                    video.box = item.box;
                    video.head = item.head;
                    video.shareUrl = item.shareUrl;
                    video.collect = item.collect;
                    video.pubTime = item.pubTime;
                    // The channel tag must be set, because deleteVideo finds the LiveData through
                    // video.channelid.
                    video.channelid = channelId;
                    list.add(video);
                }
                liveData(videos, channelId).setValue(list);
            }
        });
    }

    /**
     * Hands the channel's list on again without the video. Posted, because the observers may be
     * going through the current list.
     */
    public void deleteVideo(Video video) {
        MutableLiveData<List<Video>> data = videos.get(video.channelid);
        // An unknown channel, or a channel whose value was never set, is left unchanged.
        if (data != null && data.getValue() != null) {
            List<Video> rest = new ArrayList<>(data.getValue());
            // remove uses Video's equals and drops at most the first matching row. If nothing
            // matches, the same rows are posted again.
            rest.remove(video);
            data.postValue(rest);
        }
    }

    /**
     * Shared by both maps. The new LiveData is stored on first request, so later get and fetch
     * calls for that channel reach the same instance.
     */
    private static <T> MutableLiveData<List<T>> liveData(Map<Integer, MutableLiveData<List<T>>> map, int channelId) {
        MutableLiveData<List<T>> data = map.get(channelId);
        if (data == null) {
            data = new MutableLiveData<>();
            map.put(channelId, data);
        }
        return data;
    }
}
