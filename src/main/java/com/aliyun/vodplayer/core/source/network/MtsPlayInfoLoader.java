/*
 * Fetches play info for a video from the region's MTS endpoint. performRequest builds the
 * credential and query parameters, signs a GET URL with SignedRequestBuilder and downloads it with
 * HttpUtil.get. It then turns the reply into either a parsed result or an error code, both
 * delivered through the BaseRequest callback. The constructor only stores its inputs; all network
 * work happens in performRequest, which waits for HttpUtil.get to return before deciding the
 * outcome.
 */
package com.aliyun.vodplayer.core.source.network;

import android.content.Context;
import android.text.TextUtils;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.source.network.model.PlayInfoParser;
import com.aliyun.vodplayer.signature.AccessCredential;
import com.aliyun.vodplayer.signature.SignedRequestBuilder;
import com.aliyun.vodplayer.util.BaseRequest;
import com.aliyun.vodplayer.util.BaseRequest.ResultCallback;
import com.aliyun.vodplayer.util.HttpUtil;
import com.aliyun.vodplayer.util.JsonUtil;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从MTS加载播放信息
 */
public class MtsPlayInfoLoader extends BaseRequest {

    private static final String TAG = MtsPlayInfoLoader.class.getSimpleName();
    /**
     * Kept weakly so error descriptions can be localized without retaining the Context; a
     * collected Context passes null to getDescription.
     */
    private WeakReference<Context> contextRef;
    private String region;
    private String videoId;
    private String authInfo;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String playDomain;

    private String rand;
    private String customerId;

    public MtsPlayInfoLoader(Context context, String region, String videoId, String authInfo, String accessKeyId,
                             String accessKeySecret, String securityToken, String playDomain, String rand,
                             String customerId, ResultCallback callback) {
        super(context, callback);
        contextRef = new WeakReference<>(context);
        this.region = region;
        this.videoId = videoId;
        this.authInfo = authInfo;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.playDomain = playDomain;
        this.rand = rand;
        this.customerId = customerId;
    }

    @Override
    public void performRequest() {
        AccessCredential credential = new AccessCredential(
                accessKeyId,
                accessKeySecret
        );
        MtsPlayInfoParams params = new MtsPlayInfoParams(videoId, authInfo, securityToken, playDomain,
                rand, customerId);
        SignedRequestBuilder builder = new SignedRequestBuilder(
                accessKeyId,
                accessKeySecret
        );
        String host = "https://mts." + region + ".aliyuncs.com/";
        String url = builder.buildUrl(host, "GET", credential.toMap(), params.toQueryMap());
        // The signed url carries the security token, so only the host is logged
        VcPlayerLog.d(TAG,"mts url = " + host);
        try {
            String response = HttpUtil.get(url);
            VcPlayerLog.d(TAG,"mts response : " + response);
            // An empty body is a data error with an empty request id, since there is nothing to
            // read one from.
            if (TextUtils.isEmpty(response)) {
                postError(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(),
                        AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(contextRef.get()), "");
            } else {
                JSONObject document = new JSONObject(response);
                String requestId = JsonUtil.getString(document, "RequestId");
                // for error
                if (document.has("StatusCode") && document.has("ResponseStr")) {
                    VcPlayerLog.e(TAG, " mts response error :  " + JsonUtil.getString(document, "ResponseStr"));
                    postError(AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode(),
                            AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getDescription(contextRef.get()), requestId);
                } else {
                    postResult(PlayInfoParser.parse(document), requestId);
                }

            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            postError(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(),
                    AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(contextRef.get()), "");
        } catch (Exception ex) {
            ex.printStackTrace();
            postError(AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getCode(),
                    AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getDescription(contextRef.get()), "");
        }
    }
}
