// Stand-in for AndPermission com.yanzhenjie.permission.AndPermission (not served). hasPermissions checks the
// permissions really held; a runtime request (with(..).runtime().permission(..).onGranted(..).start())
// answers granted and calls the granted action with the requested permissions.
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.List;

public final class AndPermission {

    private AndPermission() {
    }

    public static Request with(Context context) {
        return new Request(context);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** One runtime permission request. */
    public static final class Request {
        private String[] permissions = new String[0];
        private Action<List<String>> granted;

        Request(Context context) {
        }

        public Request runtime() {
            return this;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request onGranted(Action<List<String>> granted) {
            this.granted = granted;
            return this;
        }

        /**
         * The denied action is dropped; AndPermission calls it when the user refuses.
         */
        public Request onDenied(Action<List<String>> denied) {
            return this;
        }

        /** Every request is granted here. */
        public void start() {
            if (granted != null) {
                granted.onAction(Arrays.asList(permissions));
            }
        }
    }
}
