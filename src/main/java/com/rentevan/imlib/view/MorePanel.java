/*
 * Wires the picture, camera and location buttons of a chat screen's extra panel. Each tap checks
 * the needed permissions against the application context, then either starts the action through
 * the chat presenter or asks the chat activity to request what is missing.
 */
package com.rentevan.imlib.view;

import android.Manifest;
import android.content.Context;
import android.view.View;

import com.rentevan.imlib.R;
import com.rentevan.imlib.presenter.BaseChatPresenter;
import com.rentevan.imlib.view.chat.BaseChatActivity;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.sydaren.impart.permission.AndPermission;

public class MorePanel implements View.OnClickListener {

    /**
     * Limit passed to chooseMutilPhoto on each picture tap.
     */
    private final static int MAX_PIC_SEND_COUNT = 3;

    /**
     * Read from YueyunClient when the panel is built; permission checks use this application
     * context, not the activity.
     */
    private Context context = YueyunClient.getAppContext();
    private BaseChatPresenter presenter;
    private BaseChatActivity baseChatActivity;

    /**
     * The view must contain all three buttons, since a listener is set on each without a null
     * check.
     */
    public MorePanel(View view, BaseChatPresenter presenter, BaseChatActivity baseChatActivity) {
        this.presenter = presenter;
        this.baseChatActivity = baseChatActivity;
        view.findViewById(R.id.ibtn_picture).setOnClickListener(this);
        view.findViewById(R.id.ibtn_camera).setOnClickListener(this);
        view.findViewById(R.id.ibtn_location).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        if(id == R.id.ibtn_camera) {//拍摄

            // Taking a photo needs both camera and storage-write permission; missing either one
            // sends the tap to the activity's camera request.
            if (AndPermission.hasPermission(context, Manifest.permission.CAMERA)
                    &&  AndPermission.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                presenter.takePhoto();
            } else {
                baseChatActivity.reqCameraPermission();
            }

        } else if(id == R.id.ibtn_picture) {//照片

            if(AndPermission.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                presenter.chooseMutilPhoto(MAX_PIC_SEND_COUNT);
            } else {
                baseChatActivity.reqSdCardPermission();
            }

        } else if(id == R.id.ibtn_location) {//定位
            if(AndPermission.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                presenter.locationClick();
            } else {
                baseChatActivity.reqLocationPermission();
            }
        }
    }
}
