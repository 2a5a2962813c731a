/*
 * Stitches the pictures named by the "image_path" string list into one tall bitmap, in list order,
 * when the screen opens, and shows it. The right button saves it through FileUtil and opens
 * SaveSuccessActivity with the saved path. The bitmap is built once and kept in puzzle, so saving
 * writes exactly the pixels that are shown.
 */
package com.seldano.imagesegment.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.seldano.imagesegment.R;
import com.seldano.imagesegment.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins the chosen pictures top to bottom into one picture, each scaled to the first one's width,
 * and saves it.
 */
public class PuzzleActivity extends AppCompatActivity implements View.OnClickListener {
    private Bitmap puzzle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle);
        ((TextView) findViewById(R.id.title)).setText(R.string.puzzle);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.right_btn).setOnClickListener(this);
        puzzle = join(getIntent().getStringArrayListExtra("image_path"));
        ((ImageView) findViewById(R.id.image)).setImageBitmap(puzzle);
    }

    /**
     * Works in two passes: the first decodes every file and sums the scaled heights, and the
     * second draws each picture into its own band. Example: a 1000x500 first picture and a 500x400
     * second give width 1000 and height 500 + 400*1000/500 = 1300.
     */
    private static Bitmap join(List<String> paths) {
        List<Bitmap> bitmaps = new ArrayList<>();
        int height = 0;
        int width = 0;
        for (String path : paths) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // Only the first picture sets the width. Every later one is stretched or shrunk to
            // that width, keeping its aspect ratio.
            if (width == 0) width = bitmap.getWidth();
            // Multiplying before dividing keeps integer precision. Both loops use the same
            // formula, so the bands add up exactly to height.
            height += bitmap.getHeight() * width / bitmap.getWidth();
            bitmaps.add(bitmap);
        }
        Bitmap puzzle = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(puzzle);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        int top = 0;
        for (Bitmap bitmap : bitmaps) {
            int bottom = top + bitmap.getHeight() * width / bitmap.getWidth();
            // A null source rect draws the whole bitmap scaled into its band, and
            // FILTER_BITMAP_FLAG smooths that scaling.
            canvas.drawBitmap(bitmap, null, new Rect(0, top, width, bottom), paint);
            top = bottom;
        }
        return puzzle;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
            return;
        }
        // Any click other than back comes from the save button. saveBitmap reports success as a
        // boolean, and only on success is the next screen opened with the path.
        String path = FileUtil.getImagePath();
        if (FileUtil.saveBitmap(path, puzzle)) {
            Intent intent = new Intent(this, SaveSuccessActivity.class);
            intent.putExtra("image_path", path);
            startActivity(intent);
        } else {
            Toast.makeText(this, R.string.save_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
