/*
 * Wires PipDetailActivity's views. Three activity fields are filled with typed views found by id,
 * and seven buttons get debouncing listeners that forward to the activity's onClick, which must
 * tell them apart by view id. The one-argument constructor roots the search at the decor view, so
 * the content view must already be set. unbind nulls the activity's fields and detaches every
 * listener, and may run only once.
 */
package com.seldano.imagesegment.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldano.imagesegment.R;

/**
 * Binds the filter strip and the two poster views of PipDetailActivity and routes its seven
 * buttons to the one onClick method.
 */
public class PipDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled and whose onClick receives clicks. It is null after
     * unbind.
     */
    private PipDetailActivity target;

    /**
     * These view fields exist only so unbind can detach each listener and then drop the reference.
     */
    private View view7f0e016a;
    private View view7f0e0162;
    private View view7f0e0168;
    private View view7f0e0169;
    private View view7f0e016b;
    private View view7f0e0163;
    private View view7f0e016c;

    public PipDetailActivity_ViewBinding(PipDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PipDetailActivity_ViewBinding(final PipDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType checks both that the view exists and that it is of the given
        // class. A layout whose recyclerView id names something else fails in this constructor.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.pipPosterViewBg = Utils.findRequiredViewAsType(source, R.id.pip_posterview_bg, "field 'pipPosterViewBg'", ImageView.class);
        target.posterAllView = Utils.findRequiredViewAsType(source, R.id.poster_all, "field 'posterAllView'", RelativeLayout.class);
        // The seven buttons share one onClick. The activity distinguishes suoxiao, back, lvjing,
        // fangda, xuanzhuan, save and tihuan by view id.
        view = Utils.findRequiredView(source, R.id.suoxiao, "method 'onClick'");
        view7f0e016a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view7f0e0162 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lvjing, "method 'onClick'");
        view7f0e0168 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fangda, "method 'onClick'");
        view7f0e0169 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.xuanzhuan, "method 'onClick'");
        view7f0e016b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
        view7f0e0163 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tihuan, "method 'onClick'");
        view7f0e016c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is taken so the activity's fields can still be cleared after this.target is
        // nulled.
        PipDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's view fields lets the views be collected while the activity lives
        // on. Activity code running after unbind will find these fields null.
        target.recyclerView = null;
        target.pipPosterViewBg = null;
        target.posterAllView = null;

        view7f0e016a.setOnClickListener(null);
        view7f0e016a = null;
        view7f0e0162.setOnClickListener(null);
        view7f0e0162 = null;
        view7f0e0168.setOnClickListener(null);
        view7f0e0168 = null;
        view7f0e0169.setOnClickListener(null);
        view7f0e0169 = null;
        view7f0e016b.setOnClickListener(null);
        view7f0e016b = null;
        view7f0e0163.setOnClickListener(null);
        view7f0e0163 = null;
        view7f0e016c.setOnClickListener(null);
        view7f0e016c = null;
    }
}
