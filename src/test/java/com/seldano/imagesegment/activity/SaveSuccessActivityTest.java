/*
 * Runs the puzzle and crop flows under Robolectric, from the main screen to the save screen, and
 * checks the pictures that come out. Each test makes its pictures, launches MainActivity, taps a
 * button, picks pictures and follows the activity that gets started. The helper shown reads what
 * the save screen displays. The crop test drags the frame with touch events sent straight to the
 * overlay view.
 */
package com.seldano.imagesegment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldano.imagesegment.AppTest;
import com.seldano.imagesegment.R;
import com.seldano.imagesegment.util.FileUtil;
import com.seldano.imagesegment.view.CutOverlayView;
import com.seldano.imagesegment.view.CutUCropView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class SaveSuccessActivityTest extends AppTest {

    /**
     * Checks that the save screen's path text contains the folder of FileUtil.getImagePath(), then
     * returns the bitmap its image view draws; a drawable that is not a BitmapDrawable makes the
     * cast throw.
     */
    private static Bitmap shown(SaveSuccessActivity activity) {
        String path = new File(FileUtil.getImagePath()).getParent();
        assertTrue(((TextView) activity.findViewById(R.id.path)).getText().toString().contains(path));
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image)).getDrawable()).getBitmap();
    }

    @Test
    public void puzzleJoinsThePicturesAtOneWidthAndSavesThem() throws Exception {
        File red = picture("a.png", 200, 100, 1, Color.RED);
        File blue = picture("b.png", 100, 100, 1, Color.BLUE);
        File green = picture("c.png", 400, 100, 1, Color.GREEN);
        MainActivity main = launch();
        click(main, R.id.main_puzzle);
        pick(main, red, blue, green);
        PuzzleActivity puzzle = next(main, PuzzleActivity.class);
        click(puzzle, R.id.right_btn);
        SaveSuccessActivity saved = next(puzzle, SaveSuccessActivity.class);

        Bitmap joined = BitmapFactory.decodeFile(saved.getIntent().getStringExtra("image_path"));
        // Each picture is scaled to a width of 200 with its aspect ratio kept: red 200x100 stays
        // 100 high, blue 100x100 grows to 200 and green 400x100 shrinks to 50, so the stack is 350
        // high.
        assertEquals(200, joined.getWidth());
        assertEquals(100 + 200 + 50, joined.getHeight());
        // Each probe sits at x 100 in the middle of one band: red spans y 0 to 100, blue 100 to
        // 300 and green 300 to 350.
        assertEquals(Color.RED, joined.getPixel(100, 50));
        assertEquals(Color.BLUE, joined.getPixel(100, 200));
        assertEquals(Color.GREEN, joined.getPixel(100, 325));
        // sameAs needs equal size and equal pixels, so the save screen shows exactly the saved
        // file.
        assertTrue(joined.sameAs(shown(saved)));
    }

    /** A big screen, so that half the frame is above uCrop's least frame size. */
    @Test
    @Config(qualifiers = "w800dp-h1000dp")
    public void cropSavesThePartInsideTheFrame() throws Exception {
        File blocks = picture("d.png", 400, 400, 2, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        MainActivity main = launch();
        click(main, R.id.main_image_crop);
        SaveSuccessActivity crop = next(main, SaveSuccessActivity.class);
        pick(crop, blocks);
        CutUCropView ucrop = crop.findViewById(R.id.ucrop);
        waitFor(() -> ucrop.getCropImageView().getDrawable() != null);

        // Drag the frame's bottom right corner to its centre: the frame holds the red block.
        CutOverlayView overlay = ucrop.getOverlayView();
        // Copied so that the drag uses the frame as it was before the first touch, even if the
        // view hands back a rect that it keeps changing.
        RectF frame = new RectF(overlay.getCropViewRect());
        touch(overlay, MotionEvent.ACTION_DOWN, frame.right, frame.bottom);
        touch(overlay, MotionEvent.ACTION_MOVE, frame.centerX(), frame.centerY());
        touch(overlay, MotionEvent.ACTION_UP, frame.centerX(), frame.centerY());
        click(crop, R.id.right_btn);
        waitFor(() -> ((ImageView) crop.findViewById(R.id.image)).getDrawable() != null);

        Bitmap part = shown(crop);
        // A delta of 4 lets the saved size be off by a few pixels from the 200x200 quarter of the
        // 400x400 picture.
        assertEquals(200, part.getWidth(), 4);
        assertEquals(200, part.getHeight(), 4);
        // Probes the diagonal from a tenth to nine tenths, such as 20, 40 and so on up to 180 for
        // 200 pixels; i stops before 10 because x equal to the width would be out of range.
        for (int i = 1; i < 10; i++) {
            assertEquals(Color.RED, part.getPixel(part.getWidth() * i / 10, part.getHeight() * i / 10));
        }
    }

    private static void touch(CutOverlayView view, int action, float x, float y) {
        // Delivered to onTouchEvent directly, without going through dispatch; the down time is 0
        // and the meta state is empty.
        view.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void cancelledCropPickClosesTheScreen() {
        MainActivity main = launch();
        click(main, R.id.main_image_crop);
        SaveSuccessActivity crop = next(main, SaveSuccessActivity.class);
        pick(crop);
        assertEquals(crop.getString(R.string.no_image_select), ShadowToast.getTextOfLatestToast());
        assertTrue(crop.isFinishing());
    }
}
