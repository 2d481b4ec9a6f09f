/*
 * Shows the user's collections as three swipeable pages (articles, videos, audio) under a custom
 * tab strip, and keeps the pager and the tabs in step both ways. Swiping selects the matching tab,
 * and tapping a tab jumps the pager to that page with no scroll animation. The pager and the tabs
 * are matched only by index, so the adapter pages and the tab labels must be added in the same
 * order.
 */
package com.brinotro.walian.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalleza.widget.CustomTabView;
import com.brinotro.walian.R;
import com.brinotro.walian.base.core.TitleActivity;
import com.brinotro.walian.databinding.ActivityMyCollectionBinding;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends TitleActivity {

    private ActivityMyCollectionBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must be assigned before setupPages, which reads both the pager and the tab
        // container from it.
        binding = (ActivityMyCollectionBinding) bindContentView(R.layout.activity_my_collection);

        setupPages();

        setBackEnabled(false);

    }

    public static Intent newIntent(Context context) {
        return new Intent(context, MyCollectionActivity.class);
    }


    public void setupPages() {
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager());
        // Page order here fixes the index each tab maps to: article fragment at 0, video at 1,
        // audio at 2.
        adapter.addPage(CollectionsImageNewsFragment.newInstance(),"文章");
        adapter.addPage(CollectedVideoNewsFragment.newInstance(),"视频");
        adapter.addPage(CollectedVoiceFragment.newInstance(),"音频");
        binding.collectionViewpager.setPagingEnabled(true);
        // With three pages and a limit of 2, every page stays within range of any other, so once
        // built, no fragment is torn down when switching tabs.
        binding.collectionViewpager.setOffscreenPageLimit(2);
        binding.collectionViewpager.setAdapter(adapter);
        binding.collectionViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // Mirrors a swipe onto the tab strip, so the highlighted tab follows the visible
                // page.
                binding.customTabContainer.setCurrentItem(position); }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        // These labels repeat the adapter titles and must keep the same order, since tab i drives
        // page i.
        String[] tabStrings = {"文章","视频","音频"};
        CustomTabView.TabItem tabItem;
        for (int i = 0;i<tabStrings.length;i++){
            tabItem  = new CustomTabView.TabItem()
                    .setText(tabStrings[i])
                    .setNormalColor(getResources().getColor(R.color.color_98999B))
                    .setSelectedColor(getResources().getColor(R.color.color_232426));
            this.binding.customTabContainer.addTab(tabItem );
        }
        this.binding.customTabContainer.setOnTabCheckListener(new CustomTabView.OnTabCheckListener() {
            @Override
            public void onTabCheck(View checkView, int position) {
                // Only positions 0 to 2 move the pager; passing false jumps straight to the page
                // instead of scrolling through the middle one.
                switch (position){
                    case 0:
                        binding.collectionViewpager.setCurrentItem(0,false);
                        break;
                    case 1:
                        binding.collectionViewpager.setCurrentItem(1,false);
                        break;
                    case 2:
                        binding.collectionViewpager.setCurrentItem(2,false);
                        break;

                }
            }
        });

        // Starts with the first tab marked, matching the pager's initial page 0.
        binding.customTabContainer.setCurrentItem(0);
    }

    /**
     * Holds fragments and titles in two parallel lists; addPage appends to both, so index i of
     * each belongs to the same page, and getCount follows the fragment list.
     */
    static class TabFragmentAdapter extends FragmentPagerAdapter {

        final List<Fragment> fragments = new ArrayList<Fragment>();
        final List<String> titles = new ArrayList<String>();

        public TabFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addPage(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
