/*
 * Shows a bottom mini player bar for the track the host music activity holds, and lets the user
 * open the full player, toggle play and pause, or close the bar and stop the media service.
 * onViewCreated registers with EventBus, casts the host activity and wires the clicks.
 * refreshPlayState runs from onResume and on each MusicInfo event; it sets the status icon from
 * PlaybackManager and caches the activity's current track for the title tap. A sticky FrameHolder
 * event supplies the container that the close button hides.
 */
package com.brinotro.news.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalleza.datamanager.holder.FrameHolder;
import com.zalleza.datamanager.model.MusicInfo;
import com.zalleza.utils.ImageLoader;
import com.brinotro.media.BaseMusicplayActivity;
import com.brinotro.media.MediaPlayActivity;
import com.brinotro.media.PlaybackManager;
import com.brinotro.news.R;
import com.brinotro.news.databinding.FragmentAudioBottomViewBinding;
import com.brinotro.walian.base.core.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioBottomViewFragment extends BaseFragment implements View.OnClickListener {

    private FragmentAudioBottomViewBinding binding;
    private BaseMusicplayActivity activity;
    private MusicInfo musicInfo;
    private FrameLayout playerContainer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_audio_bottom_view, container, false));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // FrameHolder is subscribed as sticky, so this registration delivers the last posted
        // holder at once and sets playerContainer even if it was posted before this view existed.
        EventBus.getDefault().register(this);

        // The host must be a BaseMusicplayActivity or this cast throws. Status, the media binder
        // and the current track are all read through it.
        activity = (BaseMusicplayActivity)getBaseActivity();

        binding.tvBottomAudioTitle.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
        binding.ivBottomAudioIcon.setOnClickListener(this);
        binding.ivBottomAudioIcon.setRoundCorner(5, true);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if(i == R.id.tv_bottom_audio_title) {
            Intent intent = new Intent(activity, MediaPlayActivity.class);
            // Sends the track cached by the last refresh, not a fresh read, with its audio id and
            // a flag marking a launch from this bar.
            intent.putExtra("audioId", musicInfo.getArticle().getAudioId());
            intent.putExtra("is_frombar",true);
            intent.putExtra("audioInfo", musicInfo);
            startActivity(intent);

        } else if(i == R.id.iv_close) {
            playerContainer.setVisibility(View.GONE);
            activity.getMediaBinder().stopService();

        } else if(i == R.id.iv_bottom_audio_icon) {
            String status = activity.getPlayerStatus();
            // Only "pause" and "playing" change anything; any other status leaves a cover tap with
            // no effect. Resuming sets the pause image and pausing sets the play image, the same
            // pairing refreshPlayState uses.
            if(status.equals("pause")) {
                binding.ivPlayStatus.setImageResource(com.brinotro.media.R.mipmap.common_pause);
                activity.getMediaBinder().resume();

            } else if(status.equals("playing")){
                binding.ivPlayStatus.setImageResource(com.brinotro.media.R.mipmap.common_play);
                activity.getMediaBinder().pause();

            }
        }

    }

    public MusicInfo getMusicInfo() {
        return activity.getMusicInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPlayState();
    }

    private void refreshPlayState() {
        if(PlaybackManager.getInstance().getPlayStatus().equals("playing")) {
            binding.ivPlayStatus.setImageResource(R.mipmap.common_pause);
        } else {
            binding.ivPlayStatus.setImageResource(R.mipmap.common_play);
        }

        // Null info keeps the previous title, cover and track for the title tap.
        MusicInfo info = getMusicInfo();
        if(info != null) {
            musicInfo = info;
            binding.tvBottomAudioTitle.setText(musicInfo.getArticle().getTitle());
            ImageLoader.load(binding.ivBottomAudioIcon, musicInfo.getArticle().getPlayPictureUrl());
        }
    }

    /**
     * Pairs with the registration in onViewCreated, which runs again when the view is recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPlayerContainerEvent(FrameHolder text) {
        playerContainer = text.frame;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicInfoEvent(MusicInfo musicInfo) {
        refreshPlayState();
    }
}
