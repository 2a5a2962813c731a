/*
 * Signs the user in with a phone number and password, and links to registration and a
 * password-recovery page. ButterKnife binding in onCreate must happen before any click reaches
 * onClick, which dispatches on the clicked view's id. Login checks both fields locally, then
 * passes them to User.loginByAccount, whose callback reports the outcome.
 */
package com.seldano.imagesegment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;

import com.google.android.material.snackbar.Snackbar;
import com.seldano.imagesegment.R;
import com.seldano.imagesegment.bean.User;

public class LoginActivity extends AppCompatActivity {
    @BindView(R.id.input_phone)
    EditText inputPhoneView;
    @BindView(R.id.input_password)
    EditText inputPasswordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back, R.id.login, R.id.register, R.id.forget_password})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.login:
                String phoneStr = inputPhoneView.getText().toString();
                String pwStr = inputPasswordView.getText().toString();
                // If either field is empty, the method stops here with the same empty_password
                // message. Whitespace-only input passes on.
                if (TextUtils.isEmpty(phoneStr)
                        || TextUtils.isEmpty(pwStr)) {
                    Toast.makeText(this,R.string.empty_password,Toast.LENGTH_SHORT).show();
                    return;
                }
                User.loginByAccount(phoneStr, pwStr, new LogInListener<User>() {
                    @Override
                    public void done(User user, BmobException e) {
                        // A null exception means success: the activity finishes, and both a toast
                        // and a snackbar on the clicked view report it. Any exception keeps the
                        // screen open and shows the failure messages.
                        if (e == null) {  //登入成功
                            finish();
                            Toast.makeText(LoginActivity.this,R.string.login_success,Toast.LENGTH_SHORT).show();
                            Snackbar.make(view,R.string.login_success,Snackbar.LENGTH_LONG).show();
                        } else { //登入失败
                            Toast.makeText(LoginActivity.this,R.string.login_fail,Toast.LENGTH_SHORT).show();
                            Snackbar.make(view,R.string.login_fail,Snackbar.LENGTH_LONG).show();
                        }
                    }
                });
                break;
            case R.id.register:
                // Finishing here means pressing back from registration does not return to this
                // screen.
                startActivity(new Intent(this, RegisterActivity.class));
                finish();
                break;
            case R.id.forget_password:
                Intent intent = new Intent(this, HtmlActivity.class);
                // The "from" extra tells HtmlActivity which page to show. This screen stays open
                // behind it.
                intent.putExtra("from", "from_forget_password");
                startActivity(intent);
                break;
        }
    }
}
