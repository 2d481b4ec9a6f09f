/*
 * Loads the list of manual sections from the API and shows each as a page in a ViewPager, linked
 * to a vertical tab bar. Page 0 is filled from the list response itself when the adapter builds
 * it; any other page gets its banner and sub-item list only when selected, through a second
 * request for that section's detail. One inflated view per section is created up front and shared
 * by the activity and the adapter, so views and sections share the same index. A single banner
 * field follows the page filled last: each refill stops the banner it held, and resume and pause
 * start and stop it.
 */
package com.brinotro.walian.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.model.HandBookSecondListBean;
import com.zalleza.datamanager.model.NewManual;
import com.zalleza.datamanager.model.NewManualDetail;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.DensityUtils;
import com.zalleza.widget.verticaltablayout.adapter.VerticalTabProvider;
import com.zalleza.widget.verticaltablayout.widget.VerticalTabItems;
import com.brinotro.walian.R;
import com.brinotro.walian.base.core.RouteDispathActivity;
import com.brinotro.walian.base.core.TitleActivity;
import com.brinotro.walian.base.widget.Banner;
import com.brinotro.walian.databinding.ActivityNewManualBinding;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/helper")
public class NewManualActivity extends TitleActivity {
    private ActivityNewManualBinding binding;
    /**
     * One inflated item_manual view per section, in the same order as the result list; the pager
     * adapter uses this same list as its pages, so views stay alive after they leave the pager.
     */
    private List<View> pageViews = new ArrayList<>();
    /**
     * Null until a page has been filled; startBanner and stopBanner skip it while null.
     */
    private Banner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersionEnabled(false);
        super.onCreate(savedInstanceState);
        binding = (ActivityNewManualBinding) bindContentView(R.layout.activity_new_manual);

        loadManuals();

    }
    public void loadManuals() {
        showLoading();
        // Loading is hidden on both success and failure; on failure no pages are built.
        ApiManager.getInstance().loadNewManual(true, new ResultCallback<NewManual>() {
            @Override
            public void onSuccess(NewManual newManual, boolean isCache) {
                hideLoading();
                showManuals(newManual);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                hideLoading();
            }
        });

    }


    public void showManuals(final NewManual newManual) {
        // Null or empty data returns early, so the pager gets no adapter and the screen stays
        // without pages.
        if (newManual == null || newManual.result == null || newManual.result.size() == 0) {
            return;
        }
        for (int i = 0; i < newManual.result.size(); i++) {
            View view = View.inflate(this, R.layout.item_manual, null);
            // The vertical tab bar reads these two icons back through getIcon.
            newManual.result.get(i).mSelectIcon = R.drawable.tab_manual_select;
            newManual.result.get(i).mNormalIcon = R.drawable.tab_manual_normal;
            pageViews.add(view);
        }
        binding.manualViewpager.setAdapter(new ManualPagerAdapter(newManual.result, pageViews));
        // Runs before the page listener is added, so page 0 gets no detail request;
        // instantiateItem fills it from the list data instead.
        binding.manualViewpager.setCurrentItem(0, false);
        binding.manualViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // The detail is requested on every selection, including a return to a page already
                // shown, and the page's banner and list are rebuilt from each response.
                ApiManager.getInstance().loadNewManualDetail(newManual.result.get(position).handbook_first_id, true, new ResultCallback<NewManualDetail>() {
                    @Override
                    public void onSuccess(final NewManualDetail newManualDetail, boolean isCache) {
                        // Stops the banner of the page left, then repoints the shared banner field
                        // at the selected page's banner, so resume and pause control the page the
                        // user chose last.
                        stopBanner();
                        banner = (Banner) pageViews.get(position).findViewById(R.id.manual_banner_cover);
                        banner.setBannerStyle(4);
                        //设置小圆点的位置
                        banner.setIndicatorGravity(6);
                        banner.setDelayTime(5000);
                        if (newManualDetail != null && newManualDetail.handBookAdList != null && newManualDetail.handBookAdList.size() != 0) {
                            banner.setVisibility(View.VISIBLE);
                            List<String> imageUrls = new ArrayList<>();
                            String[] mTitleList = new String[newManualDetail.handBookAdList.size()];
                            int i = 0;
                            for (NewManualDetail.HandBookAdListBean bookAdListBean : newManualDetail.handBookAdList) {
                                imageUrls.add(bookAdListBean.picture_url);
                                mTitleList[i] = bookAdListBean.title;
                                i++;
                            }
                            // Stopping and resetting first matters because the same banner can be
                            // refilled when its page is selected again.
                            banner.stopAutoPlay();
                            banner.reset();
                            banner.setAutoPlay(true);
                            banner.setShowBottomView(false);
                            banner.setImages(imageUrls);
                            banner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
                                @Override
                                public void onBannerClick(View view, int position) {
                                    // The click position is treated as one-based: a click
                                    // reporting 1 reads ad index 0, and 2 reads index 1.
                                    NewManualDetail.HandBookAdListBean bookAdListBean = newManualDetail.handBookAdList.get(position - 1);
                                    RouteDispathActivity.route(NewManualActivity.this, bookAdListBean.url);
                                }

                            });
                        } else {
                            banner.setVisibility(View.GONE);
                        }
                        RecyclerView recyclerView = (RecyclerView) pageViews.get(position).findViewById(R.id.recycler_desc);
                        // A new layout manager and adapter are made on each fill, so rows from an
                        // earlier response are not kept in the new adapter.
                        LinearLayoutManager llm = new LinearLayoutManager(NewManualActivity.this);
                        recyclerView.setLayoutManager(llm);
                        ManualContextAdapter adapter = new ManualContextAdapter();
                        // When the response has no sub-items, no adapter is set here, so the list
                        // keeps any adapter set by an earlier selection of this page.
                        if (newManualDetail != null && newManualDetail.handBookSecondList != null && newManualDetail.handBookSecondList.size() != 0) {
                            (pageViews.get(position).findViewById(R.id.manual_line)).setVisibility(View.VISIBLE);
                            adapter.addData(newManualDetail.handBookSecondList);
                            recyclerView.setAdapter(adapter);
                            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                                    // The click index matches the list because the adapter was
                                    // filled from this same list, in order.
                                    HandBookSecondListBean bean = newManualDetail.handBookSecondList.get(i);
                                    Intent intent = new Intent(NewManualActivity.this, NewManualDetailActivity.class);
                                    // The detail screen receives the sub-item id under the key
                                    // "newsId".
                                    intent.putExtra("newsId", bean.handbook_second_id);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            (pageViews.get(position).findViewById(R.id.manual_line)).setVisibility(View.GONE);

                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                    }

                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.verticalTab.setupWithViewPager(binding.manualViewpager);
    }

    /**
     * Serves the pre-inflated views as pages and also gives the vertical tab bar an icon and a
     * title for each position. manuals and views have equal length because showManuals adds one
     * view per section.
     */
    private class ManualPagerAdapter extends PagerAdapter implements VerticalTabProvider {
        private List<NewManual.ResultBean> manuals = new ArrayList<>();
        private NewManualDetail emptyDetail = new NewManualDetail();
        private List<View> views = new ArrayList<>();

        public ManualPagerAdapter(List<NewManual.ResultBean> manuals, List<View> views) {
            this.views = views;
            this.manuals = manuals;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public VerticalTabItems.TabIcon getIcon(int position) {
            // Uses the icon pair set in showManuals and converts the margin and size from dp to
            // pixels.
            return new VerticalTabItems.TabIcon.TabIconBuilder()
                    .setIcon(manuals.get(position).mSelectIcon, manuals.get(position).mNormalIcon)
                    .setIconGravity(Gravity.START)
                    .setIconMargin(DensityUtils.dpToPx(16.0F))
                    .setIconSize(DensityUtils.dpToPx(3.0F), DensityUtils.dpToPx(44.0F))
                    .build();
        }

        @Override
        public VerticalTabItems.TabTitle getTitle(int position) {
            return new VerticalTabItems.TabTitle.TabTitleBuilder()
                    .setContent(manuals.get(position).app_title)
                    .setTextColor(Color.parseColor("#232346"), Color.parseColor("#555658"))
                    .build();
        }

        @Override
        public int getBackground(int position) {
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // A page is identified by its view, because instantiateItem returns the view itself as
            // the page key.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // the first page is filled from the list data; other pages load their details when selected
            if (position == 0) {
                // Also sets the shared banner field, so page 0's banner is the one resume and
                // pause control until another page is selected. The banner it held is stopped
                // first, as on a page selection.
                stopBanner();
                // This branch runs each time page 0 is built again, not only the first time, so
                // the field is repointed at page 0's banner on every rebuild.
                banner = (Banner) pageViews.get(position).findViewById(R.id.manual_banner_cover);
                banner.setBannerStyle(4);
                //设置小圆点的位置
                banner.setIndicatorGravity(6);
                banner.setDelayTime(5000);
                // A null or empty ad list hides the banner, so no images are set.
                if (manuals.get(0).handBookAdList == null || manuals.get(0).handBookAdList.size() == 0) {
                    banner.setVisibility(View.GONE);
                } else {
                    banner.setVisibility(View.VISIBLE);
                    List<String> imageUrls = new ArrayList<>();
                    String[] mTitleList = new String[manuals.get(0).handBookAdList.size()];
                    int i = 0;
                    for (NewManual.ResultBean.HandBookAdListBean bookAdListBean : manuals.get(0).handBookAdList) {
                        imageUrls.add(bookAdListBean.picture_url);
                        mTitleList[i] = bookAdListBean.title;
                        i++;
                    }
                    banner.stopAutoPlay();
                    banner.reset();
                    banner.setAutoPlay(true);
                    banner.setShowBottomView(false);
                    banner.setImages(imageUrls);
                    banner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
                        @Override
                        public void onBannerClick(View view, int position) {
                            // Same one-based position as in the detail callback, here read from
                            // the first section's own ad list.
                            NewManual.ResultBean.HandBookAdListBean bookAdListBean = manuals.get(0).handBookAdList.get(position - 1);
                            RouteDispathActivity.route(NewManualActivity.this, bookAdListBean.url);
                        }
                    });
                }
                RecyclerView recyclerView = (RecyclerView) pageViews.get(position).findViewById(R.id.recycler_desc);
                LinearLayoutManager llm = new LinearLayoutManager(NewManualActivity.this);
                recyclerView.setLayoutManager(llm);
                ManualContextAdapter adapter = new ManualContextAdapter();
                // A null or empty sub-item list hides the divider and leaves the list without an
                // adapter.
                if (manuals.get(0).handBookSecondList == null || manuals.get(0).handBookSecondList.size() == 0) {
                    (pageViews.get(position).findViewById(R.id.manual_line)).setVisibility(View.GONE);
                } else {
                    (pageViews.get(position).findViewById(R.id.manual_line)).setVisibility(View.VISIBLE);
                    adapter.addData(manuals.get(0).handBookSecondList);
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                            // Index i matches handBookSecondList because the adapter was filled
                            // from that list in order.
                            HandBookSecondListBean bean = manuals.get(0).handBookSecondList.get(i);
                            Intent intent = new Intent(NewManualActivity.this, NewManualDetailActivity.class);
                            intent.putExtra("newsId", bean.handbook_second_id);
                            startActivity(intent);
                        }

                    });

                }

            }
            // The description is set for every page, page 0 included, from the list response
            // alone.
            TextView textViewCover = (TextView) views.get(position).findViewById(R.id.tv_desc);
            textViewCover.setText(manuals.get(position).description);
            // The same view object is added back each time a page returns, so content set by an
            // earlier selection is still on it.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached; it stays in the list for the next time this position is
            // built.
            container.removeView(views.get(position));
        }
    }

    /**
     * Each row shows a sub-item's title; clicks on the row layout reach the item-child listener
     * set by the code that builds the list.
     */
    public class ManualContextAdapter extends BaseQuickAdapter<HandBookSecondListBean, BaseViewHolder> {
        public ManualContextAdapter() {
            super(R.layout.item_manual_context);
        }

        @Override
        protected void convert(BaseViewHolder helper, HandBookSecondListBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, HandBookSecondListBean item) {
            helper.setText(R.id.tv_manual_text, item.app_title);
            helper.addOnClickListener(R.id.ll_item_manual);
        }
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, NewManualActivity.class);
    }

    /**
     * Turns auto-play on again before starting, so the banner runs even if auto-play was switched
     * off.
     */
    public void startBanner() {
        if (banner != null) {
            banner.setAutoPlay(true);
            banner.startAutoPlay();
        }
    }
    public void stopBanner() {
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the banner of the page filled last when the screen comes back.
        startBanner();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops that banner while the screen is paused, so it does not cycle images unseen.
        stopBanner();
    }

}
