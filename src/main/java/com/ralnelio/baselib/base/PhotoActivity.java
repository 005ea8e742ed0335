/*
 * Base activity that gets images from the camera or from a multi-image picker, then downsizes,
 * rotates, recompresses and thumbnails them. On the camera path the current file name lives in
 * private SharedPreferences: takePhoto stores a name and the camera writes to it. compressImage
 * then swaps in a new name for the compressed copy before onCropComplete runs. On the picker path
 * raw paths go to onLastSelectPhotoComplete at once, and MultiPhotoTask later delivers the
 * processed names to onPhotoSelectComplete.
 */
package com.ralnelio.baselib.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.provider.MediaStore;

import com.ralnelio.baselib.R;
import com.sydaren.impart.photo.GlideLoader;
import com.sydaren.impart.imagepicker.ImagePicker;
import com.sydaren.impart.util.UIUtils;
import com.dravivan.sdklib.yueyunsdk.utils.BitmapUtils;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YFileUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.ArrayList;
import java.util.List;

public abstract class PhotoActivity extends QBaseActivity {

    private static final String PHOTO_SHARE_NAME = "PHOTO_SHARE_NAME";

    /**
     * Request codes that route results in onActivityResult to either the camera branch or the
     * picker branch.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 10001;
    private static final int REQUEST_SELECT_IMAGES_CODE = 10010;

    private static final String SHARE_ID_INIT_PIC_NAME="INIT_PIC_NAME";

    /**
     * The picker opens with the camera tile shown, images only and at most nine selections, and it
     * receives pathResults as its image paths.
     */
    protected void startPhotoSelect(ArrayList<String> pathResults,Activity activity,int count){
        ImagePicker.getInstance()
                .setTitle("标题")
                .showCamera(true)
                .showImage(true)
                .showVideo(false)
                .setSingleType(true)
                .setMaxCount(9)
                .setImagePaths(pathResults)
                .setImageLoader(new GlideLoader())
                .start(activity, REQUEST_SELECT_IMAGES_CODE);

    }

    /**
     * The full-size capture goes to the file named by the freshly stored name. If the intent can't
     * start, a camera-check tip is shown instead.
     */
    public void takePhoto(){
        initPhotoError();
        setInitPicName();
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("orientation", 0);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(YFileHelper.newFileByName(getInitPicName())));
            startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
        }catch (Exception e){
            showTip(getString(R.string.str_check_camare));
            YLog.e(e);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped, so neither hook fires.
        if(resultCode != RESULT_OK)
            return;

        switch (requestCode){
            case REQUEST_CODE_TAKE_PHOTO:
                // Compression must finish first: it swaps the stored name, so onCropComplete
                // reading getInitPicName sees the compressed file.
                compressImage();
                onCropComplete();
                break;

            case REQUEST_SELECT_IMAGES_CODE:
                ArrayList<String> paths=data.getStringArrayListExtra("selectItems");
                // Subclasses get the raw picked paths immediately; the processed names arrive
                // later through onPhotoSelectComplete.
                onLastSelectPhotoComplete(paths);
                new MultiPhotoTask().execute(paths);
                break;
        }

    }

    /**
     * 压缩加处理新的图片
     */
    protected void compressImage(){
        // Reads the camera output under the current name, scales it against the screen width and
        // rotates it by the photo's stored orientation.
        String initPicName = getInitPicName();
        Bitmap bmp;
        //压缩
        bmp = BitmapUtils.lessenUriImage(YFileHelper.getPathByName(initPicName), UIUtils.getScreenWidth());
        int degree = YFileUtils.readPictureDegree(YFileHelper.getPathByName(initPicName));
        bmp = BitmapUtils.rotaingImageView(degree, bmp);
        // The original is deleted while its name is still current; only then is a new name stored
        // for the compressed copy.
        YFileHelper.delFile(initPicName);
        setInitPicName();
        String tmpName = getInitPicName();
        BitmapUtils.compressImageByQuality(bmp, tmpName);
        //生成缩略图
        String id = YFileHelper.getFileIdByName(tmpName);
        // A thumbnail is generated only when none exists yet for the file id.
        if (!YFileHelper.isThumbExist(id)){
            BitmapUtils.generateThumbByPath(YFileHelper.getExistPathById(id));
        }
    }

    /**
     * 生成文件名字
     */
    private String genInitPicName(){
        // Names are built from the current time; a name already used in the batch is generated
        // again until the clock moves on.
        return  DateUtil.currentTime() + "init.jpgt";
    }

    /**
     * 设置当前图片名字
     */
    protected void setInitPicName(){
        // commit writes synchronously, so a getInitPicName call right after returns this name.
        // Keeping the name in SharedPreferences lets it outlive the activity instance while the
        // camera app runs.
        String name = new StringBuffer()
                .append(DateUtil.currentTime())
                .append("init").append(".jpgt").toString();
        getPShare().edit().putString(SHARE_ID_INIT_PIC_NAME, name).commit();
    }

    /**
     * 获取当前图片名字
     */
    protected String getInitPicName(){
        return getPShare().getString(SHARE_ID_INIT_PIC_NAME, "");
    }

    /**
     * 获取图片名字的SharedPreferences
     */
    private SharedPreferences getPShare(){
        return getSharedPreferences(PHOTO_SHARE_NAME, Context.MODE_PRIVATE);
    }

    private void initPhotoError(){
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

    }


    protected void onPhotoSelectComplete(List<String> items){

    }

    /**
     * 截图完毕
     */
    protected void onCropComplete(){

    }

    /**
     * 最后一次选择的图片回调
     */
    protected void onLastSelectPhotoComplete(ArrayList<String> images){

    }

    /**
     * Works on the first list only. Paths that fail the validity check are skipped, so the result
     * may be shorter than the input but keeps its order.
     */
    class MultiPhotoTask extends AsyncTask<List<String>,Integer,List<String>> {

        @Override
        protected List<String> doInBackground(List<String>... lists) {
            List<String> picNames = new ArrayList<>();

            List<String> items = lists[0];
            for (int i=0;i<items.size();i++){
                String path = items.get(i);
                if (YFileUtils.isFileValid(path)) {
                    String initPicName = genInitPicName();
                    // The check covers only the names in this batch, not files already on disk.
                    while (picNames.contains(initPicName)) {
                        initPicName = genInitPicName();
                    }
                    //压缩
                    Bitmap bmp = BitmapUtils.lessenUriImage(path, UIUtils.getScreenWidth());
                    int degree = YFileUtils.readPictureDegree(path);
                    bmp = BitmapUtils.rotaingImageView(degree, bmp);
                    BitmapUtils.compressImageByQuality(bmp, initPicName);
                    //生成缩略图
                    String id = YFileHelper.getFileIdByName(initPicName);
                    if (!YFileHelper.isThumbExist(id)){
                        BitmapUtils.generateThumbByPath(YFileHelper.getExistPathById(id));
                    }
                    picNames.add(initPicName);
                }
            }

            return  picNames;
        }

        @Override
        protected void onPostExecute(List<String> list) {
            // Runs on the UI thread, so the hook can touch views.
            onPhotoSelectComplete(list);
        }
    }


}
