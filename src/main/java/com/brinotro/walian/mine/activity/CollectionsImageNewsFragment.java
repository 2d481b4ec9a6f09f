/*
 * Shows the user's collected image news as a paged list with pull-to-refresh and load-more.
 * loadPage asks ApiManager.loadCollect for one page number. It maps every entry with a non-empty
 * mediaId to an ImageItemVO, including its share link, then replaces the adapter items for page 1
 * or appends them for later pages. The page counter is shared by onViewCreated, onResume and the
 * loading listeners, and steps back when a later page fails. The indicators are stopped directly
 * inside each callback.
 */
package com.brinotro.walian.mine.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.model.CollectModel;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.widget.xrecyclerview.XRecyclerView;
import com.brinotro.news.BR;
import com.brinotro.news.adapter.NewsImageAdapter;
import com.brinotro.news.databinding.FragmentImageBinding;
import com.brinotro.news.vm.HomeImageModel;
import com.brinotro.news.vo.ImageItemVO;
import com.brinotro.walian.R;
import com.brinotro.walian.base.core.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CollectionsImageNewsFragment extends BaseFragment {
    private FragmentImageBinding binding;
    /**
     * Taken from the hosting activity's ViewModelProvider, so other fragments of the same activity
     * that ask for HomeImageModel get the same instance.
     */
    private HomeImageModel viewModel;
    private int page = 1;

    private NewsImageAdapter adapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(getActivity()).get(HomeImageModel.class);
        // Inflated with a null parent, so the root's layout parameters are not resolved against a
        // container; bind then attaches the binding to this existing view.
        View view = inflater.inflate(R.layout.fragment_image, null);
        binding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        page = 1;
        loadPage(page);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the foreground reloads page 1, replacing any rows added by load-more.
        page = 1;
        loadPage(page);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only redraws the rows already held; the adapter is null until initRecyclerView runs.
        if (isVisibleToUser && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void loadPage(int pageNum) {
        // Only the page number is passed; pageNum stays captured so the callback can tell first
        // pages from later ones.
        ApiManager.getInstance().loadCollect(pageNum, new ResultCallback<CollectModel>() {
            @Override
            public void onSuccess(CollectModel collectModel, boolean fromCache) {
                // Load-more stays on only while the server reports a further page.
                if (!collectModel.hasNextPage) {
                    binding.recyclerview.setLoadingMoreEnabled(false);
                } else {
                    binding.recyclerview.setLoadingMoreEnabled(true);
                }
                if (adapter != null) {
                    List<ImageItemVO> list = new ArrayList<>();
                    List<CollectModel.ListBean> listBeanList = collectModel.list;
                    for (CollectModel.ListBean listBean : listBeanList) {
                        // Entries without a mediaId are skipped, since it becomes the articleId;
                        // if all are skipped, the page is treated as empty.
                        if (TextUtils.isEmpty(listBean.mediaId)) {
                            continue;
                        }
                        ImageItemVO vo = new ImageItemVO();
                        vo.subTitle = listBean.subTitle;
                        vo.nickName = listBean.nickName;
                        vo.pubTime = listBean.pubTime;
                        vo.articleId = listBean.mediaId;
                        vo.logo = listBean.appPictureUrl;
                        vo.topIs = listBean.topIs;
                        vo.tag = listBean.box;
                        vo.title = listBean.title;
                        vo.hot = listBean.palyNumStr;
                        vo.url = listBean.mediaUrl;
                        // This mapping also copies the share link into the item.
                        vo.shareUrl = listBean.shareUrl;
                        list.add(vo);
                    }
                    if (list.size() > 0) {
                        binding.recyclerview.setVisibility(View.VISIBLE);
                        binding.emptyView.setVisibility(View.GONE);
                        // For example, page 1 resets the rows to its own items, and page 3 adds
                        // its items after those from pages 1 and 2.
                        if (pageNum == 1) {
                            adapter.setItems(list);
                        } else {
                            adapter.addItems(list);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty first page shows the empty view, while an empty later page
                        // leaves the existing rows visible.
                        if (pageNum == 1) {
                            binding.recyclerview.setVisibility(View.GONE);
                            binding.emptyView.setVisibility(View.VISIBLE);
                        } else {
                            binding.recyclerview.setVisibility(View.VISIBLE);
                            binding.emptyView.setVisibility(View.GONE);
                        }
                    }
                }
                // Both indicators are stopped at once, with no delay, whether or not the adapter
                // exists.
                binding.recyclerview.refreshComplete();
                binding.recyclerview.loadMoreComplete();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // A failed later page is asked for again by the next load-more.
                if (pageNum > 1 && page == pageNum) {
                    page--;
                }
                binding.recyclerview.refreshComplete();
                binding.recyclerview.loadMoreComplete();
            }
        });
    }

    private void initRecyclerView() {
        binding.recyclerview.setNestedScrollingEnabled(false);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with an empty list, and each row is bound from layout news_item_image with its
        // item set as the BR.data variable.
        adapter = new NewsImageAdapter(new ArrayList<>(), R.layout.news_item_image, BR.data, getContext());
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadPage(page);
            }

            @Override
            public void onLoadMore() {
                // The counter is incremented before the request and decremented if that page
                // fails; after page 2, load-more asks for page 3.
                page++;
                loadPage(page);
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (binding.recyclerview != null) {
            // destroy is called on the list widget before the base class releases the view.
            binding.recyclerview.destroy();
        }
        super.onDestroyView();
    }

    public static Fragment newInstance() {
        return new CollectionsImageNewsFragment();
    }

}
