/*
 * Wires ImageGridCutActivity to its layout. The constructor finds the crop view, ratio bar and
 * title by id and stores them in the activity's fields, then routes clicks on back and right_btn
 * to the activity's onClick through debouncing listeners. unbind reverses this and may run only
 * once.
 */
package com.seldano.imagesegment.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldano.imagesegment.R;
import com.seldano.imagesegment.view.CutUCropView;

public class ImageGridCutActivity_ViewBinding implements Unbinder {
    private ImageGridCutActivity target;

    private View view7f080075;
    private View view7f0801a3;

    public ImageGridCutActivity_ViewBinding(ImageGridCutActivity target) {
        // Looks views up under the window's decor view, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ImageGridCutActivity_ViewBinding(final ImageGridCutActivity target, View source) {
        this.target = target;

        View view;
        target.ucrop = Utils.findRequiredViewAsType(source, R.id.ucrop, "field 'ucrop'", CutUCropView.class);
        target.cutRateLL = Utils.findRequiredViewAsType(source, R.id.cut_rate, "field 'cutRateLL'", LinearLayout.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        // The view fields keep the two buttons so that unbind can remove their listeners.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view7f080075 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_btn, "method 'onClick'");
        view7f0801a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ImageGridCutActivity target = this.target;
        // target is cleared on the first call, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ucrop = null;
        target.cutRateLL = null;
        target.titleView = null;

        view7f080075.setOnClickListener(null);
        view7f080075 = null;
        view7f0801a3.setOnClickListener(null);
        view7f0801a3 = null;
    }
}
