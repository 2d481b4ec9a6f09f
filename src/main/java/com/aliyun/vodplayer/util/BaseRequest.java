/*
 * Base for requests that hand back a result or an error through a ResultCallback. When async,
 * start() runs performRequest on VodPlayer's executor, or on a new thread if there is none.
 * Otherwise it runs inline on the caller's thread. Subclasses report through postResult or
 * postError, which pack the outcome and request id into a Message. In async mode the Message goes
 * to a main-looper Handler, so callbacks run on the UI thread. In sync mode it is dispatched at
 * once. The async flag is read both at start and at post time, so call setAsync before start.
 */
package com.aliyun.vodplayer.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.aliyun.vodplayer.core.VodPlayer;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

public abstract class BaseRequest {
    public static final int WHAT_OBJECT = 1;
    public static final int WHAT_ERROR = 0;
    public static final String REQUEST_ID_KEY = "requestId";
    private ResultCallback listener = null;
    private boolean async = true;
    /**
     * Checks listener for null on every call, so a request built with a null listener silently
     * drops its outcome.
     */
    private ResultCallback callbackForwarder = new ResultCallback() {
        @Override
        public void onError(int code, String msg, String requestId) {
            if (BaseRequest.this.listener != null)
                BaseRequest.this.listener.onError(code, msg, requestId);
        }

        @Override
        public void onResult(Object result, String requestId)
        {
            if (BaseRequest.this.listener != null)
                BaseRequest.this.listener.onResult(result, requestId);
        }
    };
    /**
     * Held weakly so a pending request does not keep the Context alive. Code that reads it must
     * allow get() to return null.
     */
    public WeakReference<Context> contextRef;
    private RequestHandler requestHandler;

    public BaseRequest(Context context, ResultCallback listener)
    {
        this.contextRef = new WeakReference<Context>(context);
        this.listener = listener;
        // The handler binds to the main looper itself, so the constructor can run on any thread.
        this.requestHandler = new RequestHandler(this);
    }

    private void dispatchMessage(Message msg)
    {
        Bundle b = msg.getData();
        String rid = "";
        if (b != null) {
            // A missing id becomes "", so callbacks never receive a null request id from this
            // path.
            rid = b.getString(REQUEST_ID_KEY, "");
        }
        // Any other what value is ignored.
        if (msg.what == WHAT_OBJECT) {
            this.callbackForwarder.onResult(msg.obj, rid);
        } else if (msg.what == WHAT_ERROR) {
            // The error code travels in arg1 and the message in obj, mirroring how postError fills
            // them.
            this.callbackForwarder.onError(msg.arg1, (String)msg.obj, rid);
        }
    }

    private void sendOrDispatch(Message msg) {
        if (this.async) {
            this.requestHandler.sendMessage(msg);
        }
        else
            dispatchMessage(msg);
    }

    private Message createMessage()
    {
        // obtainMessage takes a pooled Message already targeted at the handler. The sync path only
        // needs a plain Message because it never enters a queue.
        return this.async ? this.requestHandler.obtainMessage() :
                new Message();
    }

    public abstract void performRequest();

    public void postError(int errorCode, String errorMessage, String requestId)
    {
        Message msg = createMessage();
        msg.what = WHAT_ERROR;
        msg.arg1 = errorCode;
        msg.obj = errorMessage;
        Bundle b = new Bundle();
        b.putString(REQUEST_ID_KEY, requestId);
        msg.setData(b);
        sendOrDispatch(msg);
    }

    public void postResult(Object object, String requestId)
    {
        Message msg = createMessage();
        msg.what = WHAT_OBJECT;
        msg.obj = object;
        Bundle b = new Bundle();
        b.putString(REQUEST_ID_KEY, requestId);
        msg.setData(b);
        sendOrDispatch(msg);
    }

    public void setAsync(boolean async)
    {
        this.async = async;
    }

    public void start()
    {
        if (this.async) {
            Runnable r = new Runnable()
            {
                @Override
                public void run()
                {
                    performRequest();
                }
            };
            ExecutorService executor = VodPlayer.getExecutor();
            if (executor == null) {
                // The fallback thread is named "BaseRequest" and is not reused by later requests.
                new Thread(r, "BaseRequest").start();
            } else {
                executor.execute(r);
            }
        } else {
            performRequest();
        }
    }

    private static class RequestHandler extends Handler
    {
        /**
         * A weak reference lets the request be collected while messages are still queued. Such
         * messages are then dropped instead of delivered.
         */
        private WeakReference<BaseRequest> requestRef;

        public RequestHandler(BaseRequest request)
        {
            // Using the main looper puts every async callback on the UI thread, whichever thread
            // called postResult or postError.
            super(Looper.getMainLooper());
            this.requestRef = new WeakReference<BaseRequest>(request);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            BaseRequest request = this.requestRef.get();
            if (request != null)
                request.dispatchMessage(msg);
        }
    }

    public static abstract interface ResultCallback<T>
    {
        public abstract void onError(int code, String msg, String requestId);

        public abstract void onResult(T result, String requestId);
    }
}
