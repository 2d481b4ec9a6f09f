/*
 * Video list adapter on the shared SimpleAdapter: a row tap opens the video player route, and the
 * star icon in each bound row sends a collect request for that video. When the request reports
 * success, the item's collect flag is flipped between 1 and 0 on an I/O thread and the item
 * notifies its bound views. The static videoStar binding adapter turns that flag into the starred
 * or unstarred icon.
 */
package com.brinotro.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.Logger;
import com.brinotro.news.R;
import com.brinotro.news.vo.VideoItemVO;
import com.brinotro.walian.base.adapter.SimpleAdapter;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NewsVideoAdapter extends SimpleAdapter<VideoItemVO> {

    private Context context;

    public NewsVideoAdapter(List<VideoItemVO> datas, int layoutId, int brid, Context context) {
        super(datas, layoutId, brid);
        this.context = context;
    }

    @Override
    protected void onItemClick(View view, VideoItemVO vo) {
        // navigation() runs without a context, so NEW_TASK allows the player to start from outside
        // an activity; the id goes as "videoId".
        ARouter.getInstance().build("/video/play")
                .withString("videoId", vo.videoId)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }

    @Override
    protected void onItemBound(View view, final VideoItemVO videoItemVO) {
        ImageView imageView = view.findViewById(R.id.star);
        imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick( View v) {
                        Logger.e("====ab=== onClick  点击之前收藏状态  collect=" + videoItemVO.collect );
                        // The local flag is changed only from onSuccess, never before the request
                        // is sent.
                        ApiManager.getInstance().collect(2, videoItemVO.videoId, new ResultCallback<Object>() {
                            @Override
                            public void onSuccess(Object data, boolean stale) {
                                //异步改变图片
                                Completable.fromAction(new Action() {
                                    // The action below runs on an I/O thread through subscribeOn,
                                    // and the observer's callbacks arrive on the main thread
                                    // through observeOn.
                                    @Override
                                    public void run() throws Exception {
                                        // Toggle: 1 becomes 0 and any other value becomes 1, e.g.
                                        // collect 0 turns to 1 and videoStar then shows the
                                        // clicked icon.
                                        videoItemVO.collect = (videoItemVO.collect == 1 ? 0 : 1);
                                        videoItemVO.notifyChange();
                                    }
                                })
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(new CompletableObserver() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                            }

                                            @Override
                                            public void onComplete() {
                                                // Only logs; the flag was already changed inside the
                                                // action.
                                                Logger.e("====ab=== videoId="+videoItemVO.videoId+"   保存收藏状态成功");
                                                Logger.e("success");
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // Errors from the action are only logged; nothing is
                                                // retried or reverted.
                                                e.printStackTrace();
                                                Logger.e("loadFastNews failed！！！ size="+e.getLocalizedMessage());
                                            }
                                        });
                            }
                        });

                    }
                });
    }


    /**
     * Binding adapter for the "videoStar" attribute: 1 shows the clicked star, any other value,
     * including 0, shows the unclicked one.
     */
    @android.databinding.BindingAdapter("videoStar")
    public static void setVideoStar(ImageView view, int videoStar) {
        if (videoStar == 1) {
            view.setImageResource(R.mipmap.common_shoucang_clicked);
        } else {
            view.setImageResource(R.mipmap.common_shoucang_unclicked);
        }

    }

}
