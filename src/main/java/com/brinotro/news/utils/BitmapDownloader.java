/*
 * Downloads an image over HTTP and decodes it into a Bitmap in one blocking call. Any failure,
 * from a malformed URL to an unreadable stream, is printed and ends as a null result, so callers
 * must handle null.
 */
package com.brinotro.news.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class BitmapDownloader {
    public static Bitmap downloadBitmap(String url) {
        URLConnection connection;
        Bitmap bitmap = null;
        try {
            URL oracle = new URL(url);// 创建URL
            connection = oracle.openConnection();

            // The cast assumes an HTTP or HTTPS URL. getContentLength returns -1 when the server
            // sends no length, and the buffer choice below handles that case.
            int lenght = ((HttpURLConnection) connection).getContentLength();// 获取文件大小

            connection.connect();  // 连接
            InputStream is = connection.getInputStream();// 得到一个输入流
            // 文件大小未知时使用默认缓冲区大小
            BufferedInputStream bis = lenght > 0 ? new BufferedInputStream(is, lenght) : new BufferedInputStream(is);//包装输入流
            // decodeStream returns null when the bytes are not a decodable image, so a null result
            // can come from here as well as from the catch.
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
