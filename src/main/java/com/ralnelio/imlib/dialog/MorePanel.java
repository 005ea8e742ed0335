/*
 * Wires the picture, camera and location buttons found in the container. On each click it checks
 * runtime permissions with AndPermission against the application context. If they are granted, the
 * activity runs the action (take a photo, pick photos, or location); if not, the activity's
 * matching request method runs instead. Clicks from other views are ignored.
 */
package com.ralnelio.imlib.dialog;

import android.Manifest;
import android.content.Context;
import android.view.View;

import com.ralnelio.imlib.R;
import com.ralnelio.imlib.contract.BaseChatContract;
import com.ralnelio.imlib.view.BaseChatActivity;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.yanzhenjie.permission.AndPermission;

/**
 * 消息发送框+号详情面板 处理图片、相机、位置发送事件
 *
 */

public class MorePanel implements View.OnClickListener {

    private BaseChatActivity baseChatActivity;
    /**
     * The application context comes from the SDK client and is used only for the permission
     * checks.
     */
    private Context context = YueyunClient.getAppContext();
    /**
     * The maximum number of photos that can be picked for one send.
     */
    private static final int MAX_PIC_SEND_COUNT = 3;
    private BaseChatContract.Presenter presenter;
    public MorePanel(View container,BaseChatContract.Presenter presenter,BaseChatActivity baseChatActivity){
        this.presenter = presenter;
        this.baseChatActivity = baseChatActivity;
        container.findViewById(R.id.ibtn_picture).setOnClickListener(this);
        container.findViewById(R.id.ibtn_camera).setOnClickListener(this);
        container.findViewById(R.id.ibtn_location).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.ibtn_camera){
            // The camera needs both CAMERA and WRITE_EXTERNAL_STORAGE. If either is missing,
            // reqCameraPermission runs instead of takePhoto.
            if(AndPermission.hasPermissions(context,Manifest.permission.CAMERA) && AndPermission.hasPermissions(context,Manifest.permission.WRITE_EXTERNAL_STORAGE) ){
                baseChatActivity.takePhoto();
            }else{
                baseChatActivity.reqCameraPermission();
            }
            //打开相机
        }else if(id == R.id.ibtn_picture){
            //选择图片
            if(AndPermission.hasPermissions(context,Manifest.permission.READ_EXTERNAL_STORAGE)){
                baseChatActivity.chooseMutilPhoto(MAX_PIC_SEND_COUNT);
            }else{
                baseChatActivity.reqSdCardPermission();
            }

        }else if(id == R.id.ibtn_location){
            if (AndPermission.hasPermissions(context,Manifest.permission.ACCESS_FINE_LOCATION)){
                baseChatActivity.locationClick();
            }else{
                //没有定位权限
                baseChatActivity.reqLocationPermission();
            }

        }
    }
}
