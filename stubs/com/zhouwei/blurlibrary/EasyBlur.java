// Small working replacement for EasyBlur (com.zhouwei.blurlibrary), which no package registry
// serves: the bitmap is scaled down by the scale factor, then box-blurred over the radius, in
// Java. It has only the members the app calls.
package com.zhouwei.blurlibrary;

import android.content.Context;
import android.graphics.Bitmap;

public class EasyBlur {

    public enum BlurPolicy {
        FAST_BLUR
    }

    private Bitmap bitmap;
    private int radius;
    private int scale = 1;
    private BlurPolicy policy = BlurPolicy.FAST_BLUR;

    private EasyBlur() {
    }

    public static EasyBlur with(Context context) {
        return new EasyBlur();
    }

    public EasyBlur bitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public EasyBlur radius(int radius) {
        this.radius = radius;
        return this;
    }

    /**
     * How many times smaller the bitmap is made before it is blurred.
     */
    public EasyBlur scale(int scale) {
        this.scale = Math.max(1, scale);
        return this;
    }

    public EasyBlur policy(BlurPolicy policy) {
        this.policy = policy;
        return this;
    }

    /**
     * A new, smaller, blurred bitmap; the given one is left as it is.
     */
    public Bitmap blur() {
        int w = Math.max(1, bitmap.getWidth() / scale);
        int h = Math.max(1, bitmap.getHeight() / scale);
        Bitmap out = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Rows first, then columns through tmp, so each pixel ends as the average of the rectangle
        // up to radius away each way, clipped at the edges; the library's FAST_BLUR is a stack
        // blur instead, so the weights differ.
        boxBlur(pixels, tmp, w, h, 1, w);
        boxBlur(tmp, pixels, h, w, w, 1);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Averages each pixel with its neighbours up to radius away along one direction: lines of
     * length n, count lines, step between neighbours, lineStep between lines.
     */
    private void boxBlur(int[] src, int[] dst, int n, int count, int step, int lineStep) {
        for (int line = 0; line < count; line++) {
            int base = line * lineStep;
            for (int i = 0; i < n; i++) {
                int from = Math.max(0, i - radius), to = Math.min(n - 1, i + radius);
                long a = 0, r = 0, g = 0, b = 0;
                for (int k = from; k <= to; k++) {
                    int c = src[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                int size = to - from + 1;
                dst[base + i * step] = (int) (a / size) << 24 | (int) (r / size) << 16 | (int) (g / size) << 8 | (int) (b / size);
            }
        }
    }
}
