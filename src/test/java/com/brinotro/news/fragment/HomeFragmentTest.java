/*
 * Tests the channel fragments from ChannelFragmentFactory, hosted in TitleActivity's base_content
 * container. The tests cover list rows and paging, and taps on rows and the banner that start the
 * detail and video screens. They also check LiveData observers being released when the view is
 * detached, a late coin reply after detach, and the helper card's close dialog. fragment always
 * holds the last fragment opened, so detach and the reattach act on it.
 */
package com.brinotro.news.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.core.internal.SafeIterableMap;
import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brinotro.news.R;
import com.brinotro.news.activity.NewsDetailActivity;
import com.brinotro.news.activity.VideoPlayAcitivity;
import com.brinotro.walian.base.core.TitleActivity;
import com.zalleza.datamanager.TestBackend;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.interfaces.impl.UserManager;
import com.zalleza.datamanager.model.HomeCoinModel;
import com.zalleza.datamanager.repository.news.NewsRepository;
import com.zalleza.widget.xrecyclerview.XRecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /** The refresh header, the news_home_header and the footer around the rows. */
    private static final int ADDED_ROWS = 3;

    /**
     * A fresh host is built before every test.
     */
    private TitleActivity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
    }

    private Fragment fragment;

    private XRecyclerView open(int type, int channelId) {
        // Type 0 is the home channel with its header, type 1 lists videos and type 2 images, going
        // by the checks below.
        fragment = ChannelFragmentFactory.create(type, channelId);
        activity.getSupportFragmentManager().beginTransaction()
                .add(com.brinotro.walian.base.R.id.base_content, fragment).commitNow();
        // commitNow means the fragment's view exists when this returns.
        return fragment.getView().findViewById(R.id.recyclerview);
    }

    /** Takes the fragment's view away while the fragment stays, as a pager does. */
    private void detach() {
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
    }

    private static int rows(RecyclerView list) {
        // Meaningful only for home lists; video and image lists add two rows, not three.
        return list.getAdapter().getItemCount() - ADDED_ROWS;
    }

    /** The row at an adapter position, laid out. */
    private static View row(RecyclerView list, int position) {
        // Scrolling and then laying out at a tall height makes sure the row at that position is
        // bound; otherwise the holder can be null.
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 100000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next screen started; the router may start it from its own thread. */
    private Intent started() throws InterruptedException {
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The peek above leaves the intent in place; this call consumes it, so the next call waits
        // for a new start.
        return shadowOf(activity).getNextStartedActivity();
    }

    private View dialogView() {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("StandardDialog");
        // Null until the dialog has been shown.
        return dialog == null ? null : dialog.getView();
    }

    @Test
    public void homeChannelListsFirstPageAndLoadMoreAppendsTheNext() throws Exception {
        XRecyclerView list = open(0, 1);
        // Home channel 1 shows 20 rows on its first page.
        TestBackend.await(() -> rows(list) == 20);

        // Gives the list screen-sized bounds so the large scroll reaches the footer and loads the
        // next page, which adds one row.
        list.layout(0, 0, 1080, 1920);
        list.scrollBy(0, 1000000);
        TestBackend.await(() -> rows(list) == 21);
    }

    @Test
    public void tappingRowsAndBannerOpensArticleDetailAndVideoPlayer() throws Exception {
        XRecyclerView list = open(0, 1);
        TestBackend.await(() -> rows(list) == 20);

        // Position 0 is the refresh header and 1 the news_home_header, so position 2 is the first
        // row (article 1001) and 3 the video 2001.
        row(list, 2).performClick();
        Intent detail = started();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("newsId"));

        row(list, 3).performClick();
        Intent video = started();
        assertEquals(VideoPlayAcitivity.class.getName(), video.getComponent().getClassName());
        assertEquals("2001", video.getStringExtra("videoId"));

        ViewGroup banner = row(list, 1).findViewById(R.id.banner_cover);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("1001", started().getStringExtra("newsId"));
    }

    @Test
    public void videoAndImageChannelsListTheirRowsAndImageRowOpensDetail() throws Exception {
        // these lists have the refresh header and the footer only
        XRecyclerView videos = open(1, 2);
        // Channel 2 of type 1 and channel 4 of type 2 each list four rows plus header and footer.
        TestBackend.await(() -> videos.getAdapter().getItemCount() == 4 + 2);
        XRecyclerView images = open(2, 4);
        TestBackend.await(() -> images.getAdapter().getItemCount() == 4 + 2);

        // Position 1 is the first image row, article 1009.
        row(images, 1).performClick();
        assertEquals("1009", started().getStringExtra("newsId"));
    }

    @Test
    public void videoChannelStopsObservingItsVideosWhenItsViewGoes() throws Exception {
        // screens of other tests may still observe the channel
        int others = videoObservers();
        XRecyclerView videos = open(1, 2);
        TestBackend.await(() -> videos.getAdapter().getItemCount() == 4 + 2);
        // Once the view is gone, the channel's observer must be gone too.
        detach();
        assertEquals(others, videoObservers());

        // Reattaching builds a new view that observes again. Scrolling to the end loads more, and
        // the second detach must remove whatever those steps added.
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        XRecyclerView again = fragment.getView().findViewById(R.id.recyclerview);
        TestBackend.await(() -> again.getAdapter().getItemCount() == 4 + 2);
        again.layout(0, 0, 1080, 200);
        again.scrollBy(0, 100000);
        detach();
        assertEquals(others, videoObservers());
    }

    private static int videoObservers() throws Exception {
        Field observers = LiveData.class.getDeclaredField("mObservers");
        observers.setAccessible(true);
        // Reads LiveData's private observer map. The test relies on the repository returning the
        // same LiveData for these arguments as the channel observes.
        return ((SafeIterableMap<?, ?>) observers.get(NewsRepository.getInstance().getVideos(2, "0", 1, 20))).size();
    }

    @Test
    public void coinReplyAfterTheViewWentLeavesTheOldHeaderAlone() throws Exception {
        XRecyclerView list = open(0, 1);
        // A layout creates the header rows, so the marquee can be found before the view goes.
        list.layout(0, 0, 1080, 1920);
        ViewGroup marquee = list.findViewById(R.id.marqueeView);
        detach();
        // a later request for the coins is answered after the fragment's own
        ArrayList<HomeCoinModel> coins = new ArrayList<>();
        ApiManager.getInstance().loadHomeCoins(TestBackend.into(coins, new ArrayList<String>()));
        TestBackend.await(() -> !coins.isEmpty());
        // The marquee found before detach still has no children, so no coin reply reached the old
        // header.
        assertEquals(0, marquee.getChildCount());
    }

    @Test
    public void closingHelperCardHidesItAndKeepsTheUserLoggedIn() throws Exception {
        // Logging in shows the helper card.
        TestBackend.login("13800000005");
        XRecyclerView list = open(0, 1);
        TestBackend.await(() -> rows(list) == 20);
        View helper = activity.findViewById(R.id.helperLayout);
        assertEquals(View.VISIBLE, helper.getVisibility());

        activity.findViewById(R.id.closeHelper).performClick();
        // The dialog fragment is shown asynchronously, so this waits for its view.
        TestBackend.await(() -> dialogView() != null);
        ArrayList<View> confirm = new ArrayList<>();
        dialogView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();

        // The card is hidden, the choice is kept in UserManager, and the session with its token is
        // untouched.
        assertEquals(View.GONE, helper.getVisibility());
        assertTrue(UserManager.getInstance().isUserHelperHidden());
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertFalse(UserManager.getInstance().getToken().isEmpty());
    }
}
