/*
 * Checks that both fields are filled, builds a User whose user name is the phone text, and signs
 * it up with the cloud service asynchronously. The callback either opens LoginActivity and closes
 * this screen, or shows a failure toast and leaves the input for another try.
 */
package com.seldano.imagesegment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.seldano.imagesegment.R;
import com.seldano.imagesegment.bean.User;

/**
 * Signs a new user up with a phone number and a password. On success the login screen takes this
 * screen's place.
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText inputPhoneView;
    private EditText inputPasswordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        inputPhoneView = findViewById(R.id.input_phone);
        inputPasswordView = findViewById(R.id.input_password);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
            return;
        }
        // Text is taken exactly as typed, without trimming, so a field of only spaces passes the
        // empty check.
        String phoneStr = inputPhoneView.getText().toString();
        String pwStr = inputPasswordView.getText().toString();
        if (TextUtils.isEmpty(phoneStr) || TextUtils.isEmpty(pwStr)) {
            // The same message is shown whichever of the two fields is empty.
            Toast.makeText(this, R.string.empty_password, Toast.LENGTH_SHORT).show();
            return;
        }
        User user = new User();
        user.setUsername(phoneStr);
        user.setPassword(pwStr);
        // signUp returns at once, and the screen stays open and editable until this callback runs.
        user.signUp(new SaveListener<User>() {
            @Override
            public void done(User user, BmobException e) {
                if (e == null) {
                    Toast.makeText(RegisterActivity.this, R.string.register_success, Toast.LENGTH_SHORT).show();
                    // LoginActivity is started before finish, so it replaces this screen instead
                    // of the user returning to it.
                    startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                    finish();
                } else {
                    Toast.makeText(RegisterActivity.this, R.string.register_fail, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
