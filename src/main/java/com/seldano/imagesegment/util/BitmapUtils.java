package com.seldano.imagesegment.util;

import android.graphics.Bitmap;

import java.util.List;

public class BitmapUtils {

    /**
     * Cuts the bitmap into columns by rows equal pieces, row by row, saves each piece and appends
     * its path.
     */
    public static void split(List<String> paths, Bitmap bitmap, int columns, int rows) {
        int width = bitmap.getWidth() / columns;
        int height = bitmap.getHeight() / rows;
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                String path = FileUtil.getImagePath();
                FileUtil.saveBitmap(path, Bitmap.createBitmap(bitmap, x * width, y * height, width, height));
                paths.add(path);
            }
        }
    }
}
