/*
 * Runs Android runtime permission requests and routes their results. A Request built by with()
 * collects a code, the permissions and an optional rationale listener. send() either reports
 * success at once, hands the Request to the rationale listener as a Rationale, or asks the system.
 * The host's onRequestPermissionsResult must pass the system's answer to one of the two static
 * onRequestPermissionsResult methods. These split the permissions into granted and denied, then
 * call either a PermissionListener or, found by reflection, the target's PermissionYes or
 * PermissionNo method for that request code.
 */
package com.sydaren.impart.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sydaren.impart.R;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions: with(activity or fragment).requestCode(..).permission(..).rationale(..)
 * .send(); the result comes back through onRequestPermissionsResult, to the target's
 * {@link PermissionYes}/{@link PermissionNo} methods of that code or to a PermissionListener.
 */
public class AndPermission {

    public static Request with(Context context) {
        // The context must be an Activity; any other context fails the cast.
        return new Request((Activity) context);
    }

    public static Request with(Fragment fragment) {
        return new Request(fragment);
    }

    public static boolean hasPermission(Context context, String... permissions) {
        // Before Android 6.0, permissions are granted at install, so there is nothing to check. An
        // empty list counts as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True if one of the denied permissions may no longer be asked for (denied with "don't ask
     * again"), so only the settings page can grant it.
     */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            // This is also false for a permission that has never been asked for, so the list
            // should hold only permissions that were just denied.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasAlwaysDeniedPermission(Fragment fragment, List<String> deniedPermissions) {
        return hasAlwaysDeniedPermission(fragment.getActivity(), deniedPermissions);
    }

    public static SettingDialog defaultSettingDialog(Activity activity, int requestCode) {
        return new SettingDialog(activity, requestCode);
    }

    public static SettingDialog defaultSettingDialog(Fragment fragment, int requestCode) {
        return new SettingDialog(fragment.getActivity(), requestCode);
    }

    /**
     * Explains the request; going on resumes it, cancelling reports it denied.
     */
    public static AlertDialog.Builder rationaleDialog(Context context, final Rationale rationale) {
        // The dialog can't be cancelled, so the user must press one of the two buttons and the
        // Rationale always gets resume or cancel.
        return new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.permission_title_permission_rationale)
                .setMessage(R.string.permission_message_permission_rationale)
                .setPositiveButton(R.string.permission_resume, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.resume();
                    }
                })
                .setNegativeButton(R.string.permission_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.cancel();
                    }
                });
    }

    /** Hands the result to the target's annotated methods. */
    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        split(permissions, grantResults, granted, denied);
        // Any denial sends the result to the PermissionNo side with only the denied names: CAMERA
        // granted and RECORD_AUDIO denied calls the no-method with [RECORD_AUDIO]. An empty result
        // counts as denied too, with an empty list.
        if (denied.isEmpty() && grantResults.length > 0) {
            invoke(target, PermissionYes.class, requestCode, granted);
        } else {
            invoke(target, PermissionNo.class, requestCode, denied);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, PermissionListener listener) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        split(permissions, grantResults, granted, denied);
        // The same rule as above, for callers that use a PermissionListener instead of
        // annotations.
        if (denied.isEmpty() && grantResults.length > 0) {
            listener.onSucceed(requestCode, granted);
        } else {
            listener.onFailed(requestCode, denied);
        }
    }

    private static void split(String[] permissions, int[] grantResults, List<String> granted, List<String> denied) {
        // The two arrays are matched by index, so grantResults must be at least as long as
        // permissions.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
    }

    private static void invoke(Object target, Class<? extends Annotation> type, int requestCode, List<String> permissions) {
        // Searches the target's own class first, then its superclasses, stopping before Object, so
        // a subclass method wins. Only the first method whose annotation code matches is called;
        // if none matches, the result is dropped.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(type);
                if (annotation == null) {
                    continue;
                }
                // type is always PermissionYes or PermissionNo here, so the annotation is one of
                // the two.
                int code = annotation instanceof PermissionYes ? ((PermissionYes) annotation).value()
                        : ((PermissionNo) annotation).value();
                if (code != requestCode) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    // The method must take the permission list as its only parameter. A wrong
                    // signature, or an exception thrown inside the method, surfaces as a
                    // RuntimeException.
                    method.invoke(target, permissions);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                return;
            }
        }
    }

    public static class Request implements Rationale {

        private final Object mTarget;
        private final Activity mActivity;
        private int mRequestCode;
        /**
         * Empty until permission() is called. Sending with no permissions counts as granted, but
         * with no results it ends on the PermissionNo side with an empty list.
         */
        private String[] mPermissions = new String[0];
        private RationaleListener mRationaleListener;

        Request(Activity activity) {
            mTarget = activity;
            mActivity = activity;
        }

        Request(Fragment fragment) {
            mTarget = fragment;
            // The fragment's activity is read here, so the fragment must already be attached when
            // the Request is built.
            mActivity = fragment.getActivity();
        }

        public Request requestCode(int requestCode) {
            mRequestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            mPermissions = permissions;
            return this;
        }

        public Request rationale(RationaleListener listener) {
            mRationaleListener = listener;
            return this;
        }

        /**
         * Already granted: the target's yes-method is called at once. Else the request is
         * explained first when the user denied it before and a rationale listener is set.
         */
        public void send() {
            if (hasPermission(mActivity, mPermissions)) {
                // The system isn't asked. An all-granted result is built and routed by annotation,
                // so an already granted request always reaches the target's PermissionYes method,
                // never a PermissionListener.
                int[] results = new int[mPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                onRequestPermissionsResult(mTarget, mRequestCode, mPermissions, results);
                return;
            }
            if (mRationaleListener != null) {
                for (String permission : mPermissions) {
                    // One permission the user denied before is enough to show the rationale; the
                    // listener later calls resume or cancel on this Request.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                        mRationaleListener.showRequestPermissionRationale(mRequestCode, this);
                        return;
                    }
                }
            }
            resume();
        }

        @Override
        public void resume() {
            // A fragment asks through its own requestPermissions, so the answer comes back to that
            // fragment's onRequestPermissionsResult.
            if (mTarget instanceof Fragment) {
                ((Fragment) mTarget).requestPermissions(mPermissions, mRequestCode);
            } else {
                ActivityCompat.requestPermissions(mActivity, mPermissions, mRequestCode);
            }
        }

        @Override
        public void cancel() {
            // Cancelling builds an all-denied answer and passes it to the target's own result
            // callback, so it takes the same path as a real denial. An activity that doesn't
            // implement the callback gets nothing.
            int[] results = new int[mPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            if (mTarget instanceof Fragment) {
                ((Fragment) mTarget).onRequestPermissionsResult(mRequestCode, mPermissions, results);
            } else if (mActivity instanceof ActivityCompat.OnRequestPermissionsResultCallback) {
                ((ActivityCompat.OnRequestPermissionsResultCallback) mActivity).onRequestPermissionsResult(mRequestCode, mPermissions, results);
            }
        }
    }
}
