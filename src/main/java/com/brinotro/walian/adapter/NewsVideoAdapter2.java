/*
 * Binds video items in a list and wires three actions: tapping an item opens the player route, the
 * share icon shares the video link, and the star icon toggles the favourite. Removing a favourite
 * first asks for confirmation in a dialog, while adding one sends the request at once. The
 * server's reply status is written into the item on an io thread and followed by notifyChange. A
 * TextToggle event with the new state is then posted on the main thread. A static binding adapter
 * picks the star image from the item's collect value.
 */
package com.brinotro.walian.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brabevik.umeng.LinkShareUtil;
import com.zalleza.datamanager.holder.TextToggle;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.model.CollectResult;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.widget.StandardDialog;
import com.brinotro.news.vo.VideoItemVO;
import com.brinotro.walian.R;
import com.brinotro.walian.base.adapter.SimpleAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 视频播放适配器
 */

public class NewsVideoAdapter2 extends SimpleAdapter<VideoItemVO> {
    /**
     * Must be a FragmentActivity, because showDeleteDialog casts it to one; it is also the context
     * passed to the share call.
     */
    private Context    context;
    /**
     * Holds the most recent confirmation dialog so its button listeners can dismiss it; each
     * unfavourite tap replaces it with a new instance.
     */
    private StandardDialog deleteDialog;

    public NewsVideoAdapter2(List<VideoItemVO> data, int layoutId, int variableId, Context context) {
        super(data, layoutId, variableId);
        this.context = context;
    }

    @Override

    protected void onItemClick(View v, VideoItemVO item) {
        // Navigates by route path with the item's videoId as the only extra, and passes no context
        // to navigation().
        ARouter.getInstance()
                .build("/video/play")
                .withString("videoId", item.videoId)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }

    /**
     * Not cancelable, so only the two buttons close it. Confirm runs toggleCollect, which here
     * removes the favourite because collect is 1, and then dismisses; cancel only dismisses.
     */
    private void showDeleteDialog(VideoItemVO item) {
        deleteDialog = StandardDialog.newInstance((FragmentActivity) context);
        deleteDialog.setCancelable(false);
        deleteDialog.setMessage("确认删除");
        deleteDialog.setPositiveButton("确定", Color.parseColor("#4d87ea"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toggleCollect(item);
                deleteDialog.dismiss();
            }
        });
        deleteDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.showDialog();
    }

    @Override
    protected void onItemBound(View itemView, VideoItemVO item) {
        itemView.findViewById(R.id.shareImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinkShareUtil.shareLink(context, item.videoName, item.intro, item.shareUrl, item.videoImage);
            }
        });
        itemView.findViewById(R.id.star).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A collect value of 1 means favourited. Any other value, such as 0, skips the
                // dialog. Both paths send the same request, and the returned status decides the
                // new state.
                if (item.collect == 1) {
                    showDeleteDialog(item);
                } else {
                    toggleCollect(item);
                }
            }
        });
    }

    private void toggleCollect(final VideoItemVO itemData) {
        // The same call is used for adding and removing. The literal 2 is passed through as given.
        ApiManager.getInstance().collect(2, itemData.videoId, new ResultCallback<CollectResult>() {
            @Override
            public void onSuccess(final CollectResult result, boolean cached) {
                // subscribeOn(io) runs this action on an io thread, and observeOn(main) delivers
                // onComplete and onError on the main thread.
                Completable.fromAction(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        // A status of 0 leaves the item untouched, so the event still reports the
                        // old state. A nonzero status becomes the new collect value: 1 marks the
                        // item favourited, and any other nonzero value shows as not favourited.
                        if (result.status != 0) {
                            itemData.collect = result.status;
                            itemData.notifyChange();
                        }
                    }
                }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new CompletableObserver() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onComplete() {
                                // Carries the videoId and whether collect is now 1. Because of
                                // observeOn it is posted on the main thread.
                                org.greenrobot.eventbus.EventBus.getDefault().post(new TextToggle(itemData.videoId, itemData.collect == 1));
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failure in the action is only printed, and no TextToggle is
                                // posted.
                                e.printStackTrace();
                            }
                        });
            }
        });
    }

    /**
     * Bound through the "videoStar" attribute: collect 1 shows the clicked star, and every other
     * value shows the unclicked one.
     */
    @android.databinding.BindingAdapter("videoStar")
    public static void setVideoStar(ImageView view, int collect) {
        if (collect == 1) {
            view.setImageResource(R.mipmap.common_shoucang_clicked);
        } else {
            view.setImageResource(R.mipmap.common_shoucang_unclicked);
        }
    }

}
