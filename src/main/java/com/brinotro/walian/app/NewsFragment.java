/*
 * Shows news channels as swipeable tabs. loadChannels fetches the channel list through ApiManager,
 * turns each channel into a page with ChannelFragmentFactory, and binds the pages and titles to
 * the ViewPager and the coinTabDetail tab strip. A failed load shows a network-error view, and
 * tapping it retries. The fragment is registered with EventBus from onCreate to onDestroy, and an
 * IntHolder with number 1 returns to the first tab or reloads. Each resume shows the audio bottom
 * bar only while the app is in the foreground and the host activity has music info.
 */
package com.brinotro.walian.app;

import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalleza.datamanager.holder.FrameHolder;
import com.zalleza.datamanager.holder.IntHolder;
import com.zalleza.datamanager.db.table.Channel;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.model.ChannelsModel;
import com.zalleza.datamanager.network.ResultCallback;
import com.brinotro.media.BaseMusicplayActivity;
import com.brinotro.media.ForegroundState;
import com.brinotro.news.fragment.AudioBottomViewFragment;
import com.brinotro.news.fragment.ChannelFragmentFactory;
import com.brinotro.walian.R;
import com.brinotro.walian.XCApplication;
import com.brinotro.walian.adapter.HomeTabAdapter;
import com.brinotro.walian.base.core.BaseFragment;
import com.brinotro.walian.databinding.FragmentNewsBinding;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment extends BaseFragment {

	private FragmentNewsBinding binding;
	private BaseMusicplayActivity activity;
	/**
	 * Kept index-aligned with fragments: entry i is the tab title of fragment i. Both lists are
	 * rebuilt together on every successful load.
	 */
	private List<String> titles = new ArrayList<>();
	private List<Fragment> fragments = new ArrayList<>();

	public static NewsFragment newInstance() {
		return new NewsFragment();
	}

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a BaseMusicplayActivity, otherwise this cast throws.
		activity = (BaseMusicplayActivity) getHostActivity();
		// Because onEvent is a sticky subscriber, registering also delivers the most recent sticky
		// IntHolder right away.
		EventBus.getDefault().register(this);

	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_news, container, false);
		binding = DataBindingUtil.bind(view);
		return view;
	}

	@Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		binding.networkerror.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				loadChannels();
			}
		});
		loadChannels();
	}

	private void loadChannels() {
		ApiManager.getInstance().loadChannels(new ResultCallback<ChannelsModel>() {
			@Override public void onSuccess(ChannelsModel result, boolean isCache) {
				if (binding != null) {
					binding.content.setVisibility(View.VISIBLE);
					binding.networkerror.setVisibility(View.GONE);
				}
				// Cleared first so that a retry or a reload replaces the tabs rather than
				// appending to the previous ones.
				titles.clear();
				fragments.clear();

				for (Channel channel : result.result) {
					Fragment fragment = ChannelFragmentFactory.create(channel.type, channel.channelId);
					// Channels whose type makes the factory return null are skipped, and their
					// title is skipped with them so both lists stay aligned.
					if (fragment != null) {
						titles.add(channel.name);
						fragments.add(fragment);
					}
				}

				HomeTabAdapter adapter =
						new HomeTabAdapter(getChildFragmentManager(), titles, fragments);

				binding.homeviewpager.setOffscreenPageLimit(5);
				binding.homeviewpager.setAdapter(adapter);

				// Runs before setupTabs and the new listener, so listeners attached by an earlier
				// load are dropped while those added in this pass remain.
				binding.homeviewpager.clearOnPageChangeListeners();
				binding.coinTabDetail.setupTabs(titles, binding.homeviewpager);

				binding.homeviewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

					}

					@Override public void onPageSelected(int position) {
						binding.coinTabDetail.onPageSelected(position);
					}

					@Override public void onPageScrollStateChanged(int state) {

					}
				});

			}

			@Override public void onFailure(String errorMsg) {
				super.onFailure(errorMsg);

				if (binding != null) {
					binding.content.setVisibility(View.GONE);
					binding.networkerror.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	@Override public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		XCApplication.setupJPushTags(getContext());
	}

	/**
	 * Reaches the TabLayout's private mTabStrip field by reflection and gives every tab an equal
	 * share of the strip width, with the given side margins in dp.
	 */
	public static void setTabMargins(TabLayout tabLayout, int leftMargin, int rightMargin) {
		Class<?> tabLayoutClass = tabLayout.getClass();
		Field tabStrip = null;
		try {
			// getDeclaredField looks only at the runtime class itself, not its superclasses, so
			// the layout passed in must be of a class that declares mTabStrip.
			tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

		tabStrip.setAccessible(true);
		LinearLayout llTab = null;
		try {
			llTab = (LinearLayout) tabStrip.get(tabLayout);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		// Converts dp to pixels with the system display metrics; for example, 10 dp at density 2.0
		// gives 20 px, truncated by the int cast.
		int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftMargin, Resources.getSystem().getDisplayMetrics());
		int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightMargin, Resources.getSystem().getDisplayMetrics());

		for (int i = 0; i < llTab.getChildCount(); i++) {
			View child = llTab.getChildAt(i);
			child.setPadding(0, 0, 0, 0);
			// Width 0 with weight 1 makes every tab the same width, and the padding is cleared so
			// only the margins space the tabs apart.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			params.leftMargin = left;
			params.rightMargin = right;
			child.setLayoutParams(params);
			child.invalidate();
		}
	}

	@Override public void onResume() {
		super.onResume();
		updateBottomBar();
	}

	private void updateBottomBar() {
		if (ForegroundState.getInstance().getForeground() && activity.getMusicInfo() != null) {
			binding.flBottomView.setVisibility(View.VISIBLE);
			AudioBottomViewFragment fragment = new AudioBottomViewFragment();
			// The container view is wrapped in a FrameHolder and posted as a sticky event before the
			// transaction is committed.
			FrameHolder holder = new FrameHolder();
			holder.frame = binding.flBottomView;
			EventBus.getDefault().postSticky(holder);
			// replace removes whatever fragment already sits in fl_bottom_view, so repeated
			// resumes do not stack bottom bars.
			getFragmentManager().beginTransaction().replace(R.id.fl_bottom_view, fragment).commit();
		} else {
			binding.flBottomView.setVisibility(View.GONE);
		}
	}

	/**
	 * Delivered on the main thread. A number other than 1 is ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true) public void onEvent(IntHolder number) {
		if (number.number == 1) {
			if (titles.size() > 0) {
				binding.homeviewpager.setCurrentItem(0, true);
			} else {
				loadChannels();
			}
		}
	}

	@Override public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
