// Plain stand-in for NetWatchdog, the network watcher of the Aliyun player view, which is not
// served by any package registry. startWatch() starts watching connectivity broadcasts and
// stopWatch() stops; the listener hears Wi-Fi to mobile, mobile to Wi-Fi and a lost connection.
package com.aliyun.vodplayerview.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWatchdog {

    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();
    }

    private final Context context;
    private NetChangeListener listener;
    private boolean watching;
    /** The last seen network type, or -1 when none. */
    private int lastType = -2;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNetworkChanged();
        }
    };

    public NetWatchdog(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setNetChangeListener(NetChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Starts watching; calling it again while watching does nothing.
     */
    public void startWatch() {
        if (!watching) {
            watching = true;
            lastType = currentType();
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void stopWatch() {
        if (watching) {
            watching = false;
            context.unregisterReceiver(receiver);
        }
    }

    private int currentType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    private void onNetworkChanged() {
        int type = currentType();
        int last = lastType;
        lastType = type;
        if (listener == null || type == last) {
            return;
        }
        if (type == -1) {
            listener.onNetDisconnected();
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            listener.on4GToWifi();
        } else if (last == ConnectivityManager.TYPE_WIFI) {
            listener.onWifiTo4G();
        }
    }
}
