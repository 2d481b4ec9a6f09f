/*
 * Hosts the news-flash list in an XRecyclerView and feeds it page by page through
 * ApiManager.loadFastNews. A cursor of 0 loads the first page and replaces the list; a pull-up
 * passes the last item's original publish time, and the new page is appended and re-sorted. Pushes
 * arrive as sticky EventBus events. Once the list has items, the pushed id is fetched and its
 * flashes replace the list, while a push that comes earlier waits for the first page. initViews
 * must run before any load, because load callbacks use the adapter; onViewCreated keeps that
 * order.
 */
package com.brinotro.newsflash;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalleza.datamanager.db.table.FastNew;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.model.FastNewModel;
import com.zalleza.datamanager.model.FastNewsPushModel;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.Logger;
import com.zalleza.widget.xrecyclerview.XRecyclerView;
import com.brinotro.newsflash.databinding.FragmentNewsflashBinding;
import com.brinotro.walian.base.core.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFlashFragment extends BaseFragment {
    private FragmentNewsflashBinding binding;
    private NewsFlashAdapter adapter;
    private NewsFlashFragment fragment;

    public static NewsFlashFragment newInstance() {
        NewsFlashFragment fragment = new NewsFlashFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts from onCreate to onDestroy, longer than the view exists.
        // Registering delivers any sticky push at once, usually before the adapter exists, and
        // onNewsPush then leaves it waiting.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_newsflash, container, false);
        return binding.getRoot();
    }

    private void initViews() {
        binding.recyclerview.setNestedScrollingEnabled(false);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        ArrayList<NewsFlashItemVO> newsFlashItemVOs = new ArrayList<NewsFlashItemVO>();
        // The adapter starts with an empty list; getActivity() is handed over as the context the
        // adapter uses to start activities and load animations.
        adapter = new NewsFlashAdapter(newsFlashItemVOs, R.layout.item_newsflash, NewsFlashConfig.VIEW_TYPE, getActivity());
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-down always restarts at the first page, which replaces the list.
                pubTimeCursor = 0;
                loadNews(pubTimeCursor, true);
            }

            @Override
            public void onLoadMore() {
                if (adapter.getItems() != null && adapter.getItems().size() > 0) {
                    // The next request uses the original publish time of the last listed item;
                    // e.g. a last item with original pubtime T gives loadNews(T, false). With an
                    // empty list the cursor is 0, so the reply replaces the list even though
                    // isRefresh is false.
                    pubTimeCursor = adapter.getItem(adapter.getItems().size() - 1).getOriginalPubtime();
                } else {
                    pubTimeCursor = 0;
                }
                loadNews(pubTimeCursor, false);
            }
        });

        binding.networkerror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error view retries from the first page.
                pubTimeCursor = 0;
                loadNews(pubTimeCursor, true);
            }
        });
    }

    /**
     * The cursor alone decides whether the reply replaces or appends; isRefresh is only passed on
     * to loadFastNews.
     */
    private void loadNews(final long cursor, boolean isRefresh) {
        ApiManager.getInstance().loadFastNews(cursor, isRefresh, new ResultCallback<FastNewModel>() {
            @Override
            public void onSuccess(final FastNewModel data, boolean isFromCache) {
                // A null reply changes no views, but the loading indicators below are still ended.
                if (data != null) {
                    binding.networkerror.setVisibility(View.GONE);
                    binding.llContentContainer.setVisibility(View.VISIBLE);
                    // The top article fills the header strip. Tapping its title opens the news
                    // detail route with the article id and type 1, then hides the strip.
                    if (data.topArticle != null) {
                        binding.topChannel.setText(data.topArticle.getChannelName());
                        binding.topTitle.setText(data.topArticle.getTitle());
                        binding.topTitle.setSelected(true);
                        binding.topTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ARouter.getInstance().build("/news/detail")
                                        .withString("newsId", data.topArticle.getArticleId())
                                        .withInt("type", 1)
                                        .navigation(getActivity());
                                binding.layoutTop.setVisibility(View.GONE);
                            }
                        });
                    }
                    List<NewsFlashItemVO> list = new ArrayList<NewsFlashItemVO>();
                    boolean hasData = false;
                    for (FastNew news : data.list) {
                        list.add(new NewsFlashItemVO(news));
                        hasData = true;
                    }
                    // An empty page leaves the current items untouched, so an empty refresh keeps
                    // showing the old list.
                    if (hasData) {
                        // On the first page the list is replaced and scrolled to the top. A sticky
                        // push that was waiting is then handled, now that the list has items.
                        if (cursor == 0) {
                            adapter.setItems(list);
                            adapter.notifyDataSetChanged();
                            smoothScrollToItem(binding.recyclerview, 0);
                            // A push that waited for the first page is loaded over it now.
                            NewsFlashPushEvent push = EventBus.getDefault().getStickyEvent(NewsFlashPushEvent.class);
                            if (push != null) {
                                onNewsPush(push);
                            }
                        } else {
                            adapter.addItems(list);
                            List<NewsFlashItemVO> listV = adapter.getItems();
                            // The whole merged list is sorted by NewsFlashItemVO's natural
                            // ordering rather than kept in arrival order.
                            Collections.sort(listV);
                            adapter.setItems(listV);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                if (binding != null) {
                    // On success the refresh and load-more indicators end 3000 ms later, whether
                    // or not data came back; on failure they end at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.recyclerview.refreshComplete();
                            binding.recyclerview.loadMoreComplete();
                        }
                    }, 3000);
                }


            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (binding != null) {
                    binding.recyclerview.refreshComplete();
                    binding.recyclerview.loadMoreComplete();
                    // A failure swaps the content for the network error view, whose click reloads
                    // the first page.
                    binding.networkerror.setVisibility(View.VISIBLE);
                    binding.llContentContainer.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragment = this;
        // initViews creates the adapter that loadNews's callback fills, so it must come first.
        initViews();
        loadNews(0, true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible to the user, the cursor is reset and the first
        // page is reloaded.
        if (isVisibleToUser) {
            pubTimeCursor = 0;
            loadNews(0, true);
        }
    }

    public void onLoadStateChanged(boolean isLoading) {

    }

    /**
     * Publish-time cursor of the last request: 0 for the first page, otherwise the original
     * publish time of the last listed item.
     */
    private long pubTimeCursor = 0;

    //滚动到指定位置
    private void smoothScrollToItem(RecyclerView recyclerView, int position) {
        // The layout positions of the first and last attached rows bound the range currently on
        // screen.
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        if (position < firstItem) {
            // 第一种可能:跳转位置在第一行位置之前,用smoothScrollToPosition可以直接跳转
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一行和最后一行之间,用scrollBy来滑动到指定位置
            int movePosition = position - firstItem;
            // movePosition is the target row's index among the attached children. E.g. with first
            // visible position 3 and target 5 it is child 2, and scrolling by that child's top
            // brings it to the top edge. The range check keeps getChildAt within bounds.
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后一行之后,一次性跳到指定位置,该位置会显示在屏幕的最后一行。
            recyclerView.smoothScrollToPosition(position);
        }
    }


    /**
     * Push event carrying the pushed id; an empty id means clear a waiting push instead of loading
     * one.
     */
    public static class NewsFlashPushEvent {
        public String pushId = "";

        public NewsFlashPushEvent(String arrivalId) {
            this.pushId = arrivalId;
        }
    }

    /**
     * Sticky, so a push posted before registration is still handled. The handler runs on the main
     * thread because it touches views. Until the first page is shown the push stays sticky and
     * waits, since the first page would replace the pushed list; loadNews then hands it on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNewsPush(NewsFlashPushEvent event) {
        // An empty id only removes the waiting sticky push; nothing is loaded.
        if (TextUtils.isEmpty(event.pushId)) {
            NewsFlashPushEvent stickyEvent = EventBus.getDefault().getStickyEvent(NewsFlashPushEvent.class);
            if (stickyEvent != null) {
                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
        } else if (adapter != null && !adapter.getItems().isEmpty()) {
            Logger.error("newsflashFragment 收到推送id=" + event.pushId);
            // The pushed flashes are fetched by id. On success they replace the whole list, which
            // is scrolled to the top; if the fetch fails, the first page is loaded instead.
            ApiManager.getInstance().loadFastNewsPush(event.pushId, new ResultCallback<FastNewsPushModel>() {
                @Override
                public void onSuccess(FastNewsPushModel data, boolean isFromCache) {
                    if (adapter != null && data.news.list != null) {
                        List<NewsFlashItemVO> list = new ArrayList<NewsFlashItemVO>();
                        for (FastNewsPushModel.NewsBean.ListBean news : data.news.list) {
                            // Each pushed entry is copied field by field into a FastNew so it can
                            // be wrapped like a loaded flash. Fields not copied keep whatever the
                            // FastNew constructor gives them.
                            FastNew oldnews = new FastNew();
                            oldnews.newsId = news.newsId;
                            oldnews.head = news.head;
                            oldnews.star = news.star;
                            oldnews.nickName = news.nickName;
                            oldnews.voteGood = news.voteGood;
                            oldnews.pubTime = news.pubTime;
                            oldnews.voteStatus = news.voteStatus;
                            oldnews.voteNegative = news.voteNegative;
                            oldnews.title = news.title;
                            oldnews.content = news.content;
                            oldnews.collect = news.collect;
                            oldnews.openUp = news.openUp;
                            list.add(new NewsFlashItemVO(oldnews));
                        }

                        adapter.setItems(list);
                        adapter.notifyDataSetChanged();
                        smoothScrollToItem(binding.recyclerview, 0);
                    }
                }

                @Override
                public void onFailure(String message) {
                    super.onFailure(message);
                    loadNews(0, true);
                }
            });
            // The sticky push is removed as soon as the request is sent, so it is handled once
            // even if the fetch fails; that case falls back to the first page.
            NewsFlashPushEvent stickyEvent = EventBus.getDefault().getStickyEvent(NewsFlashPushEvent.class);
            if (stickyEvent != null) {
                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
        }
    }

}
