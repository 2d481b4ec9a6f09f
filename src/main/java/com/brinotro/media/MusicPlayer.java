package com.brinotro.media;

import com.zalleza.datamanager.model.MusicInfo;

/**
 * Playback operations the service binder delegates to. MediaPlayerController implements them and
 * returns milliseconds from getDuration.
 */
public interface MusicPlayer {

    public void play(MusicInfo musicInfo);

    public void seekTo(int time);

    public void pause();

    public void load(MusicInfo musicInfo);

    public void reset();

    public void enqueue(MusicInfo musicInfo);

    public boolean playNext();

    public boolean playPrevious();

    public void stop();

    public int getDuration();

    public int getPosition();

    public String getStatus();

    public MusicInfo getCurrentMusic();

    public void resume();

}
