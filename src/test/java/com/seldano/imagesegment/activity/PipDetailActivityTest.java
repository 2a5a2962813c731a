/*
 * Runs the template editor on a fixed 800 by 1000 dp screen so poster pixels land in the same
 * places on every run. edit reaches the editor through the main screen and the template list and
 * picks a photo; color samples the drawn poster. The main test checks how each toolbar button
 * moves, recolours, replaces and saves the photo by watching colours at chosen points of the
 * window. The other two tests cover the second template's save refusal and back prompt, and a
 * photo that cannot be read.
 */
package com.seldano.imagesegment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.GridView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.seldano.imagesegment.AppTest;
import com.seldano.imagesegment.R;
import com.seldano.imagesegment.bean.LayerInfo;
import com.seldano.imagesegment.util.Utils;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@Config(qualifiers = "w800dp-h1000dp")
public class PipDetailActivityTest extends AppTest {
    private static final int RED = Color.RED, GREEN = Color.GREEN, BLUE = Color.BLUE;

    /** Opens the template at this position of the list and picks the photo for it. */
    private PipDetailActivity edit(int position, File photo) throws Exception {
        MainActivity main = launch();
        click(main, R.id.main_shape_cut);
        PipActivity list = next(main, PipActivity.class);
        GridView grid = list.findViewById(R.id.grid);
        // There are two templates: position 0 can be saved freely, and position 1 refuses to save.
        assertEquals(2, grid.getCount());
        grid.performItemClick(null, position, position);
        PipDetailActivity detail = next(list, PipDetailActivity.class);
        pick(detail, photo);
        // Either the editor gives up and finishes, or its background is set and the progress
        // dialog has gone.
        waitFor(() -> detail.isFinishing() || detail.pipPosterViewBg.getDrawable() != null && !detail.pDialog.isShowing());
        return detail;
    }

    /** The poster's colour at this point of the template's window, as fractions of the window. */
    private static int color(PipDetailActivity detail, float x, float y) {
        Bitmap poster = Utils.viewToBitmap(detail.posterAllView);
        float scale = poster.getWidth() / 600f;
        // Coordinates are in units where the poster's width is 600. For example, x 0.5 and y 0.5
        // give 300 and 350 before scaling.
        return poster.getPixel((int) ((100 + 400 * x) * scale), (int) ((100 + 500 * y) * scale));
    }

    @Test
    public void editsThePhotoInTheTemplateAndSavesThePoster() throws Exception {
        // Red over blue, a green square in the middle.
        File photo = picture("p.png", 200, 200, 4, RED, RED, RED, RED, RED, GREEN, GREEN, RED,
                BLUE, GREEN, GREEN, BLUE, BLUE, BLUE, BLUE, BLUE);
        // The photo's blocks are 50 pixels wide, so the green square spans 50 to 150 in both
        // directions.
        PipDetailActivity detail = edit(0, photo);
        LayerInfo info = detail.getIntent().<LayerInfo>getParcelableArrayListExtra(PipDetailActivity.LAYER_INFOS).get(0);
        assertEquals(500f, info.getPoints().get(2).getX(), 0);
        Bitmap background = ((BitmapDrawable) detail.pipPosterViewBg.getDrawable()).getBitmap();
        assertNotEquals(background.getPixel(100, 40), background.getPixel(100, 10));
        Bitmap poster = Utils.viewToBitmap(detail.posterAllView);
        assertEquals(Color.rgb(255, 90, 140), poster.getPixel(5, 5));
        assertEquals(RED, color(detail, 0.1f, 0.3f));
        assertEquals(GREEN, color(detail, 0.5f, 0.5f));

        // With no layer selected, the button only shows a toast.
        click(detail, R.id.fangda);
        assertEquals(detail.getString(R.string.please_select_image), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        float x = detail.posterAllView.getWidth() / 2f, y = detail.posterAllView.getHeight() / 2f;
        // A touch-down at the poster's centre selects the photo layer for the buttons below.
        detail.findViewById(R.id.posterview).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0));

        click(detail, R.id.lvjing);
        // Gives the filter list time to lay out before its rows are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Filter row 7 turns the green centre magenta, and row 0 brings back the original colours.
        detail.recyclerView.findViewHolderForAdapterPosition(7).itemView.performClick();
        assertEquals(Color.MAGENTA, color(detail, 0.5f, 0.5f));
        detail.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(GREEN, color(detail, 0.5f, 0.5f));

        assertEquals(RED, color(detail, 0.175f, 0.4f));
        // The point at 0.175, 0.4 shows red before fangda and green after it, and the point at 0.2
        // shows red again after suoxiao, so each button changes how the photo sits in the window.
        click(detail, R.id.fangda);
        assertEquals(GREEN, color(detail, 0.175f, 0.4f));
        click(detail, R.id.suoxiao);
        assertEquals(RED, color(detail, 0.2f, 0.4f));
        click(detail, R.id.xuanzhuan);
        // After xuanzhuan, the point that showed red shows blue.
        assertEquals(BLUE, color(detail, 0.1f, 0.3f));

        click(detail, R.id.tihuan);
        // A 50-pixel yellow picture replaces the photo. It loads in the background, so the test
        // waits for it.
        pick(detail, picture("q.png", 50, 50, 1, Color.YELLOW));
        waitFor(() -> color(detail, 0.5f, 0.5f) == Color.YELLOW);

        click(detail, R.id.save);
        SaveSuccessActivity saved = next(detail, SaveSuccessActivity.class);
        // The saved poster's path is passed on, and the file is not empty.
        assertTrue(new File(saved.getIntent().getStringExtra("image_path")).length() > 0);
    }

    @Test
    public void vipTemplateRefusesToSaveAndBackAsksFirst() throws Exception {
        PipDetailActivity detail = edit(1, picture("p.png", 100, 100, 1, RED));
        click(detail, R.id.save);
        // Saving this template shows a SweetAlert dialog and starts no screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertNull(shadowOf(detail).getNextStartedActivity());

        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Lets the back key's posted work and any dialog timing run before the dialog's buttons
        // are tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // cancel keeps the editor open; back followed by ok closes it.
        click(detail, R.id.cancel);
        assertFalse(detail.isFinishing());
        click(detail, R.id.back);
        click(detail, R.id.ok);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void unreadablePhotoEndsTheEditor() throws Exception {
        File photo = picture("p.png", 100, 100, 1, RED);
        // Three bytes overwrite the PNG so that it cannot be decoded.
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        PipDetailActivity detail = edit(0, photo);
        assertTrue(detail.isFinishing());
        // Even on failure, the progress dialog is dismissed.
        assertFalse(detail.pDialog.isShowing());
    }
}
