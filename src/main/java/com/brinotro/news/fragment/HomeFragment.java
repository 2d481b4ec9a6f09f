/*
 * Shows one channel's home feed: a header with a banner, a coin marquee and a helper card, above a
 * paged XRecyclerView of image, video and audio entries. onViewCreated builds the header first,
 * because the render and marquee methods read views cached from it, then sets up the list and
 * starts the first page load and the marquee load. loadHomeData fetches by the channelId argument
 * from newInstance and passes each reply to renderHomeModel, which fills the banner, list and
 * helper card. The marquee reloads itself through RefreshHandler, collect toggles arrive over
 * EventBus, and a star tap while logged out goes through login before collecting.
 */
package com.brinotro.news.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalleza.datamanager.holder.TextToggle;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.interfaces.impl.UserManager;
import com.zalleza.datamanager.model.CollectResult;
import com.zalleza.datamanager.model.HomeCoin;
import com.zalleza.datamanager.model.HomeCoinModel;
import com.zalleza.datamanager.model.HomeModelV2;
import com.zalleza.datamanager.model.StringResult;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.ImageLoader;
import com.zalleza.utils.Logger;
import com.zalleza.widget.ScreenUtil;
import com.zalleza.widget.StandardDialog;
import com.zalleza.widget.xrecyclerview.XRecyclerView;
import com.brinotro.news.R;
import com.brinotro.news.adapter.HomeAdapter;
import com.brinotro.news.databinding.FragmentHomeBinding;
import com.brinotro.news.vo.AudioItemVO;
import com.brinotro.news.vo.ImageItemVO;
import com.brinotro.news.vo.VideoItemVO;
import com.brinotro.news.widget.CoinMarqueeAdapter;
import com.brinotro.news.widget.HomeCoinMarqueeView;
import com.brinotro.walian.base.core.BaseFragment;
import com.brinotro.walian.base.core.RouteDispathActivity;
import com.brinotro.walian.base.widget.Banner;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {
    /**
     * Message code for a marquee reload; the load callbacks queue it, and onDestroyView and each
     * new queueing remove pending ones.
     */
    public static final int COIN_REFRESH_WHAT = 1;

    private FragmentHomeBinding binding;
    private HomeAdapter adapter;
    /**
     * One-based page number: pull to refresh and the retry view reset it to 1, and onLoadMore
     * raises it before requesting.
     */
    private int page = 1;
    private int pageSize = 20;
    private HomeModelV2 homeModel;
    private Banner banner;
    private View headerView;
    private HomeCoinMarqueeView<HomeCoin> coinMarquee;
    private ImageView helperImage;
    private TextView helperName;
    private View helperLayout;
    private View closeHelperView;
    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * constructs the fragment.
     */
    private RefreshHandler refreshHandler= new RefreshHandler();

    /**
     * Each COIN_REFRESH_WHAT message reruns loadCoinMarquee, whose callbacks queue the next
     * message, which keeps the marquee reloading in a loop.
     */
    public class RefreshHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == COIN_REFRESH_WHAT) {
                loadCoinMarquee();
            }
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params of the XML root are not resolved
        // against any parent here.
        View view = inflater.inflate(R.layout.fragment_home, null);
        binding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header must exist before any load, since renderBanner, renderHelperCard and
        // loadCoinMarquee all read views cached from it.
        headerView = this.createHeaderView();
        binding.recyclerview.addHeaderView(headerView);
        setupRecyclerView();
        binding.networkerror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from the first page at the default size and shows no progress
                // dialog, unlike the first load below.
                page = 1;
                pageSize = 20;
                loadHomeData(page,pageSize, false);
            }
        });
        loadHomeData(page, pageSize, true);

        loadCoinMarquee();
        EventBus.getDefault().register(this);
    }

    private void loadCoinMarquee() {
        // The marquee view is looked up again and a new adapter is built on every reload.
        coinMarquee = headerView.findViewById(R.id.marqueeView);

        final CoinMarqueeAdapter<View, HomeCoin> marqueeAdapter = new CoinMarqueeAdapter<>(getContext());

        ApiManager.getInstance().loadHomeCoins(new ResultCallback<HomeCoinModel>() {
            @Override
            public void onSuccess(HomeCoinModel result, boolean isCache) {
                // A reply that comes after onDestroyView neither touches the old header nor
                // queues a reload.
                if (getView() == null) {
                    return;
                }
                List<HomeCoin> mList = new ArrayList<>();
                // A null or empty reply hides the marquee but still hands it an empty list.
                if(result != null && result.result != null && result.result.size() > 0) {
                    mList.addAll(result.result);
                    coinMarquee.setVisibility(View.VISIBLE);
                } else {
                    coinMarquee.setVisibility(View.GONE);
                }
                // Flipping is stopped before the factory is swapped and restarted afterwards, so
                // the new list starts flipping from the restart.
                coinMarquee.stopFlipping();
                marqueeAdapter.setData(mList);
                coinMarquee.setMarqueeFactory(marqueeAdapter);
                coinMarquee.startFlipping();

                // 20 * 2000 ms is 40 seconds between reloads after a success. Any pending reload
                // is cleared first, so a reply to a request from an earlier view adds no second
                // loop.
                refreshHandler.removeMessages(COIN_REFRESH_WHAT);
                refreshHandler.sendEmptyMessageDelayed(COIN_REFRESH_WHAT, 20 * 2000);
            }

            @Override
            public void onFailure(String msg) {
                Logger.e(msg);
                if (getView() == null) {
                    return;
                }
                coinMarquee.setVisibility(View.GONE);
                refreshHandler.removeMessages(COIN_REFRESH_WHAT);
                // A failed load is retried after 3 seconds instead of the 40 used after a success.
                refreshHandler.sendEmptyMessageDelayed(COIN_REFRESH_WHAT, 3000);

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Removing the pending message ends the reload loop; a request already in flight is
        // dropped by the getView checks in its callbacks.
        refreshHandler.removeMessages(COIN_REFRESH_WHAT);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Restarts marquee flipping when the page becomes visible; any exception from the marquee
        // is swallowed.
        if(isVisibleToUser) {
            if(coinMarquee != null) {
                try {
                    coinMarquee.stopFlipping();
                    coinMarquee.startFlipping();
                } catch (Exception e){

                }
            }
        }
    }

    public boolean shouldShowHelper() {
        // Returns false in every case.
        return false;
    }

    private void setupRecyclerView() {
        adapter = new HomeAdapter(getBaseActivity());
        adapter.setItems(new ArrayList<>());
        binding.recyclerview.setNestedScrollingEnabled(false);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerview.setLoadingMoreEnabled(true);
        binding.recyclerview.setPullRefreshEnabled(true);
        binding.recyclerview.setLoadingListener(new XRecyclerView.LoadingListener(){
            @Override
            public void onRefresh() {
                // pull to refresh listener
                page = 1;
                loadHomeData(page,pageSize, false);
            }

            @Override
            public void onLoadMore() {
                // load more data

                if(adapter == null || adapter.getItems() == null || adapter.getItems().size() == 0) {
                    return;
                }

                // Needs the last reply to report a next page; otherwise the page number stays
                // unchanged.
                if(homeModel == null || homeModel.list == null || !homeModel.list.hasNextPage) {
                    return;
                }
                // After page 1 is shown, a scroll to the end requests page 2, and so on.
                page = page + 1;
                loadHomeData(page, pageSize, false);
            }
        });
        binding.recyclerview.setAdapter(adapter);

        adapter.setOnViewClickListener(videoClickListener);
    }
    private VideoItemVO selectedVideo;

    /**
     * A star tap stores the item first, so onActivityResult can collect it after login. The login
     * screen is opened with request code 100.
     */
    private HomeAdapter.OnViewClickListener videoClickListener = new HomeAdapter.OnViewClickListener() {
        @Override
        public void onStarClick(VideoItemVO item) {
            selectedVideo = item;
            if (UserManager.getInstance().isLoggedIn()) {
                collectVideo(item);
            } else {
                ARouter.getInstance().build("/user/login").navigation(HomeFragment.this.getActivity(), 100);
            }
        }
    };


    private void loadHomeData(int page, int pageSize, boolean showProgress)
    {
        // Arguments must be present, as newInstance sets them; a missing channelId reads as 0.
        final int cateId = getArguments().getInt("channelId");
        ApiManager.getInstance().loadHomeModel(cateId, page, pageSize, showProgress, new ResultCallback<HomeModelV2>() {
            @Override
            public void onSuccess(HomeModelV2 model, boolean isCache) {
                try {

                    if(binding.recyclerview != null) {
                        binding.recyclerview.setVisibility(View.VISIBLE);
                        binding.networkerror.setVisibility(View.GONE);
                    }
                    homeModel = model;
                    // Whether to append comes from the server's isFirstPage flag, not from the
                    // local page number: a first page replaces the list and any other page is
                    // added to it.
                    boolean isAppend = homeModel.list.isFirstPage != true;
                    // 拉取数据之后，处理loadingmore逻辑，如果没有下一页则禁用loadingmore
                    if(!homeModel.list.hasNextPage) {
                        binding.recyclerview.setLoadingMoreEnabled(false);
                    } else {
                        binding.recyclerview.setLoadingMoreEnabled(true);
                    }
                    renderHomeModel(model, isCache, isAppend);
                    finishRefreshDelayed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if(binding.recyclerview != null) {
                    // The error view replaces the list only when nothing has been shown yet; on a
                    // later failure the existing items stay visible.
                    if(adapter == null || adapter.getItems() == null ||
                            adapter.getItems().size() == 0) {
                        binding.recyclerview.setVisibility(View.GONE);
                        binding.networkerror.setVisibility(View.VISIBLE);
                    }
                    finishRefreshDelayed();
                }

            }
        });
    }
    private void renderHomeModel(HomeModelV2 model, boolean isCache, boolean isAppend) {
        // A null model leaves the banner, list and helper card as they were.
        if(model == null) {
            return;
        }
        renderBanner(model, isAppend);
        renderList(model, isAppend);


        // 新手手册
        renderHelperCard(model, false, isAppend);
    }



    private void renderHelperCard(HomeModelV2 model, boolean hide, boolean isAppend) {
        if(model == null || model.green == null || hide) {
            return;
        }
        ViewGroup.LayoutParams params = helperImage.getLayoutParams();
        // Keeps a 686 by 200 aspect ratio on the screen width less 30 dp. For a 1080 px screen at
        // density 3, (1080 - 90) * 200 / 686 is about 288.6, truncated to 288 px.
        params.height = (int)((ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(30.0F)) * 200 / 686.0);
        helperImage.setLayoutParams(params);
        ImageLoader.load(helperImage, model.green.greenImage);
        helperName.setText(model.green.greenName);
        helperImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteDispathActivity.route(getContext(), "/user/helper");
            }
        });

        // The card is hidden when the last reply says hasGreen or when the user has hidden it
        // locally; dismissHelper also records the local flag.
        if(homeModel != null && homeModel.green != null && homeModel.green.hasGreen) {
            dismissHelper();
        } else if(UserManager.getInstance().isUserHelperHidden()){
            dismissHelper();
        }
    }

    private void renderList(HomeModelV2 model, boolean isAppend) {
        List<Object> items = new ArrayList<>();


        // mediaType 2 becomes an image entry, 3 a video entry and 4 an audio entry; items of any
        // other type are skipped.
        for (HomeModelV2.ListBeanX.ListBean item : model.list.list) {
            if (item.mediaType == 2) {
                addImageItem(items, item);
            } else if (item.mediaType == 3) {
                addVideoItem(items, item);
            } else if(item.mediaType == 4) {
                addAudioItem(items, item);
            }
        }

        // Either form is followed by a full data set change notification.
        if (isAppend) {
            adapter.addItems(items);
        } else {
            adapter.setItems(items);
        }

        adapter.notifyDataSetChanged();
    }

    private void addVideoItem(List<Object> items,
                              HomeModelV2.ListBeanX.ListBean item) {
        // Copies the fields a video row needs; collect keeps the server's collected state so the
        // star shows it.
        VideoItemVO vo = new VideoItemVO();
        vo.videoName = item.title;
        vo.playTimes = item.palyNumStr;
        vo.duration = item.timeLong;
        vo.videoUrl = item.mediaUrl;
        vo.videoImage = item.appPictureUrl;
        vo.authorHead = item.head;
        vo.author = item.nickName;
        vo.tags = item.box;
        vo.pubTime = item.pubTime;
        vo.videoId = item.mediaId;
        vo.intro = item.intro;
        vo.shareUrl = item.shareUrl;
        vo.collect = item.collect;
        items.add(vo);
    }

    private void addAudioItem(List<Object> items,
                              HomeModelV2.ListBeanX.ListBean item) {

        // Copies the fields an audio row needs, reusing mediaId as the article id.
        AudioItemVO vo = new AudioItemVO();

        vo.articleId = item.mediaId;
        vo.subTitle = item.subTitle;
        vo.nickName = item.nickName;
        vo.pubTime = item.pubTime;
        vo.logo = item.appPictureUrl;
        vo.tag = item.box;
        vo.title = item.title;
        vo.topIs = item.topIs;
        vo.hot = item.palyNumStr;
        vo.url = item.mediaUrl;

        items.add(vo);
    }
    private void addImageItem(List<Object> items,
                              HomeModelV2.ListBeanX.ListBean item) {

        // Same mapping as the audio entry, plus the share link.
        ImageItemVO vo = new ImageItemVO();

        vo.articleId = item.mediaId;
        vo.subTitle = item.subTitle;
        vo.nickName = item.nickName;
        vo.pubTime = item.pubTime;
        vo.logo = item.appPictureUrl;
        vo.tag = item.box;
        vo.title = item.title;
        vo.topIs = item.topIs;
        vo.hot = item.palyNumStr;
        vo.url = item.mediaUrl;
        vo.shareUrl = item.shareUrl;

        items.add(vo);
    }
    public void startBanner() {
        // Does nothing until createHeaderView has cached the banner.
        if(banner != null) {
            banner.setAutoPlay(true);
            banner.startAutoPlay();
        }
    }

    public void stopBanner() {
        banner.stopAutoPlay();
    }

    private View createHeaderView() {
        // Assigns the headerView field itself as well as returning it, and caches the helper and
        // banner views for the render methods.
        headerView = getLayoutInflater().inflate(R.layout.news_home_header, null);
        closeHelperView = headerView.findViewById(R.id.closeHelper);
        helperLayout = headerView.findViewById(R.id.helperLayout);
        helperImage = headerView.findViewById(R.id.userHelperImage);
        helperName = headerView.findViewById(R.id.tv_person);

        closeHelperView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing asks for confirmation first; only the positive button hides the card.
                StandardDialog.create(getBaseActivity())
                        .setTitle("确认关闭新手手册?")
                        .setMessage("关闭后可以在【我的-新手手册】查看")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                dismissHelper();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        banner = headerView.findViewById(R.id.banner_cover);
        banner.setBannerStyle(4);
        banner.setIndicatorGravity(6);
        // Five seconds between automatic page turns.
        banner.setDelayTime(5 * 1000);
        return headerView;
    }

    private void dismissHelper() {
        // Hides the card, records the choice locally, and for a logged-in user whose last reply
        // has hasGreen false also reports it to the server through loadHomeFlag.
        helperLayout.setVisibility(View.GONE);
        UserManager.getInstance().setUserHelperHidden();
        if(UserManager.getInstance().isLoggedIn()
                && homeModel != null
                && !homeModel.green.hasGreen) {
            ApiManager.getInstance().loadHomeFlag(true, new ResultCallback<StringResult>() {
                @Override
                public void onSuccess(StringResult result, boolean isCache) {
                    Logger.e("=============updateUserHelperState==============");
                }
            });
        }
    }

    private void renderBanner(HomeModelV2 model, boolean isAppend) {
        // A reply with no banner entries leaves the current banner untouched.
        if(model == null
                || model.banner == null || model.banner.size() == 0
                || binding == null) {
            return;
        }
        //设置图片集合
        List<String> images = new ArrayList<>();
        // Titles and images are filled in the same order, so index i of each describes the same
        // banner entry.
        String[] titles = new String[model.banner.size()];
        int index = 0;
        for (HomeModelV2.BannerBean item : model.banner) {
            images.add(item.picture);
            titles[index] = item.title;
            index++;
        }
        // Autoplay is stopped and the old images cleared before the new set goes in.
        banner.stopAutoPlay();
        banner.clear();
        banner.setBannerTitle(titles);
        banner.setImages(images);
        banner.setAutoPlay(true);
        banner.setShowBottomView(true);

        banner
                .setOnBannerClickListener(new Banner.OnBannerClickListener() {
                    @Override
                    public void onBannerClick(View view, int position) {
                        //轮播图，位置从1开始
                        HomeModelV2.BannerBean item = model.banner.get(position - 1);
                        RouteDispathActivity.route(getBaseActivity(), item.link);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume restarts the banner and the marquee, while onPause stops only the banner.
        startBanner();
        if(coinMarquee != null) {
            try {
                coinMarquee.stopFlipping();
                coinMarquee.startFlipping();
            } catch (Exception e){

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopBanner();
    }

    /**
     * Builds the fragment with the channel id that loadHomeData reads from its arguments.
     */
    public static Fragment newInstance(int channelId) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("channelId", channelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectEvent(TextToggle text) {
        // text.text carries a video id and text.flag its new collected state; every video entry
        // with that id is updated, and other entry types are skipped.
        if(adapter == null || adapter.getItems() == null || adapter.getItems().size() == 0) {
            return;
        }
        for(Object object: adapter.getItems()) {
            if(!(object instanceof VideoItemVO)) {
                continue;
            }
            VideoItemVO videoItemVO = (VideoItemVO)object;
            if(videoItemVO.videoId.equals(text.text)) {
                videoItemVO.collect = text.flag ? 1 : 0;
            }
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Collects the stored item only when both the request code and the result code are 100.
        if(requestCode == 100 && resultCode == 100) {
            collectVideo(selectedVideo);
        }
    }

    private void finishRefreshDelayed(){
        // Waits 1.5 seconds, then ends both the pull-refresh and load-more indicators; exceptions
        // there are swallowed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (binding.recyclerview != null) {
                        binding.recyclerview.refreshComplete();
                        binding.recyclerview.loadMoreComplete();
                    }
                } catch (Exception e){

                }

            }
        }, 1500);
    }
    private void collectVideo(final VideoItemVO item){
        // Sends a collect request of type 2 for the video id. A status of 0 leaves the item
        // unchanged, and any other status is written to item.collect.
        ApiManager.getInstance().collect(2,item.videoId, new ResultCallback<CollectResult>() {
            @Override
            public void onSuccess(final CollectResult result, boolean isCache) {
                if(result.status != 0){
                    // subscribeOn runs this action on an io thread; observeOn moves only the
                    // observer callbacks to the main thread.
                    Completable.fromAction(new Action() {
                        @Override
                        public void run() throws Exception {
                            item.collect =result.status ;
                            item.notifyChange();
                        }
                    })
                            .observeOn(AndroidSchedulers.mainThread())// 指定主线程
                            .subscribeOn(Schedulers.io())
                            .subscribe(new CompletableObserver(){

                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onComplete() {
                                    Logger.e("success");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    Logger.e("loadFastNews failed！！！ size=" + e.getLocalizedMessage());
                                }
                            });
                }
            }
        });

    }
}
