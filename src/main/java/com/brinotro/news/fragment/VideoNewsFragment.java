/*
 * Shows one channel's videos in an XRecyclerView. It observes a repository getVideos LiveData and
 * merges each emission into the items map by videoId. Rows with an empty videoId are deleted
 * through the repository instead of shown. The map's values are then sorted and given to the
 * adapter. fetchVideos asks the repository for fresh data on view creation, on every visibility
 * hint change, on pull-to-refresh and on load-more. Load-more also moves the observer onto a query
 * for the next page, anchored at the bottom row's pubTime.
 */
package com.brinotro.news.fragment;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalleza.widget.xrecyclerview.XRecyclerView;
import com.zalleza.datamanager.repository.news.NewsRepository;
import com.zalleza.datamanager.db.table.Video;
import com.zalleza.utils.LogUtil;
import com.brinotro.news.R;
import com.brinotro.news.adapter.NewsVideoAdapter;
import com.brinotro.news.databinding.FragmentVideoBinding;
import com.brinotro.news.vo.VideoItemVO;
import com.brinotro.walian.base.core.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoNewsFragment extends BaseFragment {

    private FragmentVideoBinding binding;
    private NewsVideoAdapter adapter;
    private String lastPubTime = "0";
    private int pageSize = 20;
    private int page = 1;
    /**
     * Keyed by videoId, so a video arriving again replaces its earlier copy, and the sort fixes
     * the display order.
     */
    ConcurrentHashMap<String, VideoItemVO> items = new ConcurrentHashMap<>();
    Observer<List<Video>> observer;
    LiveData<List<Video>> newsLiveData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, null);
        // Inflated without a parent; DataBindingUtil.bind then attaches the generated binding to
        // this root.
        binding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Creates the adapter that onChanged checks before touching the list.
        setupRecyclerView();
        final int channelId = getArguments().getInt("channelId");

        observer = new Observer<List<Video>>() {
            @Override
            public void onChanged(@Nullable List<Video> videoDaos) {
                LogUtil.e("====hj=== getVideos   onChanged size=" + videoDaos.size());
                // While the adapter is null, the whole emission is dropped, and so are any
                // deletions of empty-id rows.
                if (adapter != null) {
                    boolean update = false;
                    for (Video video : videoDaos) {
                        LogUtil.e("====hj=== onChanged  videoId=" + video.videoId + "   当前状态:" + video.collect);
                        // Rows without a videoId are removed from the repository and never reach
                        // the map.
                        if (TextUtils.isEmpty(video.videoId)) {
                            NewsRepository.getInstance().deleteVideo(video);
                            continue;
                        } else {
                            // The constructor takes positional arguments, so their order must
                            // match VideoItemVO's constructor parameters.
                            VideoItemVO itemVO = new VideoItemVO(video.videoId, video.title, video.playNumStr, video.timeLong, video.videoUrl, video.logoApp, video.nikeName, video.box, video.head, video.collect, video.pubTime, video.intro, video.shareUrl);
                            if (items.containsKey(itemVO.videoId)) {
                                items.remove(itemVO.videoId);
                            }
                            update = true;
                            items.put(itemVO.videoId, itemVO);
                        }
                    }
                    List<VideoItemVO> temp = mapToList(items);
                    if (update) {
                        // Ordered by VideoItemVO's natural ordering, because map iteration order
                        // is not defined.
                        Collections.sort(temp);
                        adapter.setItems(temp);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        };
        // Queried with lastPubTime "0" and page 1, since both still hold their initial values
        // here. Bound to this view, so a recreated view leaves no earlier observer behind.
        newsLiveData = NewsRepository.getInstance().getVideos(channelId, lastPubTime, page, pageSize);
        newsLiveData.observe(getViewLifecycleOwner(), observer);
        lastPubTime = "0";
        // First fetch: anchor "0", flagged as an update, page 1, size 20.
        NewsRepository.getInstance().fetchVideos(channelId, lastPubTime, true, 1, 20);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Runs on every hint change, visible or hidden, and always fetches page 1 with anchor "0".
        // Only the empty-map branch also resets lastPubTime.
        int channelId = getArguments().getInt("channelId");
        if (items != null && items.size() != 0) {
            NewsRepository.getInstance().fetchVideos(channelId, "0", true, 1, 20);
        } else {
            lastPubTime = "0";
            NewsRepository.getInstance().fetchVideos(channelId, lastPubTime, true, 1, 20);
        }

    }

    /**
     * Copies the map's values into a new list for sorting and for the adapter.
     */
    private List<VideoItemVO> mapToList(ConcurrentHashMap<String, VideoItemVO> concurrentHashMap) {
        List<VideoItemVO> itemVOS = new ArrayList<>();
        for (Map.Entry<String, VideoItemVO> entry : concurrentHashMap.entrySet()) {
            itemVOS.add(entry.getValue());
        }
        return itemVOS;
    }

    private void setupRecyclerView() {
        binding.recyclerview.setNestedScrollingEnabled(false);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NewsVideoAdapter(new ArrayList<>(), R.layout.news_item_video, com.brinotro.news.BR.data, getContext());
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);

        binding.recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {//下拉刷新
                int channelId = getArguments().getInt("channelId");

                List<VideoItemVO> data = adapter.getItems();
                // page is reset only when the list is empty. When rows exist, page keeps whatever
                // value load-more left it at.
                if (data != null && data.size() > 0) {//防止size=0
                    lastPubTime = String.valueOf(data.get(0).pubTime);//列表最上面一条的时间
                } else {
                    lastPubTime = "0";//如果size=0, 直接传送的就是0
                    page = 1;
                }

                // Always requests page 1 with size 20, whatever page and pageSize currently hold.
                NewsRepository.getInstance().fetchVideos(channelId, lastPubTime, true, 1, 20);

                // Only the header is closed here. The list itself changes only when the observer
                // receives data.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.recyclerview.refreshComplete();//刷新完毕
                    }
                }, 2000);


            }


            @Override
            public void onLoadMore() {//上拉加载
                final List<VideoItemVO> data = adapter.getItems();
                if (data != null && data.size() > 0) {//防止size=0
                    lastPubTime = String.valueOf(data.get(data.size() - 1).pubTime);//列表最下面一条的时间
                    // Example: with 20 rows shown, page goes from 1 to 2 and the anchor is the
                    // 20th row's pubTime.
                    page++;//下一页
                } else {
                    return;
                }


                final int channelId = getArguments().getInt("channelId");

                //这里注意先解除旧的观察
                if (newsLiveData != null && observer != null && newsLiveData.hasObservers()) {
                    newsLiveData.removeObserver(observer);
                }
                // The new query uses both the advanced page and the bottom row's anchor.
                newsLiveData = NewsRepository.getInstance().getVideos(channelId, lastPubTime, page, pageSize);

                // The view is the lifecycle owner here too, so this observation ends with the view.
                newsLiveData.observe(getViewLifecycleOwner(), observer);
                // The fetch passes false with page 1 and size 20, while the observed query uses
                // the page field.
                NewsRepository.getInstance().fetchVideos(channelId, lastPubTime, false, 1, 20);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.recyclerview.loadMoreComplete();//加载完毕
                    }
                }, 2000);

            }
        });
    }

    /**
     * channelId becomes the argument of that name, read throughout the fragment.
     */
    public static Fragment newInstance(int channelId) {
        VideoNewsFragment fragment = new VideoNewsFragment();
        Bundle args = new Bundle();
        args.putInt("channelId", channelId);
        fragment.setArguments(args);
        return fragment;
    }
}
