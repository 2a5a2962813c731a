/*
 * Gives Robolectric tests a shared way to launch activities, follow the intents they fire, feed
 * them pictures and wait for background work. Native graphics mode makes bitmaps hold real pixels,
 * so tests can draw pictures, save them and read colours back. A typical test calls launch or
 * firstStart, taps with click, reaches the next screen with next, answers a picker with pick and
 * polls with waitFor. next pops Robolectric's queue of started intents, so each started screen can
 * be taken only once.
 */
package com.seldano.imagesegment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.seldano.imagesegment.activity.MainActivity;
import com.seldano.imagesegment.util.SharedPreferencesUtil;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the app as Android does and drives it as a user does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppTest.RealMedia.class)
public abstract class AppTest {

    /** MediaStore's getBitmap as Android has it: Robolectric's own returns a blank picture. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // The stream is closed after decoding. decodeStream returns null for data it cannot
            // decode instead of throwing.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** The manifest's launcher activity, started as Android starts it. */
    protected static MainActivity firstStart() {
        // Uses the package manager's launcher intent, so the test starts whichever activity the
        // manifest marks as the launcher.
        return start(MainActivity.class, RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** The launcher activity, past the privacy dialog, with storage permission granted. */
    protected static MainActivity launch() {
        // Consent and permissions are set before the activity is created, so it starts as it would
        // for a returning user.
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).put("privacy", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return firstStart();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs create, start, postCreate and resume, then makes the window visible, so views
        // are laid out when it returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the activity that the given one started last, and checks its class. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Pops the next started intent. If nothing was started this is null and the following line
        // fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** Taps the view and lets the main looper run what the tap posted. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Without idling, work that the click posted to the main thread would not yet have run
        // when the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A picture in DCIM made of equal blocks of the given colours, row by row. */
    protected static File picture(String name, int width, int height, int columns, int... colors) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // Integer bounds make the blocks tile without gaps. For example, 600 by 600 with 3 columns
        // and 9 colours gives 3 rows of 200-pixel blocks, and colour 4 covers 200 to 400 in both
        // directions.
        int rows = colors.length / columns;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            int x = i % columns, y = i / columns;
            canvas.drawRect(width * x / columns, height * y / rows, width * (x + 1) / columns, height * (y + 1) / rows, paint);
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Chooses the files in the picker that the activity opened and hands the result back. With no
     * file chosen, confirming is refused and the user backs out.
     */
    protected static void pick(Activity from, File... files) {
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        // Clears whatever else is queued, so a later next sees only what the result handling
        // starts.
        shadowOf(from).clearNextStartedActivities();
        MatisseActivity picker = start(MatisseActivity.class, request);
        // The picker's content root: its first child is the grid of items and its second is the
        // confirm control.
        LinearLayout root = (LinearLayout) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(0);
        for (File file : files) {
            for (int i = 0; i < grid.getCount(); i++) {
                if (grid.getItemAtPosition(i).equals(file)) grid.performItemClick(null, i, i);
            }
        }
        // Confirm is enabled exactly when something was chosen. With nothing chosen, the picker is
        // finished instead, as backing out would do.
        assertEquals(files.length > 0, root.getChildAt(1).isEnabled());
        if (files.length > 0) root.getChildAt(1).performClick(); else picker.finish();
        assertTrue(picker.isFinishing());
        // Delivers the picker's result code and data to the caller's onActivityResult under the
        // original request.
        shadowOf(from).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds. Each round advances the main looper's clock by 20 ms and sleeps 20
        // ms of real time so background threads can make progress, for about 8 seconds of real
        // waiting in all.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
