/*
 * Queries the cloud service for visible PipInfo records, keeps them in pipInfos and shows their
 * thumbnails in the grid. A tapped grid position indexes the same record, whose layers, image
 * URLs, photo counts and VIP flag are passed as extras to PipDetailActivity. The query is
 * asynchronous, so the grid has no items until the callback sets the adapter.
 */
package com.seldano.imagesegment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.seldano.imagesegment.R;
import com.seldano.imagesegment.bean.PipInfo;
import com.seldano.imagesegment.util.ImageListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the visible shape templates of the cloud service; a tap opens the template in
 * PipDetailActivity.
 */
public class PipActivity extends AppCompatActivity {
    /**
     * Filled once, by the query callback, in the same order as the thumbnail list, so a grid
     * position is also an index into this list.
     */
    private final List<PipInfo> pipInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        ((TextView) findViewById(R.id.title)).setText(R.string.shape_cut);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final GridView gridView = findViewById(R.id.grid);
        // Can fire only after the callback has set the adapter, because the grid has no items
        // before then.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PipInfo info = pipInfos.get(position);
                Intent intent = new Intent(PipActivity.this, PipDetailActivity.class);
                // The template travels as separate extras under PipDetailActivity's key constants
                // rather than as a PipInfo, with the file objects reduced to their URL strings.
                intent.putParcelableArrayListExtra(PipDetailActivity.LAYER_INFOS, info.getLayerInfos());
                intent.putExtra(PipDetailActivity.DETAIL_URL, info.getDetailUrl().getFileUrl());
                intent.putExtra(PipDetailActivity.THUMB_URL, info.getThumbUrl().getFileUrl());
                intent.putExtra(PipDetailActivity.PHOTO_NUMBER, info.getNumber());
                intent.putExtra(PipDetailActivity.PHOTO_BLUR, info.getBlurNumber());
                intent.putExtra(PipDetailActivity.VIP, info.isVip());
                startActivity(intent);
            }
        });

        BmobQuery<PipInfo> query = new BmobQuery<>();
        // Only records whose visible column is true are fetched, so hidden templates never reach
        // the grid.
        query.addWhereEqualTo("visible", true);
        query.findObjects(new FindListener<PipInfo>() {
            @Override
            public void done(List<PipInfo> list, BmobException e) {
                // On failure the error message is shown and the grid stays empty. Nothing is
                // retried.
                if (e != null) {
                    Toast.makeText(PipActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                pipInfos.addAll(list);
                List<String> thumbs = new ArrayList<>();
                // Thumbnails are added in list order, which keeps grid positions aligned with
                // pipInfos.
                for (PipInfo info : list) {
                    thumbs.add(info.getThumbUrl().getFileUrl());
                }
                gridView.setAdapter(new ImageListAdapter(PipActivity.this, thumbs));
            }
        });
    }
}
