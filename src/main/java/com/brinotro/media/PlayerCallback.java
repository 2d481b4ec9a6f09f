/*
 * A listener interface that receives a MediaPlayer when a player event occurs.
 */
package com.brinotro.media;

import android.media.MediaPlayer;

public interface PlayerCallback {
    public void onPlayerEvent(MediaPlayer mediaPlayer);
}
