/*
 * Feeds JPushReceiver intents for opened notifications with different JSON extras and checks which
 * activity it starts. Type 6 opens the main screen, 2 the video player with videoId, 5 the media
 * player with audioId and 3 the browser with the url. Unknown types and non-JSON payloads fall
 * back to the main screen. open builds the intent, calls onReceive directly and returns the start
 * recorded on the application.
 */
package com.brinotro.walian.thrid.jpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zalleza.datamanager.AppConfig;
import com.zalleza.datamanager.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    /**
     * Serves both as the receiver's context and as the place where started activities are
     * recorded.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Starting the backend also hands this test's Application to the router.
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void openedNotificationRoutesByItsType() {
        assertEquals("com.brinotro.walian.app.MainActivity", open("{\"type\":\"6\",\"dataId\":\"4015\"}").getComponent().getClassName());
        Intent video = open("{\"type\":\"2\",\"dataId\":\"2001\"}");
        assertEquals("com.brinotro.news.activity.VideoPlayAcitivity", video.getComponent().getClassName());
        assertEquals("2001", video.getStringExtra("videoId"));
        Intent audio = open("{\"type\":\"5\",\"dataId\":\"3001\"}");
        assertEquals("com.brinotro.media.MediaPlayActivity", audio.getComponent().getClassName());
        assertEquals("3001", audio.getStringExtra("audioId"));
        String url = AppConfig.h5BaseUrl + "/a.html";
        Intent page = open("{\"type\":\"3\",\"url\":\"" + url + "\"}");
        assertEquals("com.brinotro.walian.base.core.browser.BrowserActivity", page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("url"));
        // an unknown type, and a payload that is not JSON, open the home screen
        assertEquals(0, open("{\"type\":\"9\"}").getIntExtra("page", 0));
        assertEquals("com.brinotro.walian.app.MainActivity", open("not json").getComponent().getClassName());
    }

    private Intent open(String extra) {
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        opened.putExtra("cn.jpush.android.EXTRA", extra);
        // Called directly, with no broadcast dispatch, so the start happens before this method
        // returns.
        new JPushReceiver().onReceive(app, opened);
        // getNextStartedActivity removes the intent it returns, so each open reads only its own
        // start.
        return shadowOf(app).getNextStartedActivity();
    }
}
