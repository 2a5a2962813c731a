/*
 * Splits one bitmap into a grid of equal PNG tiles, writing each one through FileUtil.
 */
package com.seldano.imagesegment.util;

import android.graphics.Bitmap;

import java.io.IOException;
import java.util.List;

public class BitmapUtils {

    /**
     * Cuts the bitmap into columns by rows equal pieces, row by row, saves each piece and appends
     * its path. A piece that can't be saved throws, so no list with a missing piece is handed on.
     */
    public static void split(List<String> paths, Bitmap bitmap, int columns, int rows) throws IOException {
        // Integer division drops the remainder: a 1000-pixel-wide bitmap in 3 columns gives
        // 333-pixel tiles and leaves out the last pixel column.
        int width = bitmap.getWidth() / columns;
        int height = bitmap.getHeight() / rows;
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                String path = FileUtil.getImagePath();
                if (!FileUtil.saveBitmap(path, Bitmap.createBitmap(bitmap, x * width, y * height, width, height))) {
                    throw new IOException("Can't write " + path);
                }
                // If a later piece throws, the paths added before it stay in the list.
                paths.add(path);
            }
        }
    }
}
