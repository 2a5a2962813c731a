/*
 * Gates MainActivity clicks on the two storage permissions. onClickWithPermissionCheck runs the
 * click at once if both are held; otherwise it stores the click as a pending request and asks the
 * system. onRequestPermissionsResult, forwarded from MainActivity, replays the pending click when
 * every permission was granted, or shows the storage message when not. Only one click can be
 * pending, held in a static field.
 */
package com.seldano.imagesegment.activity;

import android.view.View;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
    private static final int REQUEST_ONCLICK = 0;

    /**
     * A newer request replaces an older one, and the field is cleared after every result for
     * REQUEST_ONCLICK.
     */
    private static GrantableRequest PENDING_ONCLICK;

    private static final String[] PERMISSION_ONCLICK = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private MainActivityPermissionsDispatcher() {
    }

    static void onClickWithPermissionCheck(MainActivity target, View view) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONCLICK)) {
            target.onClick(view);
        } else {
            PENDING_ONCLICK = new MainActivityOnClickPermissionRequest(target, view);
            ActivityCompat.requestPermissions(target, PERMISSION_ONCLICK, REQUEST_ONCLICK);
        }
    }

    static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONCLICK:
            // Replaying calls target.onClick, which now passes MainActivity's permission check and
            // runs the original action.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                if (PENDING_ONCLICK != null) {
                    PENDING_ONCLICK.grant();
                }
            } else {
                target.showRationForStorage();
            }
            // Cleared whether permission was granted or denied, so a later result cannot replay
            // the same click.
            PENDING_ONCLICK = null;
            break;
            default:
            break;
        }
    }

    private static final class MainActivityOnClickPermissionRequest implements GrantableRequest {
        /**
         * The activity is held weakly, and every callback does nothing once it has been collected.
         * The view is held weakly too, since it holds the activity.
         */
        private final WeakReference<MainActivity> weakTarget;

        private final WeakReference<View> view;

        private MainActivityOnClickPermissionRequest(MainActivity target, View view) {
            this.weakTarget = new WeakReference<MainActivity>(target);
            this.view = new WeakReference<View>(view);
        }

        @Override
        public void proceed() {
            MainActivity target = weakTarget.get();
            if (target == null) return;
            // Asks again with the same permissions and request code, so the answer also arrives in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, PERMISSION_ONCLICK, REQUEST_ONCLICK);
        }

        @Override
        public void cancel() {
            MainActivity target = weakTarget.get();
            if (target == null) return;
            target.showRationForStorage();
        }

        @Override
        public void grant() {
            MainActivity target = weakTarget.get();
            if (target == null) return;
            target.onClick(view.get());
        }
    }
}
