/*
 * Home screen that hosts four tabs (news, news flash, market and mine) in a pager with swiping
 * turned off, driven by a radio group. A radio check moves the pager, and a page change checks the
 * matching radio. currentPage follows the shown page and is reapplied in onPostResume. The "page"
 * intent extra chooses the starting page both on create and on new intents, and onCreate also
 * starts SplashActivity with the same page. While resumed, a layout listener reads a JPush extra
 * once and switches to the news flash tab for type 4. Two back presses within two seconds send the
 * task to the background, and a CloseAppEvent finishes the activity.
 */
package com.brinotro.walian.app;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalleza.utils.JsonUtils;
import com.zalleza.utils.Logger;
import com.brinotro.media.BaseMusicplayActivity;
import com.brinotro.newsflash.NewsFlashFragment;
import com.brinotro.walian.R;
import com.brinotro.walian.databinding.ActivityMainBinding;
import com.brinotro.walian.splash.SplashActivity;
import com.brinotro.walian.thrid.jpush.PushExtras;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The route path lets ARouter open this activity by path.
 */
@Route(path = "/app/home")
public class MainActivity extends BaseMusicplayActivity {
    /**
     * Static, so it outlives the activity. Only onKeyDown uses it; the news flash tab listener
     * keeps its own lastFlashTapTime.
     */
    private static       long lastBackPressTime = 0L;
    /**
     * Per instance. It is only updated by a slow tap, so with taps at 0, 1000 and 1500 ms the
     * second and third both reload, and a tap at 2500 ms starts a new window.
     */
    private              long lastFlashTapTime  = 0L;
    /**
     * True between onResume and onPause. The layout listener also clears it once a push extra is
     * consumed.
     */
    boolean           resumed = false;
    /**
     * Added as page 1; a page the fragment manager restores takes its place (onAttachFragment), so
     * the double-tap handler acts on the fragment in the pager.
     */
    NewsFlashFragment newsFlashFragment = NewsFlashFragment.newInstance();
    private ActivityMainBinding binding;
    /**
     * Page index from 0 to 3. It is read from the "page" extra with a default of 0, updated on
     * every page selection and reapplied in onPostResume.
     */
    private int currentPage = 0;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the held intent so the layout listener can see a push extra that arrives in
        // this intent. An intent without a "page" extra resets currentPage to 0.
        setIntent(intent);
        currentPage = getIntent().getIntExtra("page", 0);
        if (getIntent().hasExtra("newsId")) {
            getIntent().getStringExtra("newsId");
        }
        if (binding.viewpager != null) {
            binding.viewpager.setCurrentItem(currentPage);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setSwipeBackEnabled(false);
        super.onCreate(savedInstanceState);
        // Registered for CloseAppEvent here and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        currentPage = getIntent().getIntExtra("page", 0);
        // The splash screen is started over this activity on every onCreate with the same page
        // extra, while the main layout is built underneath.
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("page", currentPage);
        startActivity(intent);
        View v = getLayoutInflater().inflate(R.layout.activity_main, null);
        binding = DataBindingUtil.bind(v);
        setContentView(v);
        initStatusBar();
        getContentRoot().setFitsSystemWindows(true);
        setBackVisible(false);
        initTabs();
        binding.viewpager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                try {
                    // Layout passes happen many times. Push extras are handled only while resumed,
                    // and once a PushExtras is parsed resumed is cleared and the extra removed, so
                    // later passes and resumes skip it until a new intent brings one.
                    if (resumed) {
                        // The extra is JSON whose WL_EXTRAS string is parsed again into
                        // PushExtras. If a key is missing, the exception is caught, the extra
                        // stays and resumed stays true, so later layout passes parse it again.
                        String       wlExtrasData = "";
                        final Bundle bundle       = getIntent().getExtras();
                        if (bundle != null) {
                            wlExtrasData = bundle.getString("cn.jpush.android.EXTRA");
                        }
                        if (TextUtils.isEmpty(wlExtrasData)) {
                            return;
                        }
                        JSONObject object = new JSONObject(wlExtrasData);
                        wlExtrasData = object.getString("WL_EXTRAS");
                        Logger.debug("wlExtrasData====" + wlExtrasData);
                        PushExtras pushExtras = JsonUtils.fromJson(wlExtrasData, PushExtras.class);
                        // If parsing yields null, nothing is cleared, and the extra is read again
                        // on the next layout pass.
                        if (pushExtras != null) {
                            // push type 4 switches to the news flash tab
                            if (4 == pushExtras.getType()) {
                                binding.viewpager.setCurrentItem(1, false);
                            }
                            resumed = false;
                            getIntent().removeExtra("cn.jpush.android.EXTRA");

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (binding.viewpager != null) {
            // Runs after every resume, so a page set by onNewIntent or left by the user is shown
            // again.
            binding.viewpager.setCurrentItem(currentPage);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops push handling while paused. onResume turns it back on.
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initTabs() {
        binding.radioGroupButton.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps radio ids to pages: home 0, find 1, market 2 and profile 3. Unknown ids are
                // ignored.
                switch (checkedId) {
                    case R.id.radio_button_find:
                        binding.viewpager.setCurrentItem(1, false);
                        break;
                    case R.id.radio_button_home:
                        binding.viewpager.setCurrentItem(0, false);
                        break;
                    case R.id.radio_button_market:
                        binding.viewpager.setCurrentItem(2, false);
                        break;
                    case R.id.radio_button_profile:
                        binding.viewpager.setCurrentItem(3, false);
                        break;
                }

            }
        });
        // A click listener is used in addition to the checked-change listener because it fires
        // even when the news flash button is already checked, which is what the double-tap reload
        // needs.
        findViewById(R.id.radio_button_find).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // a second tap within 2 seconds reloads the news flash page
                long pressCurTime = (System.currentTimeMillis());
                if (pressCurTime - lastFlashTapTime < 2000) {
                    Logger.debug(">>>>>>>>>>>>>" + (pressCurTime - lastFlashTapTime));
                    newsFlashFragment.onLoadStateChanged(false);
                    newsFlashFragment.setUserVisibleHint(true);
                } else {
                    lastFlashTapTime = pressCurTime;
                    Logger.debug("<<<<<<<<<<<<<<" + lastFlashTapTime);
                }
            }
        });
        // With swiping off, pages change only through the radio group or through code.
        binding.viewpager.setPagingEnabled(false);
        TitledFragmentAdapter adapter = new TitledFragmentAdapter(getSupportFragmentManager());

        // The order of addFragment calls sets the page indices that the radio mapping and the
        // onPageSelected switch rely on.
        adapter.addFragment(NewsFragment.newInstance(), "首页");
        adapter.addFragment(newsFlashFragment, "闪讯");
        adapter.addFragment(CoinPriceFragment.newInstance(), "行情");
        adapter.addFragment(MineFragment.newInstance(), "我的");
        // A limit of 4 keeps all four pages alive at once, so switching tabs does not recreate
        // them.
        binding.viewpager.setOffscreenPageLimit(4);
        binding.viewpager.setAdapter(adapter);
        // Called before the page listener is added, so this initial selection does not check a
        // radio; the explicit check at the end of initTabs does that.
        binding.viewpager.setCurrentItem(currentPage);
        binding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recording the page here lets onPostResume return to the last page shown.
                currentPage = position;
                switch (position) {
                    case 0:
                        binding.radioGroupButton.check(R.id.radio_button_home);
                        break;
                    case 1:
                        binding.radioGroupButton.check(R.id.radio_button_find);
                        break;
                    case 2:
                        binding.radioGroupButton.check(R.id.radio_button_market);
                        break;
                    case 3:
                        binding.radioGroupButton.check(R.id.radio_button_profile);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Checks the button of the requested page; its listener keeps the pager on that page.
        binding.radioGroupButton.check(binding.radioGroupButton.getChildAt(currentPage).getId());
    }

    /**
     * Explicit intent with no extras, so the activity opens on page 0.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        return intent;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof NewsFlashFragment) {
            newsFlashFragment = (NewsFlashFragment) fragment;
        }
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCloaseApp(CloseAppEvent event) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press stores the time and shows a toast. A second press within 2000 ms
        // moves the task to the background without finishing it: presses at 0 and 1500 ms go to
        // the background, while 0 and 2500 ms show a second toast. Back is consumed in both cases,
        // and other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long curTime = (System.currentTimeMillis());
            if (curTime - lastBackPressTime < 2000) {
                moveTaskToBack(true);
            } else {
                lastBackPressTime = curTime;
                showToast(getString(R.string.try_again_exit_app));
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Empty marker class. Posting it on EventBus finishes this activity.
     */
    public static class CloseAppEvent {
    }

    /**
     * Fragments and titles are filled in parallel by addFragment, so page i shows fragments.get(i)
     * titled titles.get(i). As a FragmentPagerAdapter it keeps created fragments in the manager.
     */
    static class TitledFragmentAdapter extends FragmentPagerAdapter {
        final List<Fragment> fragments = new ArrayList<>();
        final List<String>   titles    = new ArrayList<>();

        public TitledFragmentAdapter(FragmentManager manager) {
            super(manager);
        }

        public void addFragment(Fragment fragment, String title) {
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
