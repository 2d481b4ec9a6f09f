/*
 * Shows market prices as a pager with one IndexFragment per coin name, plus a tab strip built from
 * the same list in the same order. loadCoinData fetches the coin list. On success it replaces
 * coinModel and rebuilds tabs and pages through showCoinPrices; on failure it hides the content
 * and shows a network-error view that retries when tapped. tvCalculator opens CoinSwitchActivity
 * for the current coin with request code 1, and onActivityResult moves the tabs and pager to the
 * returned coin. The list is also reloaded whenever the fragment becomes visible while its list is
 * empty.
 */
package com.brinotro.walian.app;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.model.CoinModel;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.Logger;
import com.brinotro.walian.R;
import com.brinotro.walian.XCApplication;
import com.brinotro.walian.base.core.BaseFragment;
import com.brinotro.walian.databinding.FragmentCoinPriceBinding;
import com.brinotro.walian.market.IndexFragment;
import com.brinotro.walian.market.view.CoinSwitchActivity;

import java.util.ArrayList;
import java.util.List;

public class CoinPriceFragment extends BaseFragment {
    /**
     * Set in onCreateView and null before then, which is why onFailure and setUserVisibleHint
     * check it.
     */
    private FragmentCoinPriceBinding binding;
    /**
     * Replaced on each successful load. Pager index i maps to coins.get(i) because pages and tabs
     * are built from this list in order.
     */
    private CoinModel                coinModel   = new CoinModel();
    /**
     * The coin name returned by CoinSwitchActivity; it is only read inside onActivityResult.
     */
    private String                   selectedCoin;

    public static CoinPriceFragment newInstance() {
        return new CoinPriceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coin_price, container, false);
        binding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadCoinData();
        binding.tvCalculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.error("123321====" + "CoinPriceFragment" + binding.coinViewpager.getCurrentItem());
                // Page i is assumed to show coinModel.coins.get(i), which holds because
                // showCoinPrices builds one page per coin in list order. Request code 1 is matched
                // in onActivityResult. Before the list arrives, or with an empty one, there is no
                // coin to switch from.
                if (coinModel.coins.isEmpty()) {
                    return;
                }
                CoinPriceFragment.this.startActivityForResult(CoinSwitchActivity.createIntentForCoin(CoinPriceFragment.this.getActivity(), coinModel.coins.get(binding.coinViewpager.getCurrentItem())), 1);

            }
        });
        // Keeps up to five pages on each side of the current one alive, so moving between nearby
        // coins does not recreate their IndexFragments.
        binding.coinViewpager.setOffscreenPageLimit(5);
        // Tapping the network-error view repeats the same load. On success showCoinPrices hides
        // the view again.
        binding.networkerror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCoinData();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 from the tvCalculator handler is handled. RESULT_OK with no data
        // reloads the whole list instead of selecting a coin.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            if (data != null) {
                selectedCoin = data.getStringExtra("coinEnName");
                if (!TextUtils.isEmpty(selectedCoin)) {
                    // Compares each coin name with the returned coinEnName. For example, coins
                    // [BTC, ETH] with "ETH" returned selects index 1 on the tab strip and pager.
                    // No match changes nothing. The loop does not break, so with duplicate names
                    // the last match wins.
                    for (int i = 0; i < coinModel.coins.size(); i++) {
                        if (coinModel.coins.get(i).equals(selectedCoin)) {
                            binding.coinTabDetail.onPageSelected(i);
                            binding.coinTabDetail.scrollToTab(i, 0);
                            binding.coinViewpager.setCurrentItem(i);
                        }
                    }
                }
            } else {
                loadCoinData();
            }
        }
    }

    public void loadCoinData() {
        // The leading true is passed through as given. The cached flag is ignored, so cached and
        // fresh results both trigger a full rebuild.
        ApiManager.getInstance().loadCoins(true, new ResultCallback<CoinModel>() {
            @Override
            public void onSuccess(CoinModel coinModel, boolean cached) {
                // The parameter shadows the field, so the field is assigned explicitly before the
                // rebuild reads it.
                CoinPriceFragment.this.coinModel = coinModel;
                showCoinPrices(CoinPriceFragment.this.coinModel);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // Guards the case where the failure arrives before onCreateView. onSuccess has no
                // such check and relies on the try/catch in showCoinPrices.
                if (binding != null) {
                    binding.llContentContainer.setVisibility(View.GONE);
                    binding.networkerror.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Rebuilds the tabs and pages from scratch on every call. Existing page listeners are cleared
     * first so repeated loads do not stack listeners that forward selections to the tab strip.
     */
    public void showCoinPrices(CoinModel coinModel) {
        try {
            binding.llContentContainer.setVisibility(View.VISIBLE);
            binding.networkerror.setVisibility(View.GONE);
            binding.coinViewpager.clearOnPageChangeListeners();
            binding.coinTabDetail.setupWithViewPager(coinModel.coins, binding.coinViewpager);
            // A new adapter on the child fragment manager each time, holding one IndexFragment per
            // coin in tab order.
            FragmentListAdapter adapter = new FragmentListAdapter(getChildFragmentManager());
            for (String coin : coinModel.coins) {
                IndexFragment fragment = IndexFragment.newInstance(coin);
                adapter.addFragment(fragment);
            }
            binding.coinViewpager.setPagingEnabled(true);
            binding.coinViewpager.setAdapter(adapter);
            binding.coinViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the tab strip highlight in step with pages changed by swiping.
                    binding.coinTabDetail.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger.error("==========" + e.toString());
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when visible, the view is bound and coins is non-null but empty. For
        // example, an empty list after a failed load triggers a reload, while a list of three
        // coins does not.
        if (isVisibleToUser && coinModel != null && coinModel.coins != null && coinModel.coins.size() <= 0 && binding != null) {
            loadCoinData();
        }
        // Runs on every visibility change, whether the fragment becomes visible or hidden.
        XCApplication.setupJPushTags(getContext());
    }

    /**
     * Pages come only from addFragment, and the count is the list size. As a state adapter it may
     * destroy the state of pages outside the offscreen limit.
     */
    static class FragmentListAdapter extends FragmentStatePagerAdapter {
        final List<Fragment> fragments = new ArrayList<>();

        public FragmentListAdapter(FragmentManager manager) {
            super(manager);
        }

        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
