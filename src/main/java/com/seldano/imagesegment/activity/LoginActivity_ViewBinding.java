/*
 * Connects LoginActivity to its layout. The constructor stores the two input fields in the
 * activity and sends clicks on back, login, register and forget_password to its single onClick
 * through debouncing listeners. unbind clears the fields and listeners and may run only once per
 * binding.
 */
package com.seldano.imagesegment.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldano.imagesegment.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View view7f080075;
    private View view7f08013e;
    private View view7f08019f;
    private View view7f0800f0;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as root, so setContentView must come first, as
        // LoginActivity's onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if an id is missing from the layout or has a different
        // type, so layout changes must keep these ids and types.
        target.inputPhoneView = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhoneView'", EditText.class);
        target.inputPasswordView = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPasswordView'", EditText.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view7f080075 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each button view is kept in its own field so that unbind can detach its listener later.
        view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
        view7f08013e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.register, "method 'onClick'");
        view7f08019f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_password, "method 'onClick'");
        view7f0800f0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // target is set to null on the first call, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inputPhoneView = null;
        target.inputPasswordView = null;

        view7f080075.setOnClickListener(null);
        view7f080075 = null;
        view7f08013e.setOnClickListener(null);
        view7f08013e = null;
        view7f08019f.setOnClickListener(null);
        view7f08019f = null;
        view7f0800f0.setOnClickListener(null);
        view7f0800f0 = null;
    }
}
