/*
 * Base for presenters that obtain images by camera, gallery pick, multi-select or crop, and turn
 * them into scaled, rotation-corrected, compressed picture files. Each entry method launches an
 * external activity with its own request code. onActivityResult routes the result by that code,
 * chaining camera or gallery results into ClipImageActivity when cropping is wanted, and finally
 * calls the subclass hooks onCropComplete, onPreviewBack or onChooseMultiPicPrepareOk. The names
 * of the current working picture and of the crop target are kept in SharedPreferences rather than
 * in fields, and the helpers rewrite them as files are replaced.
 */
package com.rentevan.imlib.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.rentevan.imlib.R;
import com.rentevan.imlib.view.chat.IPhotoView;
import com.dravivan.sdklib.yueyunsdk.utils.BitmapUtils;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YFileUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.sydaren.impart.imagepicker.ImagePicker;
import com.sydaren.impart.photo.GlideLoader;
import com.sydaren.impart.photo.clip.ClipImageActivity;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.util.UIUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照或从相册选择图片，对图片进行裁剪
 */
public abstract class PhotoPresenter<V extends IPhotoView> extends MvpBasePresenter<V> {
    private String TAG = "PhotoPresenter";

    /**
     * Distinct codes let onActivityResult tell each launched activity's result apart; a result
     * with any other code is ignored.
     */
    private static final int REQUEST_CODE_TAKE_CROP_PHOTO = 10050;
    private static final int REQUEST_CODE_CHOOSE_CROP_PHOTO = 10040;
    private static final int REQUEST_CODE_CROP_PHOTO = 10030;
    protected static final int REQUEST_CODE_CHOOSE_PHOTO = 10020;
    public static final int REQUEST_CODE_MUTI_CHOOSE_PHOTO = 10021;
    protected static final int REQUEST_CODE_TAKE_PHOTO = 10010;
    private static final int REQ_CODE_PREIVEW_PIC_ON_SEND = 20000;

    private static final String PHOTO_SHARE_NAME = "PHOTO_SHARE_NAME";
    private static final String SHARE_ID_CROP_PATH = "CROP_PATH";
    private static final String SHARE_ID_INIT_PIC_NAME = "SHARE_ID_INIT_PIC_NAME";

    public static final int CHOOSE_IMG_SIZE_LIMIT = 9;

    /**
     * Held weakly so the presenter does not keep a finished activity alive; getActivity returns
     * null once the reference is cleared or collected.
     */
    protected WeakReference<Activity> activityRef;

    protected Context context;

    protected Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    protected boolean isActivityAttached() {
        return activityRef != null && activityRef.get() != null;
    }

    public void detachActivity() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    /**
     * Stores a freshly generated name with commit, so the value is written before the camera is
     * launched and can be read back in onActivityResult.
     */
    protected void setInitPicName() {
        String tempPicName = YFileHelper.makeInitPicName();
        getPShare().edit().putString(SHARE_ID_INIT_PIC_NAME, tempPicName).commit();
    }

    protected String getInitPicName() {
        return getPShare().getString(SHARE_ID_INIT_PIC_NAME, "");
    }

    protected void setCropPicName() {
        // The crop target name is an underscore, then the current time from DateUtil, then a fixed
        // suffix.
        String tempPicName = new StringBuffer("_")
                .append(DateUtil.currentTime())
                .append("crop")
                .append(".jpgt").toString();
        getPShare().edit().putString(SHARE_ID_CROP_PATH, tempPicName).commit();
    }

    protected String getCropPicName() {
        return getPShare().getString(SHARE_ID_CROP_PATH, "");
    }

    /**
     * Requires context to have been set; every name getter and setter goes through here.
     */
    private SharedPreferences getPShare() {
        return context.getSharedPreferences(PHOTO_SHARE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 照相
     */
    public void takePhoto() {
        takePhoto(REQUEST_CODE_TAKE_PHOTO);
    }

    private void takePhoto(int requestCode) {
        // The output name must be stored before launching, because the camera writes to that file
        // and the result handler finds it again only through getInitPicName.
        setInitPicName();
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("orientation", 0);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(YFileHelper.newFileByName(getInitPicName())));
            getActivity().startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            ToastUtil.showMessage(R.string.check_camare);
            YLog.e(e);
        }
    }

    /**
     * 照相并剪图
     */
    protected void takePhotoAndCrop() {
        setInitPicName();
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("orientation", 0);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(YFileHelper.newFileByName(getInitPicName())));
            // Uses its own request code so that the result goes to cropPhoto instead of to
            // compression.
            getActivity().startActivityForResult(intent, REQUEST_CODE_TAKE_CROP_PHOTO);
        } catch (Exception e) {
            ToastUtil.showMessage(R.string.check_camare);
            YLog.e(e);
        }
    }

    /**
     * 从手机选取图片
     */
    protected void choosePhoto() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            getActivity().startActivityForResult(intent, REQUEST_CODE_CHOOSE_PHOTO);
        } catch (Exception e) {
            ToastUtil.showMessage(R.string.check_photo_album);
            YLog.e(e);
        }
    }

    /**
     * 从手机选取多张图片
     */
    public void chooseMutilPhoto(int checkedCount) {
        Bundle bundle = new Bundle();
        bundle.putInt("MAX_SIZE_LIMIT", checkedCount);
        bundle.putBoolean("EXTRA_SHOW_CHOOSE_ORIGINAL_PIC", true);
        // The picker cap comes from checkedCount. The bundle built above is never passed
        // to the picker.
        ImagePicker.getInstance().setTitle("标题").showCamera(true)
                .showImage(true)
                .showVideo(false)
                .setSingleType(false)
                .setMaxCount(checkedCount)
                .setImageLoader(new GlideLoader())
                .start(getActivity(), REQUEST_CODE_MUTI_CHOOSE_PHOTO);
    }

    /**
     * 从手机选取并剪裁图片
     */
    protected void choosePhotoAndCrop() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            // Only JPEG images are offered on the crop path, unlike choosePhoto, which accepts any
            // image type.
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
            getActivity().startActivityForResult(intent, REQUEST_CODE_CHOOSE_CROP_PHOTO);
        } catch (Exception e) {
            ToastUtil.showMessage(R.string.check_photo_album);
            YLog.e(e);
        }
    }

    protected void cropPhoto(String imagePath) {
        setCropPicName();

        Intent imgCropIntent = new Intent(context, ClipImageActivity.class);
        imgCropIntent.putExtra("path", imagePath);
        // A new crop name is stored first, and ClipImageActivity is told to write to that name
        // under the base directory.
        imgCropIntent.putExtra("desPath", YFileHelper.appendBase(getCropPicName()));
        // The hook runs before the launch, so a subclass can add extras to the crop intent.
        onCropPhoto(imgCropIntent);
        getActivity().startActivityForResult(imgCropIntent, REQUEST_CODE_CROP_PHOTO);
    }

    protected void onCropPhoto(Intent imgCropIntent) {
    }

    protected void onCropComplete() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped without touching the stored names or calling any
        // hook.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_TAKE_PHOTO:
                YLog.d(TAG, "take photo result");
                compressImage();
                onPreviewBack();
                break;
            case REQUEST_CODE_TAKE_CROP_PHOTO:
                // The camera wrote to the stored working name, so that file becomes the crop
                // source.
                cropPhoto(YFileHelper.getPathByName(getInitPicName()));
                break;
            case REQUEST_CODE_CROP_PHOTO:
                onCropComplete();
                break;
            case REQUEST_CODE_CHOOSE_CROP_PHOTO:
                onChooseComplete(data, true, requestCode);
                break;
            case REQUEST_CODE_CHOOSE_PHOTO:
                onChooseComplete(data, false, requestCode);
                break;
            case REQUEST_CODE_MUTI_CHOOSE_PHOTO:
                if (isViewAttached()) {
                    ((IPhotoView) getView()).showProgress();
                }
                // Missing data counts as not original, so the images get compressed.
                boolean isOrigianl = data != null && data.getBooleanExtra("EXTRA_IS_ORIGINAL_PIC", false);
                YLog.d("time cost", "before onChooseMutilComplete:" + SystemClock.uptimeMillis());
                onChooseMutilComplete(data, isOrigianl);
                break;
            case REQ_CODE_PREIVEW_PIC_ON_SEND:
                YLog.d("return from PicPreviewOnSendActivity");
                boolean isOriginalPic = data != null && data
                        .getBooleanExtra("EXTRA_IS_ORIGINAL_PIC", false);
                // The picture is compressed only when the user did not ask for the original.
                if (!isOriginalPic) {
                    compressImage();
                }
                onPreviewBack();
                break;
        }
    }

    protected void onPreviewBack() {
    }

    protected void compressImage() {
        // Replaces the working file. For example, a photo stored as name A is read, scaled to
        // screen width and rotated upright; then A is deleted, a new name B is stored, and the
        // compressed bitmap is written as B, so later getInitPicName calls see B.
        String name = getInitPicName();
        String path = YFileHelper.getPathByName(name);
        int degree = YFileUtils.readPictureDegree(path);
        Bitmap scaledBitmap = BitmapUtils.lessenUriImage(path, UIUtils.getScreenWidth());
        Bitmap bitmap = BitmapUtils.rotaingImageView(degree, scaledBitmap);
        // The delete must come before setInitPicName, because after that call the old name can no
        // longer be retrieved.
        YFileHelper.delFile(name);
        setInitPicName();
        name = getInitPicName();
        BitmapUtils.compressImageByQuality(bitmap, name);
    }

    /**
     * Works like compressImage, but keeps the source file and leaves the stored name unchanged;
     * the name of the upright copy is only returned.
     */
    protected String handlePreviewImage() {
        String name = getInitPicName();
        String path = YFileHelper.getPathByName(name);

        int degree = YFileUtils.readPictureDegree(path);
        Bitmap scaledBitmap = BitmapUtils.obtainBitmapFromFile(path,
                UIUtils.getScreenWidth(), true);

        Bitmap bitmap = BitmapUtils.rotaingImageView(degree, scaledBitmap);

        name = YFileHelper.makeInitPicName();
        BitmapUtils.createPicFromBitmap(bitmap, name);
        return name;
    }

    protected void onChooseMutilComplete(Intent data, boolean isOriginalPic) {
        if (data == null)
            return;

        ArrayList<String> paths = data.getStringArrayListExtra(
                "selectItems");
        new MultiPhotoTask(isOriginalPic).execute(paths);
    }

    private void onChooseComplete(Intent data, boolean isCrop, int requestCode) {
        if (data == null)
            return;

        Uri uri = data.getData();
        // A URI with an authority is treated as a content URI and resolved to a file path through
        // the media DATA column; one without an authority is taken as a direct file path.
        if (!TextUtils.isEmpty(uri.getAuthority())) {
            Cursor cursor = null;
            try {
                // 查询照片的默认列表数据库
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.Media.DATA}, null, null,
                        null);
                if (cursor != null) {
                    cursor.moveToFirst();

                    String path = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));
                    if (isCrop) {
                        cropPhoto(path);
                    } else {
                        copyPhoto(path, requestCode);
                    }
                } else {
                    // A null cursor is reported to the user as no photo, and nothing further
                    // happens.
                    ToastUtil.showMessage(R.string.no_photo);
                }
            } catch (Exception e) {
                // Any failure while reading the path is only logged; the cursor is still closed in
                // finally.
                YLog.e(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            if (isCrop) {
                cropPhoto(uri.getPath());
            } else {
                copyPhoto(uri.getPath(), requestCode);
            }
        }
    }

    protected void copyPhoto(String path, int requestCode) {
        // Invalid paths stop here with a toast, before a new working name is stored.
        if (!YFileUtils.isFileValid(path)) {
            ToastUtil.showMessage(R.string.photo_not_exist);
            return;
        }

        // The copy is written under a fresh working name, which later hooks read through
        // getInitPicName.
        setInitPicName();

        Bitmap scaledBitmap = BitmapUtils.lessenUriImage(path, UIUtils.getScreenWidth());
        int degree = YFileUtils.readPictureDegree(path);

        Bitmap bitmap = BitmapUtils.rotaingImageView(degree, scaledBitmap);

        BitmapUtils.compressImageByQuality(bitmap, getInitPicName());

        // onCropComplete is the single completion hook for both the cropped and the uncropped
        // choose paths.
        onCropComplete();
    }


    /**
     * Receives names, not full paths, of the prepared pictures in selection order, with invalid or
     * undecodable ones left out; it is called on the main thread.
     */
    protected abstract void onChooseMultiPicPrepareOk(List<String> paths);

    private class MultiPhotoTask extends AsyncTask<List<String>, Integer, List<String>> {
        private boolean isOriginalPic = false;

        public MultiPhotoTask(boolean isOriginalPic) {
            this.isOriginalPic = isOriginalPic;
        }

        @Override
        protected List<String> doInBackground(List<String>... params) {
            List<String> paths = params[0];
            List<String> resPaths = new ArrayList<>();

            for (int i = 0; i < paths.size(); i++) {
                String path = paths.get(i);
                if (!YFileUtils.isFileValid(path)) {
                    continue;
                }
                String name = YFileHelper.makeInitPicName();
                // Originals are copied as files into the user directory, skipping scaling and
                // rotation.
                if (isOriginalPic) {
                    String desPath = YFileHelper.getUserDir() + File.separator + name;
                    YFileUtils.copyFileByPath(path, desPath);
                    resPaths.add(name);
                    continue;
                }

                Bitmap scaledBitmap = BitmapUtils.lessenUriImage(path, UIUtils.getScreenWidth());
                // A source that cannot be decoded is skipped, so the result can be shorter than
                // the input; for example, three picks with one unreadable give two names.
                if (null == scaledBitmap) {
                    continue;
                }
                int degree = YFileUtils.readPictureDegree(path);
                Bitmap bitmap = BitmapUtils.rotaingImageView(degree, scaledBitmap);
                BitmapUtils.compressImageByQuality(bitmap, name);
                resPaths.add(name);
            }

            return resPaths;
        }

        @Override
        protected void onPostExecute(List<String> resPaths) {
            // Runs on the main thread; the subclass gets the list even when it is empty.
            onChooseMultiPicPrepareOk(resPaths);
        }
    }
}
