/*
 * Holds ready-made 4x5 color matrices as public arrays, plus a helper that bakes a matrix into a
 * new bitmap. Each row computes one output channel: the dot product of its first four entries with
 * the source R, G, B and A, plus the fifth entry as an offset on the 0 to 255 scale. Every matrix
 * here keeps alpha unchanged, with a last row of 0, 0, 0, 1, 0. The arrays are shared and mutable,
 * so changing an element affects every later use.
 */
package com.seldano.imagesegment.poster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/** 4x5 color matrices for the filter strip (rows R, G, B, A). */
public class ColorFilter {

    // grey
    public static final float[] colormatrix_heibai = {0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0.299f, 0.587f, 0.114f, 0, 0, 0, 0, 0, 1, 0};
    // retro
    public static final float[] colormatrix_fugu = {0.62f, 0.32f, 0.08f, 0, 20, 0.22f, 0.62f, 0.08f, 0, 10, 0.18f, 0.28f, 0.38f, 0, 0, 0, 0, 0, 1, 0};
    // gothic: dark, hard, cold
    public static final float[] colormatrix_gete = {1.5f, -0.2f, -0.1f, 0, -80, -0.2f, 1.5f, -0.1f, 0, -80, -0.1f, -0.1f, 1.6f, 0, -60, 0, 0, 0, 1, 0};
    // traditional: warm, faded
    public static final float[] colormatrix_chuan_tong = {0.9f, 0.1f, 0, 0, 20, 0.05f, 0.85f, 0.05f, 0, 15, 0, 0.1f, 0.7f, 0, 15, 0, 0, 0, 1, 0};
    // elegant: paler, brighter
    public static final float[] colormatrix_danya = {0.65f, 0.29f, 0.06f, 0, 30, 0.15f, 0.79f, 0.06f, 0, 30, 0.15f, 0.29f, 0.56f, 0, 30, 0, 0, 0, 1, 0};
    // halo: glow
    public static final float[] colormatrix_guangyun = {1.2f, 0.1f, 0.1f, 0, 30, 0.1f, 1.2f, 0.1f, 0, 30, 0.1f, 0.1f, 1.2f, 0, 30, 0, 0, 0, 1, 0};
    // inverted
    public static final float[] colormatrix_fanse = {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0};
    // sepia
    public static final float[] colormatrix_hepian = {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0};
    // nostalgic: yellowed
    public static final float[] colormatrix_huajiu = {0.5f, 0.5f, 0.1f, 0, 20, 0.4f, 0.5f, 0.1f, 0, 15, 0.2f, 0.3f, 0.3f, 0, 0, 0, 0, 0, 1, 0};
    // film: contrast, green cast
    public static final float[] colormatrix_jiao_pian = {1.3f, 0, 0, 0, -42, 0, 1.3f, 0, 0, -34, 0, 0, 1.25f, 0, -40, 0, 0, 0, 1, 0};
    // blue tone
    public static final float[] colormatrix_landiao = {0.7f, 0.1f, 0.1f, 0, 0, 0.1f, 0.8f, 0.1f, 0, 0, 0.1f, 0.1f, 1.2f, 0, 30, 0, 0, 0, 1, 0};
    // romantic: pink
    public static final float[] colormatrix_langman = {1.1f, 0.1f, 0, 0, 25, 0, 0.95f, 0, 0, 5, 0, 0.05f, 1, 0, 20, 0, 0, 0, 1, 0};
    // vivid: saturation x1.6
    public static final float[] colormatrix_ruise = {1.42f, -0.35f, -0.07f, 0, 0, -0.18f, 1.25f, -0.07f, 0, 0, -0.18f, -0.35f, 1.53f, 0, 0, 0, 0, 0, 1, 0};
    // dreamy: soft, purple
    public static final float[] colormatrix_menghuan = {0.8f, 0.1f, 0.1f, 0, 50, 0.05f, 0.8f, 0.05f, 0, 35, 0.1f, 0.1f, 0.85f, 0, 60, 0, 0, 0, 1, 0};
    // fresh: lemon
    public static final float[] colormatrix_qingning = {1.05f, 0, 0, 0, 15, 0, 1.15f, 0, 0, 25, 0, 0, 0.9f, 0, 0, 0, 0, 0, 1, 0};
    // night: dark blue
    public static final float[] colormatrix_yese = {0.5f, 0.1f, 0, 0, -10, 0.05f, 0.6f, 0.05f, 0, -5, 0.1f, 0.1f, 0.9f, 0, 10, 0, 0, 0, 1, 0};

    /**
     * Draws src through a ColorMatrixColorFilter onto a blank bitmap. Example with
     * colormatrix_fanse: a red value of 200 becomes -1*200 + 255 = 55, while alpha stays. Results
     * are clamped to 0..255, so offsets such as -80 push dark pixels to black.
     */
    public static Bitmap setColorMatrix(Bitmap src, float[] matrix, boolean recycle) {
        // The output is always ARGB_8888 with the source's width and height, whatever the source's
        // config.
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        // With recycle true the caller must not use src afterwards. Pass false when the original
        // is still needed, as Layer keeps bitmap next to its filtered copy.
        if (recycle) {
            src.recycle();
        }
        return out;
    }
}
