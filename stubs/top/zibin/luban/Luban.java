package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the Luban compressor (Luban is not served here), with the calls the app makes. A
 * picture larger than ignoreBy KB that the filter accepts is scaled down to at most 1280 pixels on
 * its long side and written as a JPEG into the target folder; any other picture is returned as it
 * is. The work runs off the main thread and the listener is called on the main thread.
 */
public class Luban {
    private static final int MAX_SIDE = 1280;

    public static Builder with(Context context) {
        return new Builder();
    }

    public static class Builder {
        private String path;
        private int ignoreBy = 100;
        private String targetDir;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        /**
         * A second load replaces the path here; Luban keeps every loaded path and calls onSuccess
         * once for each.
         */
        public Builder load(String path) {
            this.path = path;
            return this;
        }

        public Builder ignoreBy(int size) {
            this.ignoreBy = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            main.post(() -> listener.onStart());
            new Thread(() -> {
                try {
                    final File file = compress();
                    main.post(() -> listener.onSuccess(file));
                } catch (final IOException e) {
                    main.post(() -> listener.onError(e));
                }
            }).start();
        }

        private File compress() throws IOException {
            File source = new File(path);
            if (source.length() <= ignoreBy * 1024L || (predicate != null && !predicate.apply(path))) {
                return source;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = 1;
            // Halving until the long side is at most 1280 is this stub's rule; Luban picks its
            // sample size by its own formula and also turns JPEGs by their EXIF orientation, which
            // is not done here.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) throw new IOException("Can't decode " + path);
            File target = new File(targetDir, System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            }
            return target;
        }
    }
}
