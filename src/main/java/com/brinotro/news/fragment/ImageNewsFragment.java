/*
 * Shows one channel's image news in an XRecyclerView. When the view is created, it observes a
 * repository LiveData query and asks the repository to fetch, using channelId, cursor, page and
 * pageSize. Each emission is filtered to this channel and converted into ImageItemVO objects.
 * These are merged into the items map by articleId, then the map's values are sorted and handed to
 * the adapter. Pull-to-refresh clears the map and fetches again from the top row's pubTime.
 * Load-more advances page, moves the same observer onto a new query and fetches from the bottom
 * row's pubTime. page, lastPubTime, newsLiveData and items are shared between the observer and
 * both listeners.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalleza.widget.xrecyclerview.XRecyclerView;
import com.zalleza.datamanager.repository.news.NewsRepository;
import com.zalleza.datamanager.db.table.ImageNews;
import com.zalleza.utils.LogUtil;
import com.brinotro.news.R;
import com.brinotro.news.adapter.NewsImageAdapter;
import com.brinotro.news.databinding.FragmentImageBinding;
import com.brinotro.news.vo.ImageItemVO;
import com.brinotro.walian.base.core.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImageNewsFragment extends BaseFragment {


    private FragmentImageBinding binding;

    private NewsImageAdapter adapter;
    /**
     * Passed unchanged to every getImageNews query; nothing in this class reassigns it.
     */
    private long cursor = 0;
    /**
     * 1-based page number: reset to 1 on refresh and incremented on each load-more.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * The pubTime anchor sent to fetchImageNews, as a string; "0" means there is no anchor.
     */
    private String lastPubTime = "0";
    LiveData<List<ImageNews>> newsLiveData;
    private Observer<List<ImageNews>> observer;
    /**
     * Keyed by articleId, so an article arriving again replaces its earlier copy instead of
     * appearing twice. Iteration order is not defined, which is why the list is sorted before
     * display.
     */
    ConcurrentHashMap<String, ImageItemVO> items = new ConcurrentHashMap<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; DataBindingUtil.bind then attaches the generated binding to
        // this root.
        View view = inflater.inflate(R.layout.fragment_image,null);
        binding = DataBindingUtil.bind(view);
        return view;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before the observer is registered, because onChanged calls adapter.setItems.
        setupRecyclerView();

        // Relies on the arguments set by newInstance.
        final int channelId = getArguments().getInt("channelId");

        newsLiveData = NewsRepository.getInstance().getImageNews(channelId, cursor, page, pageSize);
        observer = new Observer<List<ImageNews>>() {
            @Override
            public void onChanged(@Nullable List<ImageNews> imageNewsList) {
                LogUtil.e("=当前channelId="+channelId+" 收到onChange size="+imageNewsList.size());
                boolean update = false;
                for(ImageNews item : imageNewsList) {
                    LogUtil.e("=当前channelId="+channelId+"   收到channelId="+item.channelid+"  imageNews size="+item.articleId);
                    // Rows for other channels are skipped. If none match, update stays false and
                    // the adapter is left as it was.
                    if(item.channelid == channelId) {
                        ImageItemVO itemVO = new ImageItemVO();
                        itemVO.subTitle = item.subTitle;
                        itemVO.nickName = item.nickName;
                        itemVO.intro = item.intro;
                        itemVO.pubTime = item.pubTime;
                        itemVO.articleId = item.articleId;
                        itemVO.logo = item.logo;
                        itemVO.topIs = item.topIs;
                        itemVO.tag = item.tag;
                        itemVO.title = item.title;
                        itemVO.type = item.type;
                        itemVO.hot = item.hot;
                        itemVO.channelid = item.channelid;
                        itemVO.url = item.url;
                        itemVO.shareUrl = item.shareUrl;
                        // Whichever copy arrives last is the one kept for an articleId.
                        if(items.containsKey(itemVO.articleId)) {
                            items.remove(itemVO.articleId);
                        }
                        items.put(itemVO.articleId,itemVO);
                        update = true;
                    }
                }
                // The list is rebuilt from the whole map on every emission, so earlier pages stay
                // in it.
                List<ImageItemVO> temp = mapToList(items);
                if(update) {
                    LogUtil.e("=当前channelId="+channelId+"  设置list size="+ temp.size());
                    // Ordered by ImageItemVO's natural ordering.
                    Collections.sort(temp);
                    adapter.setItems(temp);
                    adapter.notifyDataSetChanged();
                }
            }
        };
        if(newsLiveData!=null && observer!=null) {
            // Bound to this view, so a recreated view leaves no earlier observer behind.
            newsLiveData.observe(getViewLifecycleOwner(), observer);
        }
        // The first fetch uses the initial anchor "0" and page 1, flagged as an update.
        loadData(true);
    }
    /**
     * Copies the values into a new list, so the adapter's list is separate from the map.
     */
    private List<ImageItemVO> mapToList(ConcurrentHashMap<String, ImageItemVO> imageItems) {
        List<ImageItemVO> temp = new ArrayList<>();
        for(Map.Entry<String,ImageItemVO> imageItemVO : imageItems.entrySet()){
            temp.add(imageItemVO.getValue());
        }
        return temp;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // adapter is null until onViewCreated has run, and this hint can arrive before that.
        if (isVisibleToUser && adapter != null ) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The flag is passed through: true from the first load and refresh, false from load-more.
     */
    protected void loadData(boolean update) {
        int channelId = getArguments().getInt("channelId");
        NewsRepository.getInstance().fetchImageNews(channelId, lastPubTime, update, page, pageSize);
    }



    private void setupRecyclerView() {
        binding.recyclerview.setNestedScrollingEnabled(false);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new NewsImageAdapter(new ArrayList<>(), R.layout.news_item_image, com.brinotro.news.BR.data,getContext());
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);

        binding.recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {//下拉刷新
                List<ImageItemVO> data = adapter.getItems();
                if (data!=null && data.size()>0){//防止size=0
                    // Anchors the refresh at the first shown item's pubTime. With an empty list it
                    // starts from "0". Either way it asks for page 1.
                    lastPubTime = String.valueOf(data.get(0).pubTime);//列表最上面一条的时间
                }else {
                    lastPubTime = "0";//如果size=0, 直接传送的就是0
                }
                page = 1;

                //下拉刷新清空items
                items.clear();

                // With items cleared, the next emission rebuilds the list from scratch. Until then
                // the adapter keeps showing the old rows.
                loadData(true);
                // The header is closed after a fixed 2 seconds, whether or not new data has
                // arrived by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.recyclerview.refreshComplete();//刷新完毕
                        adapter.notifyDataSetChanged();
                    }
                },2000);


            }



            @Override
            public void onLoadMore() {//上拉加载
                List<ImageItemVO> data = adapter.getItems();
                if (data!=null && data.size()>0){//防止size=0
                    lastPubTime = String.valueOf(data.get(data.size() - 1).pubTime);//列表最下面一条的时间
                    // Example: with 20 rows shown from page 1, page becomes 2 and the anchor is
                    // the 20th row's pubTime.
                    page ++;//下一页
                }else {
                    // An empty list has no bottom row to page from, so page, the query and the
                    // observer are all left untouched.
                    return;
                }


                final int channelId = getArguments().getInt("channelId");

                // Detaches the observer from the previous page's query, so only the new query
                // feeds it.
                if (newsLiveData!=null && newsLiveData.hasObservers()) {
                    newsLiveData.removeObserver(observer);
                }
                // The new query uses the advanced page. The items map still holds earlier pages,
                // so the results merge with them.
                newsLiveData = NewsRepository.getInstance().getImageNews(channelId, cursor, page, pageSize);
                newsLiveData.observe(getViewLifecycleOwner(), observer);

                // false marks this fetch as load-more rather than refresh.
                loadData(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Like refresh, the footer is closed on a fixed 2-second timer.
                        binding.recyclerview.loadMoreComplete();//加载完毕
                    }
                },2000);

            }
        });
    }


    @Override
    public void onDestroyView() {
        int channelId = getArguments().getInt("channelId");
        LogUtil.e("===onDestroyView==channel="+channelId);
        if (binding.recyclerview != null) {
            // Tears down the XRecyclerView before the fragment's own view is destroyed.
            binding.recyclerview.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Stored as the "channelId" argument. onViewCreated, loadData, the listeners and onDestroyView
     * all read it back.
     */
    public static Fragment newInstance(int channelId) {
        ImageNewsFragment fragment = new ImageNewsFragment();
        Bundle args = new Bundle();
        args.putInt("channelId", channelId);
        fragment.setArguments(args);
        return fragment;
    }

}
