/*
 * Renders an HTML page stored as a string resource. The "from" extra, prefixed with "page_", names
 * the resource, and its text goes into the WebView. Back only finishes the screen.
 */
package com.seldano.imagesegment.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.seldano.imagesegment.R;

/**
 * Shows a local page chosen by the "from" extra: "from_user" the user agreement, "from_pri" the
 * privacy policy, "from_forget_password" how to reset the password.
 */
public class HtmlActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getIdentifier resolves the name at run time, so "from_user" finds the string resource
        // named page_from_user. A new page needs a string resource whose name follows the same
        // pattern.
        int page = getResources().getIdentifier("page_" + getIntent().getStringExtra("from"), "string", getPackageName());
        ((WebView) findViewById(R.id.web)).loadDataWithBaseURL(null, getString(page), "text/html", "utf-8", null);
    }
}
