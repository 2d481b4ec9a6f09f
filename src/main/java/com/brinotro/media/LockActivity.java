/*
 * Shows the playing track's title over the lock screen and turns each button press into a
 * status-bar broadcast that MediaService listens for.
 */
package com.brinotro.media;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalleza.datamanager.model.MusicInfo;
import com.brinotro.walian.base.core.TitleActivity;

/**
 * Lock-screen player: shown over the lock screen, it names the current track and sends the same
 * broadcasts as the notification's buttons.
 */
public class LockActivity extends TitleActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already sees the title bar switched off when
        // its onCreate runs.
        setShowTitleBar(false);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.media_notification);
        MusicInfo musicInfo = MediaPlayerController.getInstance().getCurrentMusic();
        // With no current track the title view keeps the layout's own text.
        if (musicInfo != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(musicInfo.getArticle().getTitle());
        }
        findViewById(R.id.iv_play_pause).setOnClickListener(this);
        findViewById(R.id.iv_next).setOnClickListener(this);
        findViewById(R.id.iv_pre).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than next or previous, including the play button, sends "play_pause".
        String extra = v.getId() == R.id.iv_next ? "next" : v.getId() == R.id.iv_pre ? "pre" : "play_pause";
        sendBroadcast(new Intent(MediaService.STATUS_BAR_ACTION).putExtra("extra", extra));
    }
}
