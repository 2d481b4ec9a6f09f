/*
 * Paged list of the user's collected videos. loadPage requests one page from loadCollectByKind and
 * turns each entry that has a mediaId into a VideoItemVO. Page 1 replaces the adapter's items;
 * later pages are appended. The page field is reset to 1 on view creation, on every resume and on
 * pull-to-refresh. Load-more raises it, and a failed later page steps it back. The fragment is
 * registered on EventBus between onViewCreated and onDestroyView, and an un-collect TextToggle
 * removes the matching video. Every response ends the list's refresh and load-more indicators
 * after a delay.
 */
package com.brinotro.walian.mine.activity;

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

import com.zalleza.datamanager.holder.TextToggle;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.model.CollectModel;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.widget.xrecyclerview.XRecyclerView;
import com.brinotro.news.BR;
import com.brinotro.news.databinding.FragmentVideoBinding;
import com.brinotro.news.vo.VideoItemVO;
import com.brinotro.walian.R;
import com.brinotro.walian.adapter.NewsVideoAdapter2;
import com.brinotro.walian.base.core.BaseFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectedVideoNewsFragment extends BaseFragment {
    private FragmentVideoBinding binding;
    /**
     * 1-based number of the most recently requested page.
     */
    private int page = 1;
    private NewsVideoAdapter2 adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video, null);
        binding = DataBindingUtil.bind(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        page = 1;
        loadPage(page);
        // Registration is paired with unregister in onDestroyView, so it follows the view's
        // lifecycle rather than the fragment's.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page on every resume. On first display, page 1 is therefore
        // requested both here and in onViewCreated.
        page = 1;
        loadPage(page);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The page parameter shadows the field. The callbacks use the parameter to pick replace or
     * append, and compare it with the field on failure.
     */
    private void loadPage(int page) {
        ApiManager.getInstance().loadCollectByKind(page, new ResultCallback<CollectModel>() {
            @Override
            public void onSuccess(CollectModel object, boolean fromCache) {
                // The server's hasNextPage flag alone turns load-more on or off.
                if (!object.hasNextPage) {
                    binding.recyclerview.setLoadingMoreEnabled(false);
                } else {
                    binding.recyclerview.setLoadingMoreEnabled(true);
                }

                if (adapter != null) {
                    List<VideoItemVO> videos = new ArrayList<>();

                    for (CollectModel.ListBean bean : object.list) {
                        // Entries without a mediaId are skipped, so a page can yield fewer items
                        // than the server returned, or none.
                        if (TextUtils.isEmpty(bean.mediaId)) {
                            continue;
                        }
                        VideoItemVO item = new VideoItemVO(bean.mediaId, bean.title, bean.palyNumStr, bean.timeLong, bean.mediaUrl, bean.appPictureUrl, bean.nickName, bean.box, bean.head, bean.collect, bean.pubTime, bean.intro, bean.shareUrl);
                        videos.add(item);
                    }

                    if (videos.size() > 0) {
                        binding.recyclerview.setVisibility(View.VISIBLE);
                        binding.emptyView.setVisibility(View.GONE);
                        if (page == 1) {
                            adapter.setItems(videos);
                        } else {
                            adapter.addItems(videos);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty first page shows the empty view. An empty later page leaves the
                        // already-loaded list visible.
                        if (page == 1) {
                            binding.recyclerview.setVisibility(View.GONE);
                            binding.emptyView.setVisibility(View.VISIBLE);
                        } else {
                            binding.recyclerview.setVisibility(View.VISIBLE);
                            binding.emptyView.setVisibility(View.GONE);
                        }
                    }
                }
                finishRefresh();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // A failed later page is asked for again by the next load-more.
                if (page > 1 && CollectedVideoNewsFragment.this.page == page) {
                    // Example: load-more set the field to 3 and page 3 failed, so the field drops
                    // to 2 and the next load-more asks for 3 again. If a refresh has already reset
                    // the field to 1, the counts differ and nothing changes.
                    CollectedVideoNewsFragment.this.page--;
                }
                finishRefresh();
            }
        });
    }

    private void finishRefresh() {
        // Completes both the refresh and load-more states 500 ms later. Any exception thrown while
        // doing so is ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (binding.recyclerview != null) {
                        CollectedVideoNewsFragment.this.binding.recyclerview.refreshComplete();
                        CollectedVideoNewsFragment.this.binding.recyclerview.loadMoreComplete();
                    }
                } catch (Exception e) {
                }
            }
        }, 500);
    }

    private void initRecyclerView() {
        binding.recyclerview.setNestedScrollingEnabled(false);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter starts empty and binds each row through the BR.data variable of
        // news_item_video.
        this.adapter = new NewsVideoAdapter2(new ArrayList<VideoItemVO>(), R.layout.news_item_video, BR.data, getContext());
        binding.recyclerview.setAdapter(this.adapter);
        binding.recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadPage(page);
            }

            @Override
            public void onLoadMore() {
                // The page counter is advanced before the request is made, and stepped back if
                // that page fails.
                page++;
                loadPage(page);
            }
        });

    }

    public static Fragment newInstance() {
        return new CollectedVideoNewsFragment();
    }


    /**
     * Delivered on the main thread, so the adapter and views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectChanged(TextToggle toggle) {
        if (this.adapter == null || this.adapter.getItems() == null || this.adapter.getItems().size() == 0) {
            return;
        }
        for (Iterator<VideoItemVO> iterator = this.adapter.getItems().iterator(); iterator.hasNext(); ) {
            VideoItemVO video = iterator.next();
            // Only an un-collect (flag false) whose text equals a videoId removes an item, and
            // only the first match.
            if (video.videoId.equals(toggle.text) && !toggle.flag) {
                iterator.remove();
                break;
            }
        }

        // Removing the last video switches to the empty view; otherwise the list is redrawn.
        if (this.adapter.getItems().size() == 0) {
            binding.recyclerview.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerview.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }


}
