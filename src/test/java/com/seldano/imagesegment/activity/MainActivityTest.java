/*
 * Covers the main screen's first-run consent, the storage permission check behind a feature
 * button, and the settings entry. Each test either starts fresh with firstStart and no stored
 * consent, or stores consent first. Robolectric resets preferences between tests, so no test
 * depends on another.
 */
package com.seldano.imagesegment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.seldano.imagesegment.AppTest;
import com.seldano.imagesegment.R;
import com.seldano.imagesegment.util.SharedPreferencesUtil;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    @Test
    public void firstStartAsksForConsentAndAgreeStoresIt() {
        MainActivity activity = firstStart();
        TextView content = activity.findViewById(R.id.privacy_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The consent text carries two links; the second one opens the HTML page with from set to
        // from_pri.
        assertEquals(2, links.length);
        links[1].onClick(content);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("from_pri", page.getStringExtra("from"));

        click(activity, R.id.privacy_confirm);
        assertTrue(new SharedPreferencesUtil(activity).contain("privacy"));
        assertFalse(activity.isFinishing());
        // A second launch finds the consent stored and shows no consent text.
        assertNull(firstStart().findViewById(R.id.privacy_content));
    }

    @Test
    public void disagreeClosesTheApp() {
        MainActivity activity = firstStart();
        click(activity, R.id.privacy_not_confirm);
        assertTrue(activity.isFinishing());
        // Declining stores nothing, so a later launch would ask again.
        assertFalse(new SharedPreferencesUtil(activity).contain("privacy"));
    }

    @Test
    public void grantedPermissionReplaysTheClickAndDeniedToasts() {
        // Consent is stored but no permission is granted, so the feature button requests
        // permissions instead of opening the picker.
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).put("privacy", true);
        MainActivity activity = firstStart();
        int granted = PackageManager.PERMISSION_GRANTED;
        click(activity, R.id.main_grid);
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        // Clears anything already queued, so the null check below sees only what the permission
        // result starts.
        shadowOf(activity).clearNextStartedActivities();
        // A single denied result is enough to show the toast and open no picker.
        activity.onRequestPermissionsResult(0, new String[2], new int[] {granted, PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.storage_permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Android takes one request at a time: a new screen asks again, and the user grants.
        activity = firstStart();
        click(activity, R.id.main_grid);
        shadowOf(activity).clearNextStartedActivities();
        // Grants exactly the permissions the activity last asked for, so its own check passes when
        // the tap is replayed.
        shadowOf(activity.getApplication()).grantPermissions(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        activity.onRequestPermissionsResult(0, new String[2], new int[] {granted, granted});
        // With both permissions granted, the pending feature continues and opens the Matisse
        // picker.
        assertEquals(MatisseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsEntryOpensThePersonScreen() {
        MainActivity activity = launch();
        click(activity, R.id.main_setting);
        next(activity, PersonActivity.class);
    }
}
