/*
 * RecyclerView adapter for a mixed feed of image articles, videos and audio items held in one
 * Object list. getItemViewType picks the row kind from the item's class, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder sets the item on the data binding and wires
 * its click actions: opening article detail, opening the video player, starring or sharing a
 * video, or starting audio playback when the device is online. A star tap is posted on the default
 * EventBus and also passed to an optional OnViewClickListener. The hosting TitleActivity serves as
 * context for navigation, sharing and toasts.
 */
package com.brinotro.news.adapter;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brabevik.umeng.LinkShareUtil;
import com.zalleza.utils.NetworkUtil;
import com.zalleza.utils.ToastUtil;
import com.brinotro.media.MediaPlayActivity;
import com.brinotro.news.R;
import com.brinotro.news.databinding.NewsItemAudioBinding;
import com.brinotro.news.databinding.NewsItemImageBinding;
import com.brinotro.news.databinding.NewsItemVideoBinding;
import com.brinotro.news.vo.AudioItemVO;
import com.brinotro.news.vo.ImageItemVO;
import com.brinotro.news.vo.VideoItemVO;
import com.brinotro.walian.base.adapter.RecyclerHolder;
import com.brinotro.walian.base.core.TitleActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class HomeAdapter extends RecyclerView.Adapter {

    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_AUDIO = 4;
    /**
     * Starts as a CopyOnWriteArrayList; setItems replaces it with the caller's list, after which
     * getItems and addItems work on that list directly.
     */
    private List<Object> items = new CopyOnWriteArrayList<>();
    private TitleActivity activity;

    private OnViewClickListener viewClickListener;

    public HomeAdapter(TitleActivity activity) {
        this.activity = activity;
    }


    /**
     * Returns the backing list itself, so changes made by the caller show up in the adapter at the
     * next refresh.
     */
    public List<Object> getItems() {
        return items;
    }

    /**
     * Swaps the backing list without notifying the RecyclerView; the caller has to trigger the
     * refresh.
     */
    public void setItems(List<Object> items) {
        this.items = items;
    }



    @Override
    public int getItemViewType(int position) {
        // The type is decided by instanceof checks in this order; an object of any other class
        // yields -1.
        Object object = items.get(position);
        if (object instanceof ImageItemVO) {
            return TYPE_IMAGE;
        } else if (object instanceof VideoItemVO) {
            return TYPE_VIDEO;
        } else if (object instanceof AudioItemVO) {
            return TYPE_AUDIO;
        } else {
            return -1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerHolder recyclerHolder = null;
        switch (viewType) {
            case TYPE_IMAGE:
                // Inflated without a parent; the RecyclerView attaches the row itself during
                // layout.
                View imageView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.news_item_image, null);
                recyclerHolder = new RecyclerHolder(imageView);
                break;
            case TYPE_VIDEO:
                View videoView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.news_item_video, null);
                recyclerHolder = new RecyclerHolder(videoView);
                break;
            case TYPE_AUDIO:
                View audioView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.news_item_audio, null);
                recyclerHolder = new RecyclerHolder(audioView);
                break;
            default:
                break;
        }

        return recyclerHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type from the item at this position, so the cast in each case matches the
        // class that getItemViewType tested.
        int type = getItemViewType(position);
        Object object = items.get(position);
        switch (type) {
            case TYPE_IMAGE:
                // Listeners are set again on every bind because a recycled row would otherwise
                // keep the click target of the item it showed before.
                NewsItemImageBinding imageBinding = DataBindingUtil.bind(holder.itemView);
                final ImageItemVO image = (ImageItemVO) object;
                imageBinding.setData(image);
                holder.itemView.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        // Opens the detail route only when both shareUrl and articleId are
                        // non-empty, passing articleId as "newsId"; otherwise the tap does
                        // nothing.
                        if (!TextUtils.isEmpty(image.shareUrl) && !TextUtils.isEmpty(image.articleId)) {
                            ARouter.getInstance().build("/news/detail")
                                    .withString("newsId", image.articleId)
                                    .navigation(activity);
                        }
                    }
                });

                break;
            case TYPE_VIDEO:
                NewsItemVideoBinding videoBinding = DataBindingUtil.bind(holder.itemView);
                videoBinding.setData((VideoItemVO) object);
                final VideoItemVO video = (VideoItemVO) object;

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // navigation() is given no context here, and NEW_TASK lets the player
                        // screen start from a non-activity context; the video id travels as
                        // "videoId".
                        ARouter.getInstance().build("/video/play")
                                .withString("videoId", video.videoId)
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .navigation();
                    }
                });

                ImageView collectView = holder.itemView.findViewById(R.id.star);
                collectView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The star tap first posts the whole VideoItemVO on the default EventBus,
                        // then calls the listener if one is set; with no listener only the event
                        // goes out.
                        EventBus.getDefault().post(video);
                        if (viewClickListener != null) {
                            viewClickListener.onStarClick(video);
                        }
                    }
                });
                //处理分享事件
                ImageView shareView = holder.itemView.findViewById(R.id.shareImage);
                shareView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Shares this video's name, intro, link and cover image, with the activity
                        // as host.
                        LinkShareUtil.shareLink(activity,
                                video.videoName,
                                video.intro,
                                video.shareUrl,
                                video.videoImage);
                    }
                });
                break;
            case TYPE_AUDIO:
                NewsItemAudioBinding audioBinding = DataBindingUtil.bind(holder.itemView);
                final AudioItemVO audio = (AudioItemVO) object;
                audioBinding.setData(audio);
                holder.itemView.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {

                        // Connectivity is checked before leaving the list; when offline a toast is
                        // shown and no activity starts. The audio row's articleId is passed under
                        // the "audioId" extra.
                        if (NetworkUtil.isNetworkConnected(activity)) {
                            Intent intent = new Intent(activity, MediaPlayActivity.class);
                            intent.putExtra("audioId", audio.articleId);
                            activity.startActivity(intent);
                        } else {
                            ToastUtil.showToast("当前无可用网络", activity);
                        }
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Shows nothing when the activity is null or the text is null or empty.
     */
    public void showToast(String info){
        if( activity != null  && !TextUtils.isEmpty(info)) {
            Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Appends to whichever list is current, including one handed in through setItems, and does not
     * notify the RecyclerView.
     */
    public void addItems(List<Object> items){
        this.items.addAll(items);
    }

    /**
     * Callback for a star tap on a video row; it is called after the EventBus post.
     */
    public interface OnViewClickListener {
        void onStarClick(VideoItemVO videoItemVO);
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.viewClickListener = listener;
    }
}
