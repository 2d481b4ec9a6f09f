/*
 * Background service that opens a market websocket as soon as it is created and decodes each
 * binary frame as gzip-compressed text. Decoded messages go to handleMessage, which answers JSON
 * ping messages with a pong that echoes the same value. After the first such ping it sends one
 * subscription for the 30-minute BTC/USDT kline feed, and the subscribePending flag records that
 * this was done. onBind returns null, so the service can only be started, not bound.
 */
package com.brinotro.walian.market.huobi;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.DataCallback;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class HuobiService extends Service {

    /**
     * Stays true until the subscription send succeeds, so the subscription goes out once per
     * service instance.
     */
    private boolean subscribePending = true;

    /**
     * The most bytes gunzip reads per step; a 3000-byte payload, for example, takes at least three
     * reads.
     */
    static final int BUFFER_SIZE = 1024;

    @Override
    public void onCreate() {
        super.onCreate();
        // Connecting here means the socket opens when the service is created, not on each start
        // command.
        startWebSocket();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind to this service.
        return null;
    }

    private void startWebSocket() {
        AsyncHttpClient.getDefaultInstance().websocket("wss://api.huobi.pro/ws", "my-protocol", new AsyncHttpClient.WebSocketConnectCallback() {
            @Override
            public void onCompleted(Exception ex, final WebSocket webSocket) {
                // On a connection failure the stack trace is printed and no callbacks are set; the
                // shown code makes no new attempt.
                if (ex != null) {
                    ex.printStackTrace();
                    return;
                }

                webSocket.setPongCallback(new WebSocket.PongCallback() {
                    @Override
                    public void onPongReceived(String pong) {
                        log("onPongReceived   " + pong);
                    }
                });
                webSocket.setPingCallback(new WebSocket.PingCallback() {
                    @Override
                    public void onPingReceived(String ping) {
                        log("onPingReceived   " + ping);
                        // Frame-level pings are answered with a fixed JSON text pong.
                        webSocket.send("{\"pong\": 18212558000}");
                    }
                });
                webSocket.setStringCallback(new WebSocket.StringCallback() {
                    @Override
                    public void onStringAvailable(String s) {
                        System.out.println("I got a string: " + s);
                    }
                });
                // Binary frames carry gzip-compressed JSON, which is inflated to text before it is
                // handled.
                webSocket.setDataCallback(new DataCallback() {
                    @Override
                    public void onDataAvailable(DataEmitter emitter, ByteBufferList bb) {
                        int size = bb.size();
                        // getAllByteArray takes every buffered byte, so the whole frame is
                        // decompressed in one call.
                        String result = gunzip(bb.getAllByteArray());
                        String msg = "I got some bytes!  size=" + size + "  result=" + result;
                        log(msg);
                        System.out.println(msg);
                        handleMessage(webSocket, result);
                        // note that this data has been read
                        bb.recycle();
                    }
                });
            }
        });
    }


    //--- 处理Websocket消息 ---//

    private String buildSubscribeMessage(String marketType, String id) {
        // Builds JSON such as {"sub":"market.btcusdt.kline.30min","id":"id30"}; HashMap does not
        // fix key order.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("sub", marketType);
        hashMap.put("id", id);
        return toJson(hashMap);
    }

    private void handleMessage(final WebSocket webSocket, String result) {

        // Only text that begins exactly with {"ping": is handled; other messages are dropped
        // without processing.
        if (result.startsWith("{\"ping\":")) {
            try {
                final JSONObject json = new JSONObject(result);
                // getLong throws if the key is missing or is not a number; the catch below handles
                // that.
                long ping = json.getLong("ping");
                log("====got ping value=" + ping);
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                // Echoes the value under "pong", so {"ping":123} gets the reply {"pong":123}.
                hashMap.put("pong", ping);
                webSocket.send(toJson(hashMap));

                // The flag is cleared only after send returns, so if the subscribe send throws,
                // the next ping tries again.
                if (subscribePending) {
                    webSocket.send(buildSubscribeMessage("market.btcusdt.kline.30min", "id30"));
                    subscribePending = false;
                }

            } catch (Exception e) {
                // Parse or send errors are printed, and only this one message is dropped.
                e.printStackTrace();
            }
        }

    }

    public void log(String msg) {
    }

    private String toJson(HashMap<String, Object> map) {
        // Gson serializes the HashMap entries as a flat JSON object.
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    /**
     * Returns null for null or empty input, and also when compression throws.
     */
    public static byte[] gzip(String primStr) {
        if (TextUtils.isEmpty(primStr))
            return null;
        byte[] resultByte = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            // getBytes uses the platform default charset, and gunzip decodes with that same
            // default.
            gzip.write(primStr.getBytes());
            // The stream must be closed before toByteArray so that the gzip trailer is written;
            // otherwise the output is truncated.
            gzip.close();
            resultByte = out.toByteArray();
            out.flush();
            out.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resultByte;
    }

    /**
     * Inflates gzip bytes back to a string, returning null if the input is not valid gzip or
     * reading fails.
     */
    public static String gunzip(byte[] src) {
        String result = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ByteArrayInputStream in = new ByteArrayInputStream(src);
            // The constructor reads the gzip header at once, so non-gzip input throws here.
            GZIPInputStream gzip = new GZIPInputStream(in);

            byte[] buffer = new byte[BUFFER_SIZE];
            int n = 0;
            // The loop runs until read returns -1 at the end of the stream; a zero return only
            // happens for a zero-length buffer.
            while ((n = gzip.read(buffer, 0, buffer.length)) > 0) {
                out.write(buffer, 0, n);
            }

            gzip.close();
            in.close();
            out.close();
            // ByteArrayOutputStream keeps its bytes after close, so converting here still works;
            // it uses the default charset.
            result = out.toString();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


}
