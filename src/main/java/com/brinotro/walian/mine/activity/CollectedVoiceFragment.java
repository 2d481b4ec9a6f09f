/*
 * Shows the user's collected audio items as a paged list that refreshes on pull and grows on
 * scroll. loadPage asks ApiManager for one page, with 5 passed as its first argument. It turns
 * each entry with a non-empty mediaId into an AudioItemVO, then either replaces the adapter's
 * items (page 1) or appends them (later pages). The page field is shared by onViewCreated,
 * onResume and both loading listeners; each resets it to 1 before a first-page request, and the
 * failure callback steps it back. Items are only built once initRecyclerView has created the
 * adapter.
 */
package com.brinotro.walian.mine.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.model.CollectModel;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.widget.xrecyclerview.XRecyclerView;
import com.brinotro.news.adapter.NewsVoiceAdapter;
import com.brinotro.news.vo.AudioItemVO;
import com.brinotro.walian.R;
import com.brinotro.walian.base.core.BaseFragment;
import com.brinotro.walian.databinding.FragmentCollectedVoiceBinding;

import java.util.ArrayList;
import java.util.List;

public class CollectedVoiceFragment extends BaseFragment {
    private FragmentCollectedVoiceBinding binding;
    /**
     * Last page number requested; it starts at 1, is raised by load-more and lowered again when
     * that same page's request fails.
     */
    private int page = 1;

    /**
     * Created in initRecyclerView; while it is null, a successful response only toggles load-more
     * and stops the indicators.
     */
    private NewsVoiceAdapter adapter;

    public static CollectedVoiceFragment newInstance() {
        return new CollectedVoiceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment returns the root and
        // the system attaches it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_collected_voice, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground reloads page 1, so rows appended by load-more are replaced
        // by the first page again.
        page = 1;
        loadPage(page);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter and loading listener are set up before the first request so the response has
        // somewhere to go.
        initRecyclerView();
        page = 1;
        loadPage(page);
    }

    private void loadPage(int pageNum) {
        // pageNum is captured by the callback, so each response knows which page it belongs to
        // even if the page field has moved on since.
        ApiManager.getInstance().loadCollectPage(5, pageNum, new ResultCallback<CollectModel>() {
            @Override
            public void onSuccess(CollectModel collectModel, boolean fromCache) {
                // hasNextPage alone decides whether reaching the end of the list can trigger
                // onLoadMore.
                if (!collectModel.hasNextPage) {
                    binding.recyclerview.setLoadingMoreEnabled(false);
                } else {
                    binding.recyclerview.setLoadingMoreEnabled(true);
                }
                if (adapter != null) {
                    List<AudioItemVO> list = new ArrayList<>();
                    List<CollectModel.ListBean> listBeanList = collectModel.list;
                    for (CollectModel.ListBean listBean : listBeanList) {
                        // Entries with a null or empty mediaId are dropped because mediaId becomes
                        // the item's articleId; a page made only of such entries counts as empty
                        // below.
                        if (TextUtils.isEmpty(listBean.mediaId)) {
                            continue;
                        }
                        AudioItemVO vo = new AudioItemVO();
                        vo.articleId = listBean.mediaId;
                        vo.subTitle = listBean.subTitle;
                        vo.nickName = listBean.nickName;
                        vo.pubTime = listBean.pubTime;
                        vo.logo = listBean.appPictureUrl;
                        vo.tag = listBean.box;
                        vo.title = listBean.title;
                        vo.topIs = listBean.topIs;
                        vo.hot = listBean.palyNumStr;
                        vo.url = listBean.mediaUrl;
                        list.add(vo);
                    }

                    if (list.size() > 0) {
                        binding.recyclerview.setVisibility(View.VISIBLE);
                        binding.emptyView.setVisibility(View.GONE);
                        // Page 1 replaces the whole list and later pages append: with, say, 10
                        // items per page, pages 1 and 2 give 20 rows, and a refresh then shows 10.
                        if (pageNum == 1) {
                            adapter.setItems(list);
                        } else {
                            adapter.addItems(list);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty first page swaps the list for the empty view, while an empty
                        // later page keeps the rows already shown.
                        if (pageNum == 1) {
                            binding.recyclerview.setVisibility(View.GONE);
                            binding.emptyView.setVisibility(View.VISIBLE);
                        } else {
                            binding.recyclerview.setVisibility(View.VISIBLE);
                            binding.emptyView.setVisibility(View.GONE);
                        }
                    }
                }
                // Runs after every success, whether or not the adapter exists, so the indicators
                // are stopped after each response.
                stopRefreshing();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // A failed later page is asked for again by the next load-more.
                if (pageNum > 1 && page == pageNum) {
                    page--;
                }
                stopRefreshing();
            }
        });
    }

    /**
     * Ends the pull-to-refresh and load-more indicators 500 ms later on a Handler created on the
     * calling thread; any exception thrown while doing so is caught and ignored.
     */
    private void stopRefreshing() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (binding.recyclerview != null) {
                        binding.recyclerview.refreshComplete();
                        binding.recyclerview.loadMoreComplete();
                        binding.recyclerview.postInvalidate();
                    }
                } catch (Exception e) {
                }

            }
        }, 500);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Redraws the existing rows when the fragment becomes visible, without requesting new
        // data; before initRecyclerView the adapter is null and nothing happens.
        if (isVisibleToUser && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // destroy is called on the list widget before the base class tears down the view.
        if (binding.recyclerview != null) {
            binding.recyclerview.destroy();
        }
        super.onDestroyView();
    }

    private void initRecyclerView() {
        adapter = new NewsVoiceAdapter(getActivity());
        // With nested scrolling off, the list does not pass its scroll events to an enclosing
        // scrolling parent.
        binding.recyclerview.setNestedScrollingEnabled(false);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, which replaces the adapter items instead of
                // appending to them.
                page = 1;
                loadPage(page);
            }

            @Override
            public void onLoadMore() {
                // The page counter advances before the request, and steps back if that page
                // fails. For example, after pages 1 and 2 the next load-more asks for page 3.
                page++;
                loadPage(page);
            }
        });
    }

}
