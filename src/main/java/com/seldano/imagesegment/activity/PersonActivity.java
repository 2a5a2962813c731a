/*
 * Settings screen whose user line shows the signed-in user's name or a login prompt, and opens
 * LoginActivity when tapped with nobody signed in.
 */
package com.seldano.imagesegment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.bmob.v3.BmobUser;

import com.seldano.imagesegment.R;
import com.seldano.imagesegment.bean.User;

/**
 * Settings: shows the logged-in user's phone number, or opens the login screen when nobody is
 * logged in.
 */
public class PersonActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView userView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        userView = findViewById(R.id.user);
        userView.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    /**
     * The label is refreshed here rather than in onCreate, so coming back from LoginActivity after
     * signing in shows the name at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        User user = BmobUser.getCurrentUser(User.class);
        if (user == null) {
            userView.setText(R.string.click_login);
        } else {
            userView.setText(user.getUsername());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        } else if (BmobUser.getCurrentUser(User.class) == null) {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }
}
