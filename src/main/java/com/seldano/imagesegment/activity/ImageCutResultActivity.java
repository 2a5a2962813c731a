/*
 * Takes the list of picture paths from the "image_path" extra and passes it unchanged to an
 * ImageListAdapter on the shared grid layout. Back finishes the screen.
 */
package com.seldano.imagesegment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seldano.imagesegment.R;
import com.seldano.imagesegment.util.ImageListAdapter;

import java.util.List;

/**
 * Shows the cut pictures in posting order: the first label, the pieces row by row, the last label.
 */
public class ImageCutResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        ((TextView) findViewById(R.id.title)).setText(R.string.cut_result);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The sender must put a serializable list of String paths under this key. The cast is
        // unchecked, so the element type is not verified here.
        List<String> paths = (List<String>) getIntent().getSerializableExtra("image_path");
        ((GridView) findViewById(R.id.grid)).setAdapter(new ImageListAdapter(this, paths));
    }
}
