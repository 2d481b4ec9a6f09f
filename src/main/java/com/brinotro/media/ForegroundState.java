/*
 * A process-wide boolean flag, false at start and reached through a lazily created singleton.
 * MediaBinder.stopService sets it back to false after leaving the foreground.
 */
package com.brinotro.media;

public class ForegroundState {
    private static ForegroundState instance;

    private boolean foreground = false;

    private ForegroundState() {

    }

    public static ForegroundState getInstance() {
        if (instance == null) {
            instance = new ForegroundState();
        }
        return instance;
    }

    public boolean getForeground() {
        return foreground;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }
}
