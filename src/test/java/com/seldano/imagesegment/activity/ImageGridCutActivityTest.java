/*
 * Checks the grid cutter from the main screen's entries through to the result screen. open picks
 * one picture through the Matisse picker. save waits for uCrop to show the picture, saves it and
 * returns the result list, which holds the cut pieces between two label_ images. The tests compare
 * the list's length with the number of grid cells and read pixels back from the pieces.
 */
package com.seldano.imagesegment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.GridView;

import com.seldano.imagesegment.AppTest;
import com.seldano.imagesegment.R;
import com.seldano.imagesegment.util.FileUtil;

import org.junit.Test;

import java.io.File;
import java.util.List;
import java.util.Random;

public class ImageGridCutActivityTest extends AppTest {

    /**
     * Nine distinct colours, one for each block of the nine-grid test picture, in row order.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN,
            Color.MAGENTA, Color.BLACK, Color.WHITE, Color.GRAY};

    private ImageGridCutActivity open(int entry, File picture) {
        MainActivity main = launch();
        click(main, entry);
        pick(main, picture);
        return next(main, ImageGridCutActivity.class);
    }

    @SuppressWarnings("unchecked")
    private List<String> save(ImageGridCutActivity activity) throws Exception {
        // The crop view loads the picture in the background, so the test waits until the view has
        // a drawable.
        waitFor(() -> activity.ucrop.getCropImageView().getDrawable() != null);
        click(activity, R.id.right_btn);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        ImageCutResultActivity result = next(activity, ImageCutResultActivity.class);
        List<String> paths = (List<String>) result.getIntent().getSerializableExtra("image_path");
        assertEquals(paths.size(), ((GridView) result.findViewById(R.id.grid)).getCount());
        assertTrue(paths.get(0).contains("label_") && paths.get(paths.size() - 1).contains("label_"));
        return paths;
    }

    @Test
    public void anyGridCompressesABigPictureAndCutsByTheChosenRatio() throws Exception {
        // A 1500 by 1020 picture with 500 columns and 170000 random colours makes 3-pixel blocks
        // in 340 rows. The fixed seed keeps the file the same on every run, and the size check
        // confirms the file is large.
        File big = picture("a.png", 1500, 1020, 500, new Random(1).ints(500 * 340).toArray());
        assertTrue(big.length() > 600 * 1024);
        ImageGridCutActivity activity = open(R.id.main_grid, big);
        // Six pieces plus the two label images for the default ratio.
        assertEquals(3 * 2 + 2, save(activity).size());
        // For this large picture, the crop view reads its input from the cache folder rather than
        // from the picked file.
        assertTrue(activity.ucrop.getCropImageView().getImageInputPath().startsWith(FileUtil.getCacheDir()));

        // Choosing the fifth ratio button changes the cut to four pieces.
        activity.cutRateLL.getChildAt(4).performClick();
        assertEquals(2 * 2 + 2, save(activity).size());
    }

    @Test
    public void cancelledPickerOpensNothing() {
        MainActivity main = launch();
        click(main, R.id.main_nine_grid);
        pick(main);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void nineGridCutsEachBlockIntoItsPiece() throws Exception {
        File small = picture("b.png", 600, 600, 3, COLORS);
        ImageGridCutActivity activity = open(R.id.main_nine_grid, small);
        List<String> paths = save(activity);
        // A small picture is read from the picked file itself.
        assertEquals(small.getPath(), activity.ucrop.getCropImageView().getImageInputPath());
        assertEquals(9 + 2, paths.size());
        for (int i = 0; i < 9; i++) {
            // Piece i is at list index i + 1, after the leading label image. Its centre pixel lies
            // far from the block edges, so it must match that block's colour.
            Bitmap piece = BitmapFactory.decodeFile(paths.get(i + 1));
            assertEquals(COLORS[i], piece.getPixel(piece.getWidth() / 2, piece.getHeight() / 2));
        }
    }
}
