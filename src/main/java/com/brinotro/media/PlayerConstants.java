/*
 * String values shared across the media package. They are playback state names, stored as
 * PlaybackManager's status, returned by getStatus or posted on EventBus, and the extra keys of
 * intents that open MediaPlayActivity.
 */
package com.brinotro.media;

public class PlayerConstants {

    public static final String STATE_PLAYING = "playing";
    public static final String STATE_PAUSE = "pause";
    public static final String STATE_PREPARE = "prepare";
    public static final String STATE_PREVIOUS = "previous";
    public static final String STATE_NEXT = "next";
    public static final String STATE_COMPLETE = "complete";
    public static final String EXTRA_AUDIO_ID = "audioId";
    public static final String EXTRA_FROM_BAR = "is_frombar";
    public static final String EXTRA_AUDIO_INFO = "audioInfo";

}
