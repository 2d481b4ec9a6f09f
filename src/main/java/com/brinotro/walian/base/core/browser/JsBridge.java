/*
 * Connects page JavaScript to the hosting BrowserActivity. The page calls call with a JSON request
 * holding callname, callid and calldata. The request is parsed on the calling thread and then
 * handled on the UI thread, where the callname picks an action: token or user id lookup, login,
 * routing, sharing, menus, loading state or back handling. Replies go out through sendResponse,
 * which runs a script that invokes the page's callback registered under the same callid. Login
 * flows leave through ARouter with a request code and resume in onActivityResult, which the
 * activity must forward. The callid travels through the login screen as an intent extra.
 */
package com.brinotro.walian.base.core.browser;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalleza.datamanager.interfaces.impl.ApiManager;
import com.zalleza.datamanager.interfaces.impl.UserManager;
import com.zalleza.datamanager.model.Login;
import com.zalleza.datamanager.model.RwhMenuModel;
import com.zalleza.utils.JsonUtils;
import com.zalleza.utils.Logger;
import com.brabevik.umeng.ShareHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brinotro.walian.base.core.RouteDispathActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JsBridge {
  private long lastCallTime = 0;
  /**
   * Request codes for the login screen; onActivityResult matches them to decide which reply to
   * send.
   */
  private static final int REQUEST_LOGIN = 2000;
  private static final int REQUEST_USER_ID = 2001;
  public static String appName = "xcwlandroid";
  private final WebView webView;

  private BrowserActivity activity;

  public JsBridge(BrowserActivity activity, WebView webView) {
    this.webView = webView;
    this.activity = activity;
  }

  @JavascriptInterface
  public void call(final String param) {
    Logger.e("js call param=" + param);
    try {
      final JsRequest request = JsonUtils.fromJson(param, JsRequest.class);
      activity.runOnUiThread(
          new Runnable() {
            @Override
            public void run() {
              try {
                handleRequest(request);
              } catch (Exception e) {
                Logger.e("js call error. paramJson=" + param);
                e.printStackTrace();
              }
            }
          });
    } catch (Exception e) {
      e.printStackTrace();
      Logger.e("js call error. paramJson=" + param);
    }
  }

  private void handleRequest(JsRequest request) throws Exception {

    // A null request gets no reply, and neither does an empty callname or callid, because a reply
    // can only be addressed by callid.
    if (request == null) {
      return;
    }
    Logger.e("js handle " + request.callname + "||" + request.callid + "||" + request.calldata);
    if (TextUtils.isEmpty(request.callname) || TextUtils.isEmpty(request.callid)) {
      Logger.e("js handle error. callname or callid not exist");
      return;
    }

    switch (request.callname) {
      case "getToken":
        String currentToken = UserManager.getInstance().getToken();
        // The token is returned only when a user is logged in and the current page passes
        // BrowserActivity.isOwnPage; every other case gets a 400 reply.
        if (TextUtils.isEmpty(currentToken) || !BrowserActivity.isOwnPage(webView.getUrl())) {
          sendResponse(new JsResponse(request.callid, 400, "", "no login"));
        } else {
          sendResponse(new JsResponse(request.callid, 200, currentToken, "success"));
        }
        break;
      case "getUserId":
        String token = UserManager.getInstance().getToken();
        // With no token, the login screen opens carrying the callid, and the reply is sent from
        // onActivityResult under REQUEST_USER_ID.
        if (TextUtils.isEmpty(token)) {
          ARouter.getInstance()
              .build("/user/login")
              .withString("callid", request.callid)
              .navigation(activity, REQUEST_USER_ID);
        } else {
          sendUserId(request.callid);
        }
        break;
      case "login":
        // Always opens the login screen, even for a user who is already logged in; the reply comes
        // through onActivityResult under REQUEST_LOGIN.
        ARouter.getInstance()
            .build("/user/login")
            .withString("callid", request.callid)
            .navigation(activity, REQUEST_LOGIN);
        break;
      case "showBackBar":
        activity.showBackBar();
        break;
      case "hideBackBar":
        activity.hideBackBar();
        break;
      case "closeWindow":
        activity.finish();
        break;
      case "share":
        // calldata must contain link, imgUrl, title and desc. A missing key makes getString throw,
        // and the exception is caught in call with no reply sent.
        JSONObject shareObj = new JSONObject(request.calldata);
        String shareLink = shareObj.getString("link");
        String shareImg = shareObj.getString("imgUrl");
        String shareTitle = shareObj.getString("title");
        String shareText = shareObj.getString("desc");
        share(request.callid, shareTitle, shareText, shareLink, shareImg);
        break;
      case "navTitles":
        JsMenu jsMenu = JsonUtils.fromJson(request.calldata, JsMenu.class);
        activity.setJsMenu(jsMenu);
        break;
      case "showMenu":
        RwhMenuModel rwhMenuModel = JsonUtils.fromJson(request.calldata, RwhMenuModel.class);
        List<WebMenu> webMenus = new ArrayList<>();
        // Each page item becomes a WebMenu with an empty icon, order 0, and the item's js as its
        // action. An empty list leaves the current menus unchanged.
        if (rwhMenuModel.list.size() != 0) {
          for (RwhMenuModel.RMenu rMenu : rwhMenuModel.list) {
            webMenus.add(new WebMenu(rMenu.title, "", 0, rMenu.js));
          }
          activity.setWebMenus(webMenus);
        }
        break;
      case "urlRoute":
        {
          JSONObject jsonObject = new JSONObject(request.calldata);
          // needLogin and closePage default to false when absent. For example, an https url
          // without closePage loads in the current WebView. A non-http url is handed to
          // RouteDispathActivity.
          boolean needLogin = false;
          if (jsonObject.has("needLogin")) {
            needLogin = jsonObject.getBoolean("needLogin");
          }
          boolean closePage = false;
          if (jsonObject.has("closePage")) {
            closePage = jsonObject.getBoolean("closePage");
          }
          String url = jsonObject.getString("url");
          if (needLogin) {
            if (UserManager.getInstance().isLoggedIn()) {
              RouteDispathActivity.start(activity, url);
            } else {
              // The url goes along with the login route so that it can still be opened after
              // login.
              ARouter.getInstance().build("/user/login").withString("url", url).navigation();
            }
          } else {
            if (url.startsWith("http")) {
              if (closePage) {
                RouteDispathActivity.start(activity, url);
                activity.finish();
              } else {
                webView.loadUrl(url);
              }
            } else {
              RouteDispathActivity.start(activity, url);
            }
          }
          if (closePage) {
            activity.finish();
          }
        }
        break;
      case "authen":
        {
          JSONObject jsonObject = new JSONObject(request.calldata);
          String authStatus = jsonObject.getString("authStatus");
          String authType = jsonObject.getString("authType");
          String url = jsonObject.getString("url");
          String message = jsonObject.getString("message");
          // http(s) urls open in the in-app browser route. Any other url has its fixed prefix
          // removed and the rest is used as an ARouter path, with the auth fields passed as
          // extras.
          if (url.startsWith("http") || url.startsWith("https")) {
            ARouter.getInstance().build("/core/browser").withString("url", url).navigation(activity);
          } else {
            url = url.replace("app://www.deeplink.example", "");
            ARouter.getInstance()
                .build(url)
                .withString("authStatus", authStatus)
                .withString("authType", authType)
                .withString("message", message)
                .navigation(activity);
          }
        }
        break;
      case "getArea":
        {
          // The callid is handed to the picker and comes back in the callback, so the reply
          // reaches the page callback that asked for it.
          activity.showAreaPicker(
              request.callid,
              new AreaCallback() {
                @Override
                public void onResult(String callid, String area) {
                  JsResponse jsResponse = new JsResponse(callid, 200, area, "success");
                  sendResponse(jsResponse);
                }
              });
        }
        break;
      case "bindBack":
        {
          JSONObject jsonObject = new JSONObject(request.calldata);
          // When keys are absent, type defaults to -1 and url to an empty string before they are
          // passed to setBackAction.
          int type = -1;
          if (jsonObject.has("type")) {
            type = jsonObject.getInt("type");
          }
          String url = "";
          if (jsonObject.has("url")) {
            url = jsonObject.getString("url");
          }
          activity.setBackAction(type, url);
        }
        break;
      case "showLoading":
        {
          JSONObject jsonObject = new JSONObject(request.calldata);
          // A value of 1 shows loading without replying. A value of 0 hides it and acknowledges.
          // Any other value does nothing.
          int isActivity = jsonObject.getInt("isActivity");
          if (isActivity == 1) {
            activity.showLoading(true);
          } else if (isActivity == 0) {
            activity.hideLoading();
            sendResponse(new JsResponse(request.callid, 200, "", "success"));
          }
        }
        break;
      default:
        Logger.e("not support " + request.callname);
        // Unknown callnames always get a 400 reply, so the page's callback is not left waiting.
        JsResponse response = new JsResponse(request.callid, 400, "", "not support");
        sendResponse(response);
        break;
    }
  }

  /**
   * Can be called from any thread, because the script is posted to the UI thread. A null response
   * is ignored, and an empty callid is dropped since no page callback can be addressed. Only codes
   * 200 and 400 are delivered; any other code is logged and discarded.
   */
  public void sendResponse(JsResponse jsResponse) {
    Logger.e("callback js running");
    if (jsResponse != null) {
      if (TextUtils.isEmpty(jsResponse.callid)) {
        Logger.log("callback js error,callid empty");
        return;
      }
      if (jsResponse.code == 200 || jsResponse.code == 400) {
        String responseJson = JsonUtils.toJson(jsResponse);
        // With callid 7, the script is javascript:xcqb.callbacks["7"](json), which calls the page
        // function stored under that key with the serialized response.
        final String script =
            "javascript:xcqb.callbacks[\""
                + jsResponse.callid
                + "\"]("
                + responseJson
                + ")";
        Logger.e("======callback=" + script);
        activity.runOnUiThread(
            new Runnable() {
              @Override
              public void run() {
                webView.loadUrl(script);
              }
            });
      } else {
        Logger.log("callback js error,code=" + jsResponse.code);
      }
    }
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only RESULT_OK is handled, so a cancelled login sends no reply. The callid is read back from
    // the returned intent's extra.
    switch (requestCode) {
      case REQUEST_LOGIN:
        if (resultCode == Activity.RESULT_OK) {
          String currentToken = UserManager.getInstance().getToken();
          // Applies the same checks as getToken: a token must exist and the page must be an own
          // page, otherwise the reply is 400 login failed.
          if (TextUtils.isEmpty(currentToken) || !BrowserActivity.isOwnPage(webView.getUrl())) {
            sendResponse(
                new JsResponse(data.getStringExtra("callid"), 400, "", "login failed"));
          } else {
            sendResponse(
                new JsResponse(data.getStringExtra("callid"), 200, currentToken, "success"));
          }
        }
        break;
      case REQUEST_USER_ID:
        if (resultCode == Activity.RESULT_OK) {
          sendUserId(data.getStringExtra("callid"));
        }
        break;
    }
  }

  private void sendUserId(String callid) {
    // Looks up the login record for the current token. When none is found, the reply is still 200
    // but with an empty id.
    Login login = ApiManager.getInstance().findLoginByToken(UserManager.getInstance().getToken());
    sendResponse(new JsResponse(callid, 200, login == null ? "" : login.id, "success"));
  }

  /**
   * Receives the area the user picked, together with the callid of the request that asked for it.
   */
  public interface AreaCallback {
    void onResult(String callid, String area);
  }

  /**
   * Parsed from the page's JSON argument: callname selects the action, callid addresses the reply,
   * and calldata carries the action's own JSON payload as a string.
   */
  public class JsRequest implements Serializable {
    String callname;
    String callid;
    String calldata;
  }

  /**
   * Serialized in full as the argument of the page callback. 200 means success and 400 means
   * failure; no other code is delivered.
   */
  public class JsResponse implements Serializable {
    public String callid;
    public int code;
    public String result;
    public String message;

    public JsResponse(String callid, int code, String result, String message) {
      this.callid = callid;
      this.code = code;
      this.result = result;
      this.message = message;
    }
  }

  /**
   * Every share-board outcome except onStart sends exactly one reply under the same callId.
   */
  public void share(
      final String callId,
      String title,
      String content,
      String targetUrl,
      String thumbUrl) {
    ShareHelper.getInstance(activity)
        .showShareBoard(
            targetUrl,
            title,
            content,
            thumbUrl,
            new UMShareListener() {
              @Override
              public void onStart(SHARE_MEDIA share_media) {}

              @Override
              public void onResult(SHARE_MEDIA platform) {
                JsResponse jsResponse = new JsResponse(callId, 200, "", "success");
                sendResponse(jsResponse);
              }

              @Override
              public void onError(SHARE_MEDIA platform, Throwable t) {
                // An error whose message contains the not-installed text is reported separately.
                // Every other error, including a null throwable, gets the generic failure message.
                if (t != null
                        && t.getMessage() != null
                        && t.getMessage().contains("没有安装应用")) {
                  JsResponse jsResponse =
                      new JsResponse(callId, 400, "", "没有安装对应的应用程序");
                  sendResponse(jsResponse);
                } else {
                  JsResponse jsResponse = new JsResponse(callId, 400, "", "分享失败");
                  sendResponse(jsResponse);
                }
              }

              @Override
              public void onCancel(SHARE_MEDIA platform) {
                JsResponse jsResponse = new JsResponse(callId, 400, "", "分享取消");
                sendResponse(jsResponse);
              }
            });
  }
}
