/*
 * Takes two screenshots of a new user's first launch, one before and one after accepting the
 * privacy terms. It asserts nothing, so it fails only if a step throws.
 */
package com.seldano.imagesegment;

import android.graphics.Bitmap;
import android.view.View;

import com.seldano.imagesegment.activity.MainActivity;
import com.seldano.imagesegment.util.Utils;

import org.junit.Test;

import java.io.FileOutputStream;

/**
 * Starts the app from the manifest's launcher activity, as a new user meets it, and saves a
 * picture of its screen: target/screen.png with the privacy dialog, target/main.png after agreeing.
 * Run with: mvn test -Dtest=StartApp
 */
public class StartApp extends AppTest {

    private static void save(MainActivity activity, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // The target folder must already exist, because FileOutputStream does not create folders.
        try (FileOutputStream out = new FileOutputStream("target/" + name)) {
            Utils.viewToBitmap(screen).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = firstStart();
        save(activity, "screen.png");
        click(activity, R.id.privacy_confirm);
        save(activity, "main.png");
    }
}
