/*
 * Tests the article detail screen against TestBackend under Robolectric. Each test opens the
 * screen, either through the router or from a built intent, and waits for the reply to render. It
 * then checks the body, headline, tags, related list, link and error handling, or the collect
 * toggle. The collect state is read back from the server with a fresh detail request. The tag
 * tests follow a tag click into NewsTagListActivity. One test wraps ApiManager's apiService in a
 * recording proxy to see which pages getMediaByTag is asked for.
 */
package com.brinotro.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brinotro.news.R;
import com.zalleza.datamanager.TestBackend;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.model.NewsDetailModel;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test; the seeded articles used below, such as 1001 and 1002, come from
        // this backend.
        TestBackend.start();
    }

    /**
     * Set by open and kept so a test can deliver newIntent to the same activity; it is only
     * meaningful after open has run.
     */
    private ActivityController<NewsDetailActivity> controller;

    private NewsDetailActivity open(String newsId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Going through the "/news/detail" route also covers the route mapping and the "newsId"
        // extra name. The router starts the screen on the application, so the intent is taken back
        // from the application's shadow.
        ARouter.getInstance().build("/news/detail").withString("newsId", newsId).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup runs create, start and resume on the activity built from the routed intent.
        controller = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup();
        NewsDetailActivity activity = controller.get();
        // isShown holds only when the view and all its ancestors are visible, so this waits until
        // the detail reply has been rendered.
        TestBackend.await(() -> activity.findViewById(R.id.ll_article_detail).isShown());
        return activity;
    }

    private static String text(NewsDetailActivity activity, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsBodyTagsAndRelatedArticles() throws Exception {
        NewsDetailActivity activity = open("1001");

        // The body reaches the WebView through loadDataWithBaseURL, so the check reads the data
        // the shadow recorded rather than a URL, and looks for one sentence of the body in it.
        assertTrue(shadowOf(activity.<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data
                .contains("本周比特币现货ETF净流入超过12亿美元"));
        assertEquals("比特币年末行情展望：机构资金持续流入", text(activity, R.id.tv_head));
        ViewGroup tags = activity.findViewById(R.id.fluid_layout);
        // Article 1001 has two tags, each one TextView child of fluid_layout, in this order.
        assertEquals(2, tags.getChildCount());
        assertEquals("比特币", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("行情", ((TextView) tags.getChildAt(1)).getText().toString());
        RecyclerView related = activity.findViewById(R.id.news_recycler_bottom_list);
        assertEquals(3, related.getAdapter().getItemCount());
    }

    @Test
    public void newIntentShowsThatArticleWithOnlyItsTagsAndRelatedArticles() throws Exception {
        NewsDetailActivity activity = open("1001");
        // newIntent hands article 1002 to the running activity instead of making a new one;
        // createIntentForNews builds the intent without the router.
        controller.newIntent(NewsDetailActivity.createIntentForNews(activity, "1002"));
        // The reload is asynchronous, so the test waits for the new headline before checking the
        // rest.
        TestBackend.await(() -> text(activity, R.id.tv_head).equals("以太坊升级进入测试网阶段"));

        ViewGroup tags = activity.findViewById(R.id.fluid_layout);
        // One tag, not three, proves the tags of 1001 were cleared rather than appended to.
        assertEquals(1, tags.getChildCount());
        assertEquals("以太坊", ((TextView) tags.getChildAt(0)).getText().toString());
        RecyclerView related = activity.findViewById(R.id.news_recycler_bottom_list);
        // Three related items, not six, shows the related list was replaced.
        assertEquals(3, related.getAdapter().getItemCount());
    }

    @Test
    public void pageLinkWithNoAppForItAndFailedImageLeaveTheArticle() throws Exception {
        NewsDetailActivity activity = open("1001");
        WebView web = activity.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // checkActivities(true) makes Robolectric throw when no activity resolves an intent, as
        // for the tel: link here. The client must handle that and still return true, so the
        // WebView does not load the link itself.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4000000000"));

        // Every call on this request answers false, so isForMainFrame is false and the error
        // counts as one for a resource inside the page, such as an image.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        client.onReceivedError(web, image, null);
        // No URL was loaded, so the article was not replaced by another page.
        assertNull(shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void collectOnAnArticleThatFailedToLoadDoesNothing() throws Exception {
        // Logging in first means the collect click is not turned into a login request. Article
        // 9999 makes the detail load fail.
        TestBackend.login("13800000001");
        Intent intent = NewsDetailActivity.createIntentForNews(RuntimeEnvironment.getApplication(), "9999");
        // Built directly rather than through open, because open waits for the article layout,
        // which a failed load never shows.
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // The loading layout going away marks the failed request as finished.
        TestBackend.await(() -> activity.findViewById(R.id.loadingLayout).getVisibility() == View.GONE);
        activity.findViewById(R.id.collect).performClick();
        // The label stays at its uncollected text because there is no article to collect.
        assertEquals("收藏", text(activity, R.id.tv_collect));
    }

    @Test
    public void collectAsksLoggedOutUserToLogInAndTogglesForLoggedIn() throws Exception {
        // In debug mode ARouter shows a toast naming a path that has no screen; the check below
        // reads that toast.
        ARouter.openDebug();
        NewsDetailActivity activity = open("1002");
        activity.findViewById(R.id.collect).performClick();
        // Runs the tasks the click queued on the main looper, so the router has started a screen
        // or shown its toast.
        ShadowLooper.idleMainLooper();
        // The login screen is another part of the app: when it is there it is started for request
        // 100, else the router reports (debug mode) that /user/login has no screen.
        boolean asked = String.valueOf(ShadowToast.getTextOfLatestToast()).contains("/user/login");
        ShadowActivity.IntentForResult next;
        // Drains every screen started for a result, since others may come before it; any one with
        // request code 100 counts as the login request.
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            asked |= next.requestCode == 100;
        }
        assertTrue(asked);

        TestBackend.login("13800000001");
        activity.findViewById(R.id.collect).performClick();
        TestBackend.await(() -> text(activity, R.id.tv_collect).equals("已收藏"));
        // serverCollect reads the server, not the screen, so this proves the collect reached the
        // backend.
        assertEquals(1, serverCollect("1002"));

        activity.findViewById(R.id.collect).performClick();
        TestBackend.await(() -> text(activity, R.id.tv_collect).equals("收藏"));
        assertEquals(0, serverCollect("1002"));
    }

    /**
     * Asks for the article's detail afresh. TestBackend.into gathers the reply into details, and
     * the second list is handed over but not read. The method waits until a reply arrives and
     * returns its article's collect flag.
     */
    private static int serverCollect(String articleId) throws Exception {
        List<NewsDetailModel> details = new ArrayList<>();
        ApiManager.getInstance().loadNewsDetail(articleId, 0, TestBackend.into(details, new ArrayList<String>()));
        TestBackend.await(() -> !details.isEmpty());
        return details.get(0).article.collect;
    }

    @Test
    public void tagOpensTagListOfThatTag() throws Exception {
        NewsDetailActivity activity = open("1001");
        ((ViewGroup) activity.findViewById(R.id.fluid_layout)).getChildAt(0).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsTagListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("11", intent.getStringExtra("tagId"));
        // The tag list takes its title from the tag name carried in the intent.
        NewsTagListActivity tagList = Robolectric.buildActivity(NewsTagListActivity.class, intent).setup().get();
        assertEquals("比特币", tagList.getTitle().toString());
        RecyclerView list = tagList.findViewById(R.id.recyclerview);
        // articles 1001, 1005, 1010, 1013 carry tag 11 (video 2001 too, but the list is of
        // articles); the list adds a refresh header and a footer
        TestBackend.await(() -> list.getAdapter().getItemCount() == 4 + 2);
        // Measuring and laying out at a tall height gives every row a view holder; without a
        // layout, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 100000);
        String[] articles = {"1001", "1005", "1010", "1013"};
        // Adapter positions 1 to 4 follow the refresh header at 0. Each click must start a detail
        // screen for the matching article, in list order.
        for (int row = 1; row <= articles.length; row++) {
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
            TestBackend.await(() -> shadowOf(tagList).peekNextStartedActivity() != null);
            // getNextStartedActivity consumes the intent, so the next peek waits for the next
            // click's start.
            assertEquals(articles[row - 1], shadowOf(tagList).getNextStartedActivity().getStringExtra("newsId"));
        }
    }

    @Test
    public void tagListReusedForAnotherTagAfterLoadingMoreShowsThatTagFromItsFirstPage() throws Exception {
        // the pages asked for, in order, as the list calls the API
        List<Object> pages = new ArrayList<>();
        // apiService is private, so reflection swaps in a dynamic proxy built on the same
        // interfaces. The proxy records the third argument of each getMediaByTag call (the page)
        // and passes every call on to the real service.
        Field field = ApiManager.class.getDeclaredField("apiService");
        field.setAccessible(true);
        Object api = field.get(ApiManager.getInstance());
        field.set(ApiManager.getInstance(), Proxy.newProxyInstance(getClass().getClassLoader(), api.getClass().getInterfaces(), (proxy, method, args) -> {
            if (method.getName().equals("getMediaByTag")) {
                pages.add(args[2]);
            }
            // Forwarding every call keeps the backend's replies unchanged; only the pages asked
            // for are recorded.
            return method.invoke(api, args);
        }));
        try {
            tagListFromItsFirstPage(pages);
        } finally {
            field.set(ApiManager.getInstance(), api);
        }
    }

    private void tagListFromItsFirstPage(List<Object> pages) throws Exception {
        // Opened directly for tag 11; this intent is reused as the base for the second tag.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsTagListActivity.class);
        ActivityController<NewsTagListActivity> tagList = Robolectric.buildActivity(NewsTagListActivity.class,
                intent.putExtra("tagId", "11").putExtra("tagName", "比特币")).setup();
        RecyclerView list = tagList.get().findViewById(R.id.recyclerview);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 4 + 2);
        list.measure(0, 0);
        // A 200 px window is short enough that the large scroll reaches the footer and triggers
        // loading of page 2.
        list.layout(0, 0, 1080, 200);
        list.scrollBy(0, 100000);
        // the four rows of the tag bring a second page, which is empty
        assertFalse(withText(list, "正在加载...").isEmpty());
        TestBackend.await(() -> withText(list, "正在加载...").isEmpty());

        // The second tag arrives on the same activity after page 2 was loaded, so the list must
        // start again from page 1.
        tagList.newIntent(new Intent(intent).putExtra("tagId", "12").putExtra("tagName", "以太坊"));
        TestBackend.await(() -> {
            // Laying out on each check gives the new rows views; findViewsWithText only finds
            // views that exist.
            list.layout(0, 0, 1080, 100000);
            return !withText(list, "以太坊升级进入测试网阶段").isEmpty();
        });
        // The tag 11 headline of article 1001 is gone, so the old rows were cleared, not kept
        // above the new ones.
        assertTrue(withText(list, "比特币年末行情展望：机构资金持续流入").isEmpty());
        // a return to the screen asks for the first page again, once
        tagList.pause().stop().restart().start().resume();
        // Expected pages, in order: 1 when tag 11 opens, 2 from load more, 1 when tag 12 arrives,
        // and one more 1 for the return to the screen. A missing or extra first-page request fails
        // this.
        assertEquals(Arrays.asList(1, 2, 1, 1), pages);
    }

    /** The shown views of the list with that text. */
    private static ArrayList<View> withText(RecyclerView list, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case.
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
