/*
 * Connects MainActivity's six entry views to its single onClick method. The constructor finds each
 * view by id under the given root, keeps it in a field and installs a debouncing listener that
 * forwards the clicked view. unbind later detaches every listener and drops every reference. The
 * one-argument constructor roots the search at the activity's decor view, so the content view must
 * already be set, and unbind may run only once.
 */
package com.seldano.imagesegment.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldano.imagesegment.R;

/**
 * Routes the six entries of MainActivity to its one onClick method, which tells them apart by
 * view id.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * The activity clicks are forwarded to. It is null after unbind, which is how a second unbind
     * is detected.
     */
    private MainActivity target;

    /**
     * Each bound view is kept only so unbind can remove its listener and then drop the reference.
     */
    private View view7f0e015a;
    private View view7f0e0158;
    private View view7f0e0159;
    private View view7f0e015b;
    private View view7f0e015d;
    private View view7f0e015c;

    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredView throws when an id is absent under source, so a layout missing any of the
     * six entries fails here rather than at the first click. The description string only appears
     * in that error.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.main_puzzle, "method 'onClick'");
        view7f0e015a = view;
        // The debouncing listener ignores further clicks until its reset has been posted, so a
        // quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_grid, "method 'onClick'");
        view7f0e0158 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_nine_grid, "method 'onClick'");
        view7f0e0159 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_image_crop, "method 'onClick'");
        view7f0e015b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_setting, "method 'onClick'");
        view7f0e015d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_shape_cut, "method 'onClick'");
        view7f0e015c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Stops a second unbind before it reaches the view fields, which are already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Each anonymous listener captures the activity, so removing the listeners stops the views
        // from keeping it reachable.
        view7f0e015a.setOnClickListener(null);
        view7f0e015a = null;
        view7f0e0158.setOnClickListener(null);
        view7f0e0158 = null;
        view7f0e0159.setOnClickListener(null);
        view7f0e0159 = null;
        view7f0e015b.setOnClickListener(null);
        view7f0e015b = null;
        view7f0e015d.setOnClickListener(null);
        view7f0e015d = null;
        view7f0e015c.setOnClickListener(null);
        view7f0e015c = null;
    }
}
