/*
 * Paged message list. loadMessages fetches page pageIndex: a response while isFirstLoad is true
 * replaces the adapter data, and later responses append to it; the empty view is then toggled.
 * Pull-to-refresh waits two seconds, resets to page 1 and reloads. Load-more advances pageIndex
 * while the last page reported hasNextPage. Tapping an item that has a url records an analytics
 * event, marks the message read and routes to that url.
 */
package com.brinotro.walian.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabevik.umeng.AnalyticsHelper;
import com.zalleza.datamanager.DataRepositoryHolder;
import com.zalleza.datamanager.model.MessageModel;
import com.zalleza.datamanager.model.StringResult;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.CalendarDateUtils;
import com.zalleza.utils.ImageLoader;
import com.zalleza.utils.Logger;
import com.brinotro.walian.R;
import com.brinotro.walian.base.core.RouteDispathActivity;
import com.brinotro.walian.base.core.TitleActivity;
import com.brinotro.walian.databinding.ActivityMessageListBinding;

import java.util.HashMap;

@Route(path = "/user/message")
public class MessageListActivity extends TitleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private ActivityMessageListBinding binding;
    private MessageAdapter adapter;
    private MessageModel msgModel;
    /**
     * True means the next page with a list replaces the adapter data instead of appending. While
     * it is true, onRefresh starts no new load.
     */
    private boolean isFirstLoad = true;
    /**
     * hasNextPage is copied from the most recent successful page and decides whether load-more
     * requests another page.
     */
    private boolean hasNextPage, hasPreviousPage;
    /**
     * 1-based page number; refresh resets it to 1 and load-more increments it.
     */
    private int pageIndex = 1;
    protected SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (ActivityMessageListBinding) bindContentView(R.layout.activity_message_list);
        initViews();
        loadMessages();
    }

    public void initViews() {
        binding.messageSrl.setColorSchemeResources(android.R.color.holo_purple,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        binding.messageSrl.setOnRefreshListener(this);
        adapter = new MessageAdapter();
        binding.recyclerMessage.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerMessage.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, binding.recyclerMessage);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Items without a url ignore the tap.
                if (!TextUtils.isEmpty(MessageListActivity.this.adapter.getData().get(position).url)) {
                    HashMap<String, String> umengParams = new HashMap<>();
                    umengParams.put("message_click", MessageListActivity.this.adapter.getData().get(position).title);
                    AnalyticsHelper.recordMapEvent(MessageListActivity.this, "message_page", umengParams);
                    markMessageRead(position);
                    RouteDispathActivity.route(MessageListActivity.this,
                            MessageListActivity.this.adapter.getData().get(position).url);
                }
            }
        });
    }

    private void loadMessages() {
        // Captures the page requested, since pageIndex may move before the callback runs. Example:
        // page 3 fails while pageIndex is still 3, so pageIndex drops to 2 and the next load-more
        // asks for 3 again.
        final int page = pageIndex;
        DataRepositoryHolder dataRepositoryHolder = new DataRepositoryHolder();
        dataRepositoryHolder.repository.loadMessages(page, new ResultCallback<MessageModel>() {
            @Override
            public void onSuccess(MessageModel itemModel, boolean isCache) {
                msgModel = itemModel;

                hasNextPage = msgModel.hasNextPage;
                hasPreviousPage = msgModel.hasPreviousPage;
                // A null list leaves the rows untouched but still updates the paging flags and the
                // empty view.
                if (msgModel.list != null) {
                    if (isFirstLoad) {
                        isFirstLoad = false;
                        adapter.setNewData(msgModel.list);
                    } else {
                        adapter.addData(msgModel.list);
                    }
                }
                if (adapter.getData().size() == 0) {
                    binding.llEmptyView.setVisibility(View.VISIBLE);
                    binding.recyclerMessage.setVisibility(View.GONE);
                } else {
                    binding.recyclerMessage.setVisibility(View.VISIBLE);
                    binding.llEmptyView.setVisibility(View.GONE);
                }
                // Lets the adapter fire onLoadMoreRequested again at the bottom of the list.
                adapter.loadMoreComplete();
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                // A failed first page lets the next refresh load again; a failed later page is
                // asked for again by the next load-more.
                if (page == 1) {
                    isFirstLoad = false;
                } else if (page == pageIndex) {
                    pageIndex--;
                }
                adapter.loadMoreComplete();
            }
        });
    }

    public void markMessageRead(int position) {
        DataRepositoryHolder dataRepositoryHolder = new DataRepositoryHolder();
        // Sends the item's message_id and message_type. The result is only logged; the row in the
        // list is not changed.
        dataRepositoryHolder.repository.readMessage(adapter.getData().get(position).message_id,
                adapter.getData().get(position).message_type, new ResultCallback<StringResult>() {
            @Override
            public void onSuccess(StringResult itemModel, boolean isCache) {
                Logger.e(itemModel.result);
            }
        });
    }


    public static Intent createIntent(Context context) {
        return new Intent(context, MessageListActivity.class);
    }

    @Override
    public void onRefresh() {
        // Runs after 2000 ms. The spinner is stopped right after the request is issued, not when
        // the response arrives. If a first load is still marked as pending, no second request is
        // made.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
                if (!isFirstLoad) {
                    isFirstLoad = true;
                    pageIndex = 1;
                    loadMessages();
                }
                binding.messageSrl.setRefreshing(false);
                adapter.setEnableLoadMore(true);
            }
        }, 2000);
    }

    @Override
    public void onLoadMoreRequested() {
        // With no next page, the adapter shows its end state and pageIndex stays put.
        if (!hasNextPage) {
            adapter.loadMoreEnd();
        } else {
            pageIndex++;
            loadMessages();
        }
    }

    /**
     * Each row uses item_message and is bound by bindMessage.
     */
    public class MessageAdapter extends BaseQuickAdapter<MessageModel.ListBean, BaseViewHolder> {

        public MessageAdapter() {
            super(R.layout.item_message);

        }

        @Override
        protected void convert(BaseViewHolder helper, MessageModel.ListBean item) {
            bindMessage(helper, item);
        }

        /**
         * 绑定数据
         */
        protected void bindMessage(BaseViewHolder holder, MessageModel.ListBean messageModel) {
            holder.setText(R.id.tv_message_time, CalendarDateUtils.formatDate(messageModel.send_time)).setText(R.id.tv_message_title, messageModel.title).setText(R.id.tv_message_content, messageModel.content);
            ImageView imageView = holder.getView(R.id.iv_message);
            // The image visibility is set both ways because row views are reused; a row without
            // picture_url must not keep an earlier image.
            if (TextUtils.isEmpty(messageModel.picture_url)) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.load(imageView, messageModel.picture_url, R.mipmap.common_error);
            }
            // Registers ll_notice_message as a child-click view so onItemChildClick fires for it.
            holder.addOnClickListener(R.id.ll_notice_message);
        }
    }


}
