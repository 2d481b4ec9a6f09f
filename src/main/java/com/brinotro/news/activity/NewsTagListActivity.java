/*
 * Lists articles for one tag, 20 per page. Each request uses the current intent's tagId, a first
 * page replaces the adapter's items, and later pages are appended. The recycler's refresh and
 * load-more callbacks drive the page counter. Pausing sets reloadOnResume so that coming back
 * reloads page 1, and onNewIntent switches to the new tag and clears that flag. The title comes
 * from the intent's tagName.
 */
package com.brinotro.news.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.model.NewsTagListModel;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.widget.xrecyclerview.XRecyclerView;
import com.brinotro.news.R;
import com.brinotro.news.adapter.NewsTagListAdapter;
import com.brinotro.news.databinding.ActivityNewsTagListBinding;
import com.brinotro.news.vo.ImageItemVO;
import com.brinotro.walian.base.core.TitleActivity;

import java.util.ArrayList;
import java.util.List;

public class NewsTagListActivity extends TitleActivity {

    private ActivityNewsTagListBinding binding;
    private NewsTagListAdapter adapter = null;
    /**
     * 1-based. Refresh, a new tag and a return to the screen reset it to 1, and load-more increments
     * it before the request.
     */
    private int page = 1;
    /**
     * Set when the screen pauses, so that a return reloads; onCreate and onNewIntent load page 1
     * themselves.
     */
    private boolean reloadOnResume = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        transparentStatusbar(false);
        super.onCreate(savedInstanceState);
        // The view is inflated first and then bound, so the same view serves as content view and
        // binding root.
        View view = getLayoutInflater().inflate(R.layout.activity_news_tag_list, null);
        setContentView(view);
        binding = DataBindingUtil.bind(view);
        setupRecyclerView();

        loadTagList(page);
    }


    /**
     * Refresh sets page back to 1 and load-more increments it; each then requests that page.
     */
    private void setupRecyclerView() {
        binding.recyclerview.setNestedScrollingEnabled(false);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsTagListAdapter(this);
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadTagList(page);
            }

            @Override
            public void onLoadMore() {
                page++;
                loadTagList(page);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The title is set again on every resume from whichever intent is current.
        setTitle(getIntent().getStringExtra("tagName"));
        // Coming back reloads from the first page, which replaces the list.
        if (reloadOnResume) {
            reloadOnResume = false;
            page = 1;
            loadTagList(page);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        reloadOnResume = true;
    }

    /**
     * The parameter shadows the field, so the callback checks the page this request was made for,
     * even if the field has changed since.
     */
    private void loadTagList(final int page) {
        ApiManager.getInstance().loadNewsTags("", getIntent().getStringExtra("tagId"), page, 20, new ResultCallback<NewsTagListModel>() {
            @Override
            public void onSuccess(NewsTagListModel object, boolean isCache) {
                // An absent list counts as an empty page. Loading more stays on while pages bring
                // items.
                NewsTagListModel.ListBeanX list = object.getList() != null ? object.getList() : new NewsTagListModel.ListBeanX();
                // An empty page turns load-more off, and a page with items turns it back on.
                if (list.getList().isEmpty()) {
                    binding.recyclerview.setLoadingMoreEnabled(false);
                } else {
                    binding.recyclerview.setLoadingMoreEnabled(true);
                }
                // Without an adapter nothing is updated, and refresh and load-more are not marked
                // complete.
                if (adapter != null) {
                    List<ImageItemVO> listVOs = new ArrayList<>();
                    for (NewsTagListModel.ListBeanX.ListBean listsBean : list.getList()) {
                        ImageItemVO item = new ImageItemVO();
                        item.subTitle = listsBean.getSubTitle();
                        item.nickName = listsBean.getNickName();
                        item.pubTime = listsBean.getPubTime();
                        item.articleId = listsBean.getMediaId();
                        item.logo = listsBean.getAppPictureUrl();
                        item.topIs = listsBean.getTopIs();
                        item.tag = listsBean.getBox();
                        item.title = listsBean.getTitle();
                        item.hot = listsBean.getPalyNumStr();
                        item.url = listsBean.getMediaUrl();
                        item.shareUrl=listsBean.getShareUrl();
                        listVOs.add(item);
                    }
                    if (listVOs.size() > 0) {
                        binding.recyclerview.setVisibility(View.VISIBLE);
                        binding.emptyView.setVisibility(View.GONE);
                        // Page 1 replaces the items, so a refresh or a return to the screen does
                        // not duplicate rows.
                        if (page == 1) {
                            adapter.setItems(listVOs);
                        } else {
                            adapter.addItems(listVOs);
                        }
                        adapter.notifyDataSetChanged();
                    } else {

                        // An empty first page shows the empty view. An empty later page keeps the
                        // list that is already shown.
                        if (page == 1) {
                            binding.recyclerview.setVisibility(View.GONE);
                            binding.emptyView.setVisibility(View.VISIBLE);
                        } else {
                            binding.recyclerview.setVisibility(View.VISIBLE);
                            binding.emptyView.setVisibility(View.GONE);
                        }
                    }
                    // Both completions are signalled after every handled response, whichever
                    // action started the request.
                    binding.recyclerview.refreshComplete();
                    binding.recyclerview.loadMoreComplete();
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent, because getIntent() supplies tagId in loadTagList and tagName in
        // onResume. The new tag starts at its first page.
        setIntent(intent);
        setTitle(intent.getStringExtra("tagName"));
        page = 1;
        loadTagList(page);
        // Cleared after the load so that a pending pause flag cannot reload the new tag a second
        // time on the next resume.
        reloadOnResume = false;
    }
}
