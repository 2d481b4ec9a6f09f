/*
 * A singleton that holds the shared playback status string, a cache of MusicInfo by audio id, and
 * the controller that initPlayer registers. The service receivers, the focus listener and the
 * notification code read the status, and the controller writes it. fetchAndPlay loads the info for
 * an id on an IO thread through ApiManager. Then, on the main thread, it may switch the controller
 * to that track and posts the info on EventBus, where MediaService puts it into the notification.
 */
package com.brinotro.media;

import android.text.TextUtils;

import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.model.MusicInfo;
import com.zalleza.datamanager.network.ResultCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class PlaybackManager {

    private Map<String, MusicInfo> musicMap = new HashMap<>();
    private MediaPlayerController player;
    private static PlaybackManager instance;
    /**
     * The status starts as playing before any track has been played.
     */
    private String playStatus = PlayerConstants.STATE_PLAYING;

    public static PlaybackManager getInstance() {
        if (instance == null) {
            instance = new PlaybackManager();
        }
        return instance;
    }

    private PlaybackManager() {

    }

    public boolean containsMusic(String audioId) {
        return musicMap.containsKey(audioId);
    }

    public boolean cacheMusic(String audioId, MusicInfo musicInfo) {
        // An existing entry is kept. Caching "a" first returns false and stores it; caching "a"
        // again returns true and keeps the first info.
        if (musicMap.containsKey(audioId)) {
            return true;
        } else {
            musicMap.put(audioId, musicInfo);
            return false;
        }
    }

    public String getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(String playStatus) {
        this.playStatus = playStatus;
    }

    public void setPlayer(MediaPlayerController player) {
        this.player = player;
    }

    public boolean fetchAndPlay(final String mediaId) {
        // A null or empty id returns false without a request. true only means a request was
        // started, not that it succeeded.
        if (TextUtils.isEmpty(mediaId)) {
            return false;
        }
        Observable.create(new ObservableOnSubscribe<MusicInfo>() {
            @Override
            public void subscribe(final ObservableEmitter<MusicInfo> emitter) throws Exception {
                ApiManager.getInstance().loadMusicInfo(mediaId, new ResultCallback<MusicInfo>() {
                    @Override
                    public void onSuccess(MusicInfo musicInfo, boolean isNeedCache) {
                        emitter.onNext(musicInfo);
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        // A failed load completes without a value, so the consumer below gets
                        // nothing (RxJava refuses a null value).
                        emitter.onComplete();
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MusicInfo>() {
            @Override
            public void accept(MusicInfo musicInfo) throws Exception {
                if (musicInfo != null) {

                    // The controller switches only when a track with an article is already current
                    // and the fetched id differs. The same id does not restart playback. In every
                    // case the info is still posted.
                    if (player.getCurrentMusic() != null && player.getCurrentMusic().getArticle() != null) {
                        if (!player.getCurrentMusic().getArticle().getAudioId().equals(musicInfo.getArticle().getAudioId())) {
                            player.setCurrentMusic(musicInfo);
                            player.play(musicInfo);
                        }
                    }
                    postPlayEvent(musicInfo);
                }
            }
        });
        return true;
    }

    /**
     * 发送更新播放消息
     */
    private void postPlayEvent(MusicInfo musicInfo) {
        // A non-sticky post reaches only subscribers registered at this moment, such as a running
        // MediaService.
        EventBus.getDefault().post(musicInfo);
    }

}
