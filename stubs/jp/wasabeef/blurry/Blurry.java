/*
 * Unlike Blurry, this stub has no sampling, colour, animation, capture or onto calls, and it blurs
 * with repeated box passes.
 */
package jp.wasabeef.blurry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

// Stands in for the Blurry library (not served here), with only the members the app calls.
public class Blurry {

    public static Composer with(Context context) {
        return new Composer(context);
    }

    public static class Composer {

        private final Context context;
        /**
         * radius stays 0 without a radius call, which leaves the picture unblurred; Blurry's
         * default radius is above zero.
         */
        private int radius;
        private ImageComposer.ImageComposerListener listener;

        Composer(Context context) {
            this.context = context;
        }

        public Composer radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Composer async(ImageComposer.ImageComposerListener listener) {
            this.listener = listener;
            return this;
        }

        public ImageComposer from(Bitmap bitmap) {
            return new ImageComposer(this, bitmap);
        }
    }

    public static class ImageComposer {

        public interface ImageComposerListener {
            void onImageReady(BitmapDrawable drawable);
        }

        private final Composer c;
        private final Bitmap bitmap;

        ImageComposer(Composer c, Bitmap bitmap) {
            this.c = c;
            this.bitmap = bitmap;
        }

        /** Blurs a copy on a worker thread and delivers it on the main thread. */
        public void into(final ImageView imageView) {
            new Thread(() -> {
                Bitmap out = blur(bitmap.copy(Bitmap.Config.ARGB_8888, true), c.radius);
                new Handler(Looper.getMainLooper()).post(() -> {
                    BitmapDrawable d = new BitmapDrawable(c.context.getResources(), out);
                    if (c.listener != null) {
                        c.listener.onImageReady(d);
                    } else {
                        imageView.setImageDrawable(d);
                    }
                });
            }).start();
        }
    }

    /** Three horizontal + vertical box blur passes in place; alpha is kept. */
    static Bitmap blur(Bitmap b, int r) {
        int w = b.getWidth(), h = b.getHeight();
        int[] p = new int[w * h], t = new int[w * h];
        b.getPixels(p, 0, w, 0, 0, w, h);
        for (int i = 0; i < 3; i++) {
            box(p, t, w, h, 1, w, r);
            box(t, p, h, w, w, 1, r);
        }
        b.setPixels(p, 0, w, 0, 0, w, h);
        return b;
    }

    // Running-sum blur of lines of n pixels, step apart; line l starts at l * stride.
    private static void box(int[] in, int[] out, int n, int lines, int step, int stride, int r) {
        for (int l = 0; l < lines; l++) {
            int base = l * stride;
            for (int i = 0; i < n; i++) {
                out[base + i * step] = in[base + i * step] & 0xff000000;
            }
            for (int sh = 0; sh < 24; sh += 8) {
                int sum = 0;
                for (int k = -r; k <= r; k++) {
                    sum += in[base + Math.min(Math.max(k, 0), n - 1) * step] >> sh & 255;
                }
                for (int i = 0; i < n; i++) {
                    out[base + i * step] |= sum / (2 * r + 1) << sh;
                    sum += (in[base + Math.min(i + r + 1, n - 1) * step] >> sh & 255)
                            - (in[base + Math.max(i - r, 0) * step] >> sh & 255);
                }
            }
        }
    }
}
