package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Matisse picture picker (Matisse is not served here), with the calls the app
 * makes: the builder opens MatisseActivity, which returns the chosen paths.
 */
public final class Matisse {
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /**
     * This is the only result reader here; Matisse also has obtainResult for the content Uris.
     */
    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH);
    }

    /**
     * mediaTypeExclusive is ignored here; in Matisse it stops pictures and videos being chosen
     * together, and this stub has only picture types.
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        ArrayList<String> extensions = new ArrayList<>();
        for (MimeType type : mimeTypes) {
            for (String extension : type.extensions) extensions.add(extension);
        }
        return new SelectionCreator(new Intent(activity, MatisseActivity.class).putExtra(MatisseActivity.EXTENSIONS, extensions));
    }

    public final class SelectionCreator {
        private final Intent intent;

        SelectionCreator(Intent intent) {
            this.intent = intent;
        }

        /** Only pictures are ever listed, so there is no other type to hide. */
        public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
            return this;
        }

        public SelectionCreator countable(boolean countable) {
            intent.putExtra(MatisseActivity.COUNTABLE, countable);
            return this;
        }

        public SelectionCreator maxSelectable(int maxSelectable) {
            intent.putExtra(MatisseActivity.MAX, maxSelectable);
            return this;
        }

        public SelectionCreator gridExpectedSize(int size) {
            intent.putExtra(MatisseActivity.GRID_SIZE, size);
            return this;
        }

        public SelectionCreator restrictOrientation(int orientation) {
            intent.putExtra(MatisseActivity.ORIENTATION, orientation);
            return this;
        }

        public SelectionCreator thumbnailScale(float scale) {
            intent.putExtra(MatisseActivity.THUMBNAIL_SCALE, scale);
            return this;
        }

        public SelectionCreator imageEngine(ImageEngine engine) {
            MatisseActivity.engine = engine;
            return this;
        }

        public void forResult(int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
