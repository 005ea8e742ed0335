/*
 * Builds, at construction, a non-cancelable alert whose positive button opens the app's details
 * page in system settings. That page is started for result with the caller's request code, so the
 * caller can check the permission again in onActivityResult. The negative button only dismisses
 * the dialog until setNegativeButton replaces it.
 */
package com.sydaren.impart.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.sydaren.impart.R;

/**
 * Offers to open the app's system settings page (for result with the given code) after a
 * permission was denied for good.
 */
public class SettingDialog {

    private final AlertDialog.Builder mBuilder;

    SettingDialog(final Activity activity, final int requestCode) {
        mBuilder = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(R.string.permission_title_permission_failed)
                .setMessage(R.string.permission_message_permission_failed)
                .setPositiveButton(R.string.permission_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, requestCode);
                    }
                })
                .setNegativeButton(R.string.permission_cancel, null);
    }

    public SettingDialog setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        mBuilder.setNegativeButton(textId, listener);
        return this;
    }

    /**
     * Each call builds and shows a new dialog from the same builder, so calling it twice stacks
     * two dialogs.
     */
    public void show() {
        mBuilder.show();
    }
}
