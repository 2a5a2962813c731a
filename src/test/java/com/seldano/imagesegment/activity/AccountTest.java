/*
 * Drives the account screens end to end: registering, logging in with empty, wrong and right
 * passwords, and opening the forgotten-password page. Each check fills the phone and password
 * fields, taps a button and compares the latest toast with a string resource. The account
 * registered early in the first test is still there for the later screens, so its steps must run
 * in this order.
 */
package com.seldano.imagesegment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.seldano.imagesegment.AppTest;
import com.seldano.imagesegment.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {
    /**
     * Every submit types this same number, so the final registration repeats the first one.
     */
    private static final String PHONE = "13800000000";

    private static void submit(Activity activity, String password, int button, int toast) {
        ((EditText) activity.findViewById(R.id.input_phone)).setText(PHONE);
        ((EditText) activity.findViewById(R.id.input_password)).setText(password);
        click(activity, button);
        assertEquals(activity.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerThenLogInFromTheSettings() {
        MainActivity main = launch();
        click(main, R.id.main_setting);
        PersonActivity person = next(main, PersonActivity.class);
        click(person, R.id.user);
        LoginActivity login = next(person, LoginActivity.class);
        click(login, R.id.register);
        // The register button on the login screen closes that screen before RegisterActivity
        // opens.
        assertTrue(login.isFinishing());
        RegisterActivity register = next(login, RegisterActivity.class);
        submit(register, "", R.id.register, R.string.empty_password);
        submit(register, "secret", R.id.register, R.string.register_success);
        assertTrue(register.isFinishing());

        login = next(register, LoginActivity.class);
        submit(login, "", R.id.login, R.string.empty_password);
        submit(login, "wrong", R.id.login, R.string.login_fail);
        assertFalse(login.isFinishing());
        submit(login, "secret", R.id.login, R.string.login_success);
        assertTrue(login.isFinishing());

        // A fresh settings screen shows the logged-in number, and tapping it then opens nothing.
        person = start(PersonActivity.class, new Intent());
        assertEquals(PHONE, ((TextView) person.findViewById(R.id.user)).getText().toString());
        click(person, R.id.user);
        assertEquals(null, shadowOf(person).getNextStartedActivity());

        submit(start(RegisterActivity.class, new Intent()), "other", R.id.register, R.string.register_fail);
    }

    @Test
    public void forgottenPasswordShowsItsPage() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.forget_password);
        HtmlActivity page = next(login, HtmlActivity.class);
        // Reads the HTML that the web view was last given through loadDataWithBaseURL.
        assertEquals(page.getString(R.string.page_from_forget_password),
                shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data);
    }
}
