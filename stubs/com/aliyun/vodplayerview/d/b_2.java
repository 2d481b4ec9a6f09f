// Plain stand-in for the network watcher of the Aliyun player view (obfuscated as
// com.aliyun.vodplayerview.d.b_2), which is not served by any package registry. a() starts watching
// connectivity broadcasts and b() stops; the listener hears Wi-Fi to mobile (a), mobile to Wi-Fi
// (b) and a lost connection (c).
package com.aliyun.vodplayerview.d;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class b_2 {

    public interface a_2 {
        void a();

        void b();

        void c();
    }

    private final Context context;
    private a_2 listener;
    private boolean watching;
    /** The last seen network type, or -1 when none. */
    private int lastType = -2;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNetworkChanged();
        }
    };

    public b_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /**
     * Starts watching; calling it again while watching does nothing.
     */
    public void a() {
        if (!watching) {
            watching = true;
            lastType = currentType();
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void b() {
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
            listener.c();
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            listener.b();
        } else if (last == ConnectivityManager.TYPE_WIFI) {
            listener.a();
        }
    }
}
