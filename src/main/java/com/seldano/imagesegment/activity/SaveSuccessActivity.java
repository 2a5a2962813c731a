/*
 * Serves two flows with one layout. Given "image_path", it shows that file and its path. Given
 * TYPE_INTENT set to TYPE_INTENT_CROP, it opens the Matisse picker for one image and loads the
 * pick into the hidden CutUCropView, with a fresh output path from FileUtil. It then reveals the
 * crop view and the save button. On save it writes the crop as PNG and switches to the same
 * display as the first flow.
 */
package com.seldano.imagesegment.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.seldano.imagesegment.R;
import com.seldano.imagesegment.util.FileUtil;
import com.seldano.imagesegment.util.MyGlideEngine;
import com.seldano.imagesegment.view.CutUCropView;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.List;

/**
 * Shows a saved picture ("image_path") and where it was saved. With TYPE_INTENT =
 * TYPE_INTENT_CROP it first lets the user pick a picture and crop it with a free frame, then shows
 * the saved crop.
 */
public class SaveSuccessActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for the picker. onActivityResult does not compare it, because this screen
     * starts no other activity for a result.
     */
    private static final int CROP_REQUEST = 1;
    private CutUCropView ucrop;
    private View saveView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_success);
        ucrop = findViewById(R.id.ucrop);
        saveView = findViewById(R.id.right_btn);
        saveView.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        if ("TYPE_INTENT_CROP".equals(getIntent().getStringExtra("TYPE_INTENT"))) {
            ((TextView) findViewById(R.id.title)).setText(R.string.image_crop);
            // Allows a single image of any image type, with thumbnails loaded through
            // MyGlideEngine. The choice arrives in onActivityResult.
            Matisse.from(this)
                    .choose(MimeType.ofImage(), false)
                    .countable(true)
                    .maxSelectable(1)
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .thumbnailScale(0.85f)
                    .imageEngine(new MyGlideEngine())
                    .forResult(CROP_REQUEST);
        } else {
            showImage(getIntent().getStringExtra("image_path"));
        }
    }

    /**
     * Shared by both flows, so the title always ends up as the save title. decodeFile loads the
     * whole file at full size.
     */
    private void showImage(String path) {
        ((TextView) findViewById(R.id.title)).setText(R.string.save);
        ((ImageView) findViewById(R.id.image)).setImageBitmap(BitmapFactory.decodeFile(path));
        ((TextView) findViewById(R.id.path)).setText(getString(R.string.saved_to, path));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick and an empty pick are handled alike, with a toast and finish, since
        // this screen has nothing to show without an image.
        List<String> paths = resultCode == RESULT_OK ? Matisse.obtainPathResult(data) : null;
        if (paths == null || paths.isEmpty()) {
            Toast.makeText(this, R.string.no_image_select, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ucrop.setVisibility(View.VISIBLE);
        saveView.setVisibility(View.VISIBLE);
        // Free-style crop lets the frame take any aspect ratio.
        ucrop.getOverlayView().setFreestyleCropEnabled(true);
        try {
            // The second Uri is where cropAndSaveImage later writes, and a new path is taken for
            // each pick. A load failure is only printed.
            ucrop.getCropImageView().setImageUri(Uri.fromFile(new File(paths.get(0))), Uri.fromFile(new File(FileUtil.getImagePath())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
            return;
        }
        // Any click other than back comes from the save button, which is visible only after a
        // pick. PNG is lossless, so the quality of 100 does not change the output.
        ucrop.getCropImageView().cropAndSaveImage(Bitmap.CompressFormat.PNG, 100, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(Uri resultUri, int imageWidth, int imageHeight) {
                // The crop widgets are hidden and the written file is shown as in the plain flow.
                // The output Uri was built from a file, so its path is a file path.
                ucrop.setVisibility(View.GONE);
                saveView.setVisibility(View.GONE);
                showImage(resultUri.getPath());
            }

            @Override
            public void onCropFailure(Throwable t) {
                Toast.makeText(SaveSuccessActivity.this, R.string.save_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
