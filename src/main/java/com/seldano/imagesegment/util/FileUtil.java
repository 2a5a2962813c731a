/*
 * Builds file paths under an ImageSegment folder on external storage and writes bitmaps there. The
 * path methods create the folder when needed but not the file; saveBitmap creates the file. Each
 * name joins the current time in milliseconds with a process-wide counter, so two calls within the
 * same millisecond still get different names.
 */
package com.seldano.imagesegment.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Paths in the app's folder on external storage. Each path method names a new PNG file.
 */
public class FileUtil {
    /**
     * Number of names issued since the class was loaded; it tells apart names made in the same
     * millisecond.
     */
    private static int count;

    private static String getAppDir() {
        return Environment.getExternalStorageDirectory() + "/ImageSegment";
    }

    public static String getCacheDir() {
        File dir = new File(getAppDir(), "cache");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    private static String newFile(String dir, String prefix) {
        new File(dir).mkdirs();
        return dir + "/" + prefix + System.currentTimeMillis() + "_" + (count++) + ".png";
    }

    public static String createCacheImageFile() {
        return newFile(getCacheDir(), "crop_");
    }

    public static String getLabelPath() {
        return newFile(getAppDir(), "label_");
    }

    public static String getImagePath() {
        return newFile(getAppDir(), "image_");
    }

    /**
     * Writes the bitmap as PNG and tells whether the file was written.
     */
    public static boolean saveBitmap(String path, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Android ignores the quality value for PNG, which is lossless. Try-with-resources
            // closes the stream even when compress returns false.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
