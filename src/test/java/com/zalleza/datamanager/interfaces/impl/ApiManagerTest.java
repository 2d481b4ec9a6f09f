/*
 * Tests ApiManager against the stub backend. SMS login stores the token and the refreshed account
 * row, also after reopening the database, and a wrong code fails without logging in. An account
 * reply that arrives after an account switch leaves the new account's row alone. Collecting
 * toggles an item and shows in both the collection list and the has-collection query. Channel
 * image pages come newest first and are paged by publish time. The helpers each wait on a
 * one-element list.
 */
package com.zalleza.datamanager.interfaces.impl;

import static com.zalleza.datamanager.TestBackend.await;
import static com.zalleza.datamanager.TestBackend.into;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalleza.datamanager.TestBackend;
import com.zalleza.datamanager.model.ArticleHasCollection;
import com.zalleza.datamanager.model.CollectModel;
import com.zalleza.datamanager.model.CollectResult;
import com.zalleza.datamanager.model.ImageModel;
import com.zalleza.datamanager.model.Login;
import com.zalleza.datamanager.storage.CacheStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {

    private ApiManager api;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        api = ApiManager.getInstance();
    }

    @Test
    public void smsCodeLogsInStoresTokenAndSendsItOnNextRequest() throws Exception {
        String token = TestBackend.login("13800000001");

        // start sets the token to the empty string, so a non-empty token shows that login stored
        // one.
        assertFalse(token.isEmpty());
        // Kept in the encrypted prefs store, and the account row refreshed from /user/myAccount.wl,
        // which answers only to the token header.
        assertEquals(token, CacheStore.getInstance().get("token", String.class));
        Login row = api.findLoginByToken(token);
        assertNotNull(row);
        assertNotNull(row.nickName);
    }

    @Test
    public void loginAfterReopenDatabaseStoresAccount() throws Exception {
        // Reopened before login, so the account row must be written through the new database
        // handle.
        api.reopenDatabase();
        String token = TestBackend.login("13800000004");

        assertNotNull(api.findLoginByToken(token));
    }

    @Test
    public void accountReplyArrivingAfterAnAccountSwitchLeavesTheNewAccountAlone() throws Exception {
        String other = TestBackend.login("13800000008");
        TestBackend.login("13800000009");
        // A null callback: only the stored-row side effect matters here.
        api.refreshLogin(null);
        // The reply for ...0009 waits on the main thread while the user switches to ...0008.
        for (int i = 0; i < 2000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(5);
        }
        // The switch happens while the older reply is still queued and has not run.
        UserManager.getInstance().setToken(other);
        // Runs the queued reply only after the token has changed.
        ShadowLooper.idleMainLooper();

        assertEquals("链友0008", api.findLoginByToken(other).nickName);
    }

    @Test
    public void wrongSmsCodeReachesFailureAndLeavesLoggedOut() throws Exception {
        List<Login> logins = new ArrayList<>();
        List<String> failures = new ArrayList<>();
        api.login("13800000002", "000000", into(logins, failures));
        // A wrong code produces only a failure, so that is the list to wait on.
        await(() -> !failures.isEmpty());

        assertEquals("验证码错误", failures.get(0));
        assertTrue(logins.isEmpty());
        assertFalse(api.isLoggedIn());
    }

    @Test
    public void collectTogglesAndReadsBack() throws Exception {
        TestBackend.login("13800000003");
        String articleId = firstArticleId();

        List<CollectResult> results = new ArrayList<>();
        api.collect(1, articleId, into(results, new ArrayList<String>()));
        await(() -> results.size() == 1);
        assertEquals(CollectResult.COLLECTED, results.get(0).status);
        assertTrue(hasCollection(articleId));
        List<CollectModel> pages = new ArrayList<>();
        api.loadCollect(1, into(pages, new ArrayList<String>()));
        await(() -> pages.size() == 1);
        assertEquals(articleId, pages.get(0).list.get(0).mediaId);

        // Collecting the same item a second time toggles it back.
        api.collect(1, articleId, into(results, new ArrayList<String>()));
        await(() -> results.size() == 2);
        assertEquals(CollectResult.UN_COLLECTED, results.get(1).status);
        assertFalse(hasCollection(articleId));
    }

    @Test
    public void channelArticlesComePagedNewestFirst() throws Exception {
        // A cursor of "0" with update true asks for the newest page; three items are expected.
        ImageModel first = channelPage("0", true);
        assertEquals(3, first.list.size());
        // The oldest time on the first page becomes the cursor for the next page.
        long last = first.list.get(2).pubTime;
        ImageModel next = channelPage(String.valueOf(last), false);

        assertFalse(next.list.isEmpty());
        List<Long> times = new ArrayList<>();
        for (ImageModel page : new ImageModel[]{first, next}) {
            for (int i = 0; i < page.list.size(); i++) {
                times.add(page.list.get(i).pubTime);
            }
        }
        // Times strictly decrease across both pages, so order holds and no item repeats at the
        // page boundary.
        for (int i = 1; i < times.size(); i++) {
            assertTrue(times.get(i) < times.get(i - 1));
        }
    }

    private ImageModel channelPage(String pubTime, boolean update) throws Exception {
        List<ImageModel> pages = new ArrayList<>();
        api.loadChannelImages(TestBackend.IMAGE_CHANNEL, pubTime, update, 1, 3, into(pages, new ArrayList<String>()));
        await(() -> pages.size() == 1);
        return pages.get(0);
    }

    private String firstArticleId() throws Exception {
        return channelPage("0", true).list.get(0).articleId;
    }

    private boolean hasCollection(String articleId) throws Exception {
        List<ArticleHasCollection> answers = new ArrayList<>();
        api.loadArticleHasCollection(1, articleId, into(answers, new ArrayList<String>()));
        await(() -> answers.size() == 1);
        return answers.get(0).result;
    }
}
