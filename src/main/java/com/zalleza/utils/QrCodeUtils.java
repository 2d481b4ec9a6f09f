/*
 * Renders text as a QR code bitmap. ZXing's QRCodeWriter produces a BitMatrix of modules, which is
 * copied pixel by pixel into an int array and wrapped as an ARGB_8888 Bitmap.
 */
package com.zalleza.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR code images made with ZXing.
 */
public class QrCodeUtils {

    /**
     * A black-on-white QR code of text, scaled to width x height pixels (ZXing makes it larger if
     * the code needs more room). Text is encoded as UTF-8. Returns null when the text cannot be
     * encoded, e.g. when it is too long.
     */
    public static Bitmap createQrCode(String text, int width, int height) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of 1 module keeps the quiet zone thin, leaving more of the bitmap for the code
        // itself.
        hints.put(EncodeHintType.MARGIN, 1);

        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            Logger.e(e);
            return null;
        }

        int w = matrix.getWidth();
        int h = matrix.getHeight();
        // Rows are stored one after another, so module (x, y) lands at index y * w + x.
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
