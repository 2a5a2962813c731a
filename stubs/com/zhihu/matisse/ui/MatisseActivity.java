/*
 * Unlike Matisse's picker, which reads the media store, this stub walks the DCIM and Pictures
 * folders on disk and filters by file extension, and it has no album list, preview or
 * original-picture option.
 */
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhihu.matisse.engine.ImageEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Matisse's picker screen (Matisse is not served here): a grid of the pictures in the
 * device's DCIM and Pictures folders, newest first. Tapping marks or unmarks a picture, up to the
 * maximum; confirming returns RESULT_OK with the chosen paths in the order they were chosen.
 */
public class MatisseActivity extends Activity {
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTENSIONS = "extensions";
    public static final String COUNTABLE = "countable";
    public static final String MAX = "max";
    public static final String GRID_SIZE = "grid_size";
    public static final String ORIENTATION = "orientation";
    public static final String THUMBNAIL_SCALE = "thumbnail_scale";
    public static ImageEngine engine;

    private final ArrayList<String> selected = new ArrayList<>();
    private final List<File> pictures = new ArrayList<>();
    private List<String> extensions;
    private Button confirm;
    private ArrayAdapter<File> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        setRequestedOrientation(intent.getIntExtra(ORIENTATION, -1));
        extensions = intent.getStringArrayListExtra(EXTENSIONS);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        pictures.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        final int max = intent.getIntExtra(MAX, 1);
        final int size = intent.getIntExtra(GRID_SIZE, 300);
        final int thumbnail = (int) (size * intent.getFloatExtra(THUMBNAIL_SCALE, 1f));
        final boolean countable = intent.getBooleanExtra(COUNTABLE, false);
        GridView grid = new GridView(this);
        grid.setColumnWidth(size);
        grid.setNumColumns(GridView.AUTO_FIT);
        adapter = new ArrayAdapter<File>(this, 0, pictures) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = (FrameLayout) convertView;
                if (cell == null) {
                    cell = new FrameLayout(getContext());
                    cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    cell.addView(new ImageView(getContext()), new FrameLayout.LayoutParams(size, size));
                    TextView mark = new TextView(getContext());
                    mark.setTextColor(Color.WHITE);
                    mark.setBackgroundColor(0xFF1E88E5);
                    mark.setGravity(Gravity.CENTER);
                    cell.addView(mark, new FrameLayout.LayoutParams(size / 4, size / 4, Gravity.END));
                }
                File file = getItem(position);
                ImageView image = (ImageView) cell.getChildAt(0);
                engine.loadThumbnail(getContext(), thumbnail, new ColorDrawable(Color.LTGRAY), image, Uri.fromFile(file));
                int index = selected.indexOf(file.getAbsolutePath());
                TextView mark = (TextView) cell.getChildAt(1);
                mark.setVisibility(index < 0 ? View.GONE : View.VISIBLE);
                mark.setText(countable ? String.valueOf(index + 1) : "✓");
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = pictures.get(position).getAbsolutePath();
            // A tap past the maximum is dropped silently here, where Matisse tells the user that
            // the limit is reached.
            if (!selected.remove(path) && selected.size() < max) selected.add(path);
            update(max);
        });

        confirm = new Button(this);
        confirm.setOnClickListener(v -> {
            // Only the path list is returned; Matisse also returns the chosen content Uris.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, selected));
            finish();
        });
        update(max);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(confirm, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
    }

    /** An empty choice can't be confirmed. */
    private void update(int max) {
        confirm.setText(String.format(Locale.ROOT, "OK (%d/%d)", selected.size(), max));
        confirm.setEnabled(!selected.isEmpty());
        adapter.notifyDataSetChanged();
    }

    private void collect(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                collect(file);
            } else if (extensions.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT))) {
                pictures.add(file);
            }
        }
    }
}
