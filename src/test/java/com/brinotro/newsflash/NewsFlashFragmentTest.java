/*
 * Hosts NewsFlashFragment in a plain FragmentActivity and tests the flash list. The tests cover
 * seed order, sticky push events over EventBus, loading more, voting, and the share card with its
 * QR code. setUp waits until the list holds more than its refresh header and load-more footer. row
 * scrolls a position into view past the header, and item reads the NewsFlashItemVO bound to that
 * row through data binding.
 */
package com.brinotro.newsflash;

import static com.zalleza.datamanager.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ProgressBar;
import android.databinding.DataBindingUtil;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalleza.datamanager.AppConfig;
import com.zalleza.datamanager.TestBackend;
import com.zalleza.widget.xrecyclerview.XRecyclerView;
import com.brinotro.newsflash.databinding.ItemNewsflashBinding;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NewsFlashFragmentTest {

    private ActivityController<FragmentActivity> hostController;
    private FragmentActivity host;
    private XRecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // setup takes the host through resume, so the fragment added next is resumed at once.
        hostController = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = hostController.get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NewsFlashFragment.newInstance()).commitNow();
        list = host.findViewById(R.id.recyclerview);
        // More than 2 items means at least one flash beyond the header and footer.
        await(() -> list.getAdapter().getItemCount() > 2);
    }

    /** The fragment leaves the process-wide event bus with its screen. */
    @After
    public void tearDown() {
        // Lifecycle order: pause, then stop, then destroy.
        hostController.pause().stop().destroy();
    }

    @Test
    public void listsSeedNewestFirstAndPushThenLoadMoreAppendsOlder() throws Exception {
        // The seed holds 15 flashes, newest first, from 4015 down to 4001.
        assertEquals(15, count());
        assertEquals("4015", item(0).getNewsId());
        assertEquals("4001", item(14).getNewsId());
        assertEquals("推荐", ((TextView) host.findViewById(R.id.top_channel)).getText().toString());

        // The sticky push lists six ids; the list is replaced by exactly those, in the order
        // given.
        EventBus.getDefault().postSticky(new NewsFlashFragment.NewsFlashPushEvent("4012,4011,4010,4009,4008,4007"));
        await(() -> count() == 6);
        // Scrolling to the last row loads the flashes older than it and appends them.
        list.scrollBy(0, 100000);
        // The six older flashes 4006 to 4001 are appended after the pushed six, so index 6 is
        // 4006.
        await(() -> count() == 12);
        assertEquals("4012", item(0).getNewsId());
        assertEquals("4006", item(6).getNewsId());
        assertEquals("4001", item(11).getNewsId());
    }

    @Test
    public void voteLoggedInTakesServerCountsAndLoggedOutAsksForLogin() throws Exception {
        View row = row(0);
        // Debug mode makes ARouter toast a path it cannot route; the else branch reads that toast.
        ARouter.openDebug();
        row.findViewById(R.id.vote_bad).performClick();
        ShadowLooper.idleMainLooper();
        // The router starts from the application, so the intent is read from the application's
        // shadow.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started != null) {
            assertEquals("com.brinotro.walian.mine.activity.LoginActivity", started.getComponent().getClassName());
        } else {
            // Without a login screen in the build, ARouter reports the path it was asked for as lost.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Path = [/user/login]"));
        }

        TestBackend.login("13800006001");
        // The same object is read after the vote, so the test relies on the vote updating it in
        // place.
        NewsFlashItemVO item = item(0);
        int good = item.getVoteGood();
        row.findViewById(R.id.vote_good).performClick();
        // Vote status 1 marks a good vote; the count then comes from the server's reply.
        await(() -> item.getVoteStatus() == 1);
        assertEquals(good + 1, item.getVoteGood());
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_vote_value).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.sx_prgress_good).getVisibility());

        // 4012 has more bad votes than good: its bar shows the bad share.
        View badRow = row(3);
        // Position 3 in the seed list is 4012: 4015, 4014, 4013, 4012.
        NewsFlashItemVO badItem = item(3);
        badRow.findViewById(R.id.vote_bad).performClick();
        await(() -> badItem.getVoteStatus() == 2);
        // The row is fetched again to read the view as bound after the vote.
        ProgressBar bad = row(3).findViewById(R.id.sx_prgress_bad);
        assertEquals(View.VISIBLE, bad.getVisibility());
        // The bar's max is the total of both votes and its progress the bad ones.
        assertEquals(badItem.getVoteGood() + badItem.getVoteNegative(), bad.getMax());
        assertEquals(badItem.getVoteNegative(), bad.getProgress());
    }

    @Test
    public void pushPostedBeforeTheTabOpensIsShownOverTheFirstPage() throws Exception {
        // The first fragment is removed so only the new one can take the push.
        host.getSupportFragmentManager().beginTransaction()
                .remove(host.getSupportFragmentManager().findFragmentById(android.R.id.content)).commitNow();
        // Home screens other test classes left open would take the push first: a fresh bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Clearing the static default instance makes getDefault build a new bus, dropping the old
        // sticky events and subscribers.
        bus.set(null, null);
        // Posted sticky before the fragment exists, so it is delivered when the fragment
        // registers.
        EventBus.getDefault().postSticky(new NewsFlashFragment.NewsFlashPushEvent("4012,4011,4010,4009,4008,4007"));
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NewsFlashFragment.newInstance()).commitNow();
        list = host.findViewById(R.id.recyclerview);
        await(() -> count() == 6);
        // Every reply is in by now; none replaces the pushed list.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(6, count());
        assertEquals("4012", item(0).getNewsId());
    }

    @Test
    public void shareOpensCardWithFlashTextAndQrCodeOfItsLink() throws Exception {
        row(0).findViewById(R.id.share).performClick();
        // The card is started from the application, so it is read from the application's shadow
        // and built from that intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShareDisplayActivity card = Robolectric.buildActivity(ShareDisplayActivity.class, intent).setup().get();
        // Runs the work the card posts while drawing its text and QR code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals("比特币现报88650美元", ((TextView) card.findViewById(R.id.shanxun_title)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.img_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // ZXing decodes the code from the ARGB pixels through RGBLuminanceSource, HybridBinarizer
        // and QRCodeReader; decode throws if it finds no code.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        Result link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))));
        // The link is the h5 base URL plus the fast_news path for 4015, the first row.
        assertEquals(AppConfig.h5BaseUrl + "/#/fast_news?id=4015", link.getText());
        // The layout routes the platform buttons to onViewClick, which hands the captured card on.
        card.findViewById(R.id.sx_share_wechat).performClick();
        assertEquals("分享失败了", ShadowToast.getTextOfLatestToast());
    }

    /** The flashes shown, without the refresh header and the load-more footer. */
    private int count() {
        return list.getAdapter().getItemCount() - 2;
    }

    /** The row at position, scrolled into view; the header is the first adapter position. */
    private View row(int position) {
        // Position + 1 skips the header, and idling the looper lets the scroll bind the row.
        list.scrollToPosition(position + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position + 1).itemView;
    }

    private NewsFlashItemVO item(int position) {
        // The row's root carries its ItemNewsflashBinding; getData is the item bound to it.
        return ((ItemNewsflashBinding) DataBindingUtil.getBinding(row(position))).getData();
    }
}
