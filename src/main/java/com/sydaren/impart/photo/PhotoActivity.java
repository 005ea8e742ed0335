/*
 * Base activity that gets images from the camera, the gallery or a multi-image picker, then
 * resizes and re-compresses them and hands the results to overridable hooks. Each start method
 * launches another activity with its own request code, and onActivityResult routes the result by
 * that code into cropping, copying or compressing. The names of the current captured and cropped
 * files live in a private SharedPreferences file, not in fields, so each start method stores a
 * name before launching and the result path reads the same name back. Multi-selection results are
 * processed off the main thread by MultiPhotoTask.
 */
package com.sydaren.impart.photo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.MenuItem;

import com.example.baselib.R;
import com.dravivan.sdklib.yueyunsdk.utils.BitmapUtils;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YFileUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.imagepicker.ImagePicker;
import com.sydaren.impart.photo.clip.ClipImageActivity;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseActivity {

  /**
   * The request codes must stay distinct, since onActivityResult tells the flows apart only by
   * them.
   */
  private static final int REQUEST_SELECT_IMAGES_CODE = 10010;
  protected static final int REQUEST_CODE_CHOOSE_PHOTO = 10020;
  public static final int REQUEST_CODE_TAKE_PHOTO = 10001;

  private static final int REQUEST_CODE_CROP_PHOTO = 10003;
  private static final int REQUEST_CODE_CHOOSE_CROP_PHOTO = 10004;
  private static final int REQUEST_CODE_TAKE_CROP_PHOTO = 10005;

  /**
   * The preference file and its keys hold the current init (captured or copied) and crop file
   * names between a launch and its result.
   */
  private static final String PHOTO_SHARE_NAME = "PHOTO_SHARE_NAME";
  private static final String SHARE_ID_CROP_PIC_NAME = "CROP_PIC_NAME";
  private static final String SHARE_ID_INIT_PIC_NAME = "INIT_PIC_NAME";
  private Uri outPutUri;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * This gallery pick is limited to JPEG, and its result goes through onChooseComplete with
   * cropping on.
   */
  protected void choosePhotoAndCrop() {
    try {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_PICK);
      intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
      startActivityForResult(intent, REQUEST_CODE_CHOOSE_CROP_PHOTO);
    } catch (Exception e) {
      showTip(getString(R.string.check_photo_album));
      YLog.e("catch", e);
    }
  }

  /**
   * Opens the multi-image picker with images only, at most nine, a camera entry and GlideLoader
   * for loading, and its result comes back under REQUEST_SELECT_IMAGES_CODE.
   */
  protected void startPhotoSelect(ArrayList<String> images, Activity activity) {
    ImagePicker.getInstance()
            .setTitle("标题")
            .showCamera(true)
            .showImage(true)
            .showVideo(false)
            .setSingleType(true)
            .setMaxCount(9)
            .setImagePaths(images)
            .setImageLoader(new GlideLoader())   //设置自定义图片加载器
            .start(activity, REQUEST_SELECT_IMAGES_CODE);  //REQEST_SELECT_IMAGES_CODE为Intent调用的requestCode
  }

  /**
   * This pick accepts any image type, and its result is copied and compressed rather than cropped.
   */
  protected void choosePhoto() {
    try {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_PICK);
      intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
      startActivityForResult(intent, REQUEST_CODE_CHOOSE_PHOTO);
    } catch (Exception e) {
      showTip(getString(R.string.check_photo_album));
      YLog.e(e);
    }
  }

  /**
   * Makes a fresh time-based name and commits it synchronously, so it is stored before the camera
   * or copy step that uses it.
   */
  protected void setInitPicName() {
    StringBuffer buffer = new StringBuffer();
    buffer.append(DateUtil.currentTime()).append("init").append(".jpgt");
    getPShare().edit().putString(SHARE_ID_INIT_PIC_NAME, buffer.toString()).commit();
  }

  /**
   * Cancelled or failed results return here before any routing, so the stored file names stay as
   * they were.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    if (resultCode != RESULT_OK) {
      return;
    }

    switch (requestCode) {
      case REQUEST_CODE_CROP_PHOTO:
        onChooseCropComplete();
        break;
      case REQUEST_CODE_CHOOSE_CROP_PHOTO:
        onChooseComplete(data, true, requestCode);
        break;
      case REQUEST_CODE_TAKE_CROP_PHOTO:
        // The camera wrote to the stored crop name, so that file becomes the crop source, and
        // cropPhoto then stores a new crop name for the output.
        cropPhoto(YFileHelper.getPathByName(getCropPicName()));
        break;
      case REQUEST_CODE_TAKE_PHOTO:
        // compressImage must run first, because it swaps the stored init name to the compressed
        // file that the hook then finds.
        compressImage();
        onCropComplete();
        break;
      case REQUEST_CODE_CHOOSE_PHOTO:
        onChooseComplete(data, false, requestCode);
        break;
      case REQUEST_SELECT_IMAGES_CODE:
        // The raw paths reach the hook at once, while the compressed copies arrive later through
        // onPhotoSelectComplete when the background task ends.
        ArrayList<String> imagesPaths = data.getStringArrayListExtra("selectItems");
        onLastSelectPhotoComplete(imagesPaths);
        new MultiPhotoTask().execute(imagesPaths);
        break;
    }
  }

  /**
   * Replaces the camera capture with a version scaled to screen width, rotated by the degree read
   * from the file and quality-compressed under a new init name. The old name is kept in a local so
   * its file can be deleted after the bitmap is read and before the new name is stored. A
   * thumbnail is generated for the new file if none exists yet.
   */
  protected void compressImage() {
    String initPicName = getInitPicName();
    Bitmap bitmap = null;
    bitmap = BitmapUtils.lessenUriImage(YFileHelper.getPathByName(initPicName),
            UIUtils.getScreenWidth());
    int degree = YFileUtils.readPictureDegree(YFileHelper.getPathByName(initPicName));
    bitmap = BitmapUtils.rotaingImageView(degree, bitmap);
    YFileHelper.delFile(initPicName);
    setInitPicName();
    initPicName = getInitPicName();
    BitmapUtils.compressImageByQuality(bitmap, initPicName);
    String fileId = YFileHelper.getFileIdByName(initPicName);
    if (!YFileHelper.isThumbExist(fileId)) {
      BitmapUtils.generateThumbByPath(YFileHelper.getExistPathById(fileId));
    }
  }


  /**
   * Runs the same scale, rotate and compress steps as compressImage for each picked path on a
   * worker thread, then passes the generated names, in input order, to onPhotoSelectComplete on
   * the main thread. Paths that fail isFileValid are skipped, so the result can be shorter than
   * the input; for example, three paths with one invalid give two names.
   */
  class MultiPhotoTask extends AsyncTask<List<String>, Integer, List<String>> {

    @Override protected List<String> doInBackground(List<String>... params) {
      List<String> resultList = new ArrayList<String>();
      List<String> paths = params[0];
      for (int i = 0; i < paths.size(); i++) {
        String filePath = paths.get(i);
        if (YFileUtils.isFileValid(filePath)) {
          // Each name is time-based, so a name already used in this batch is generated again until
          // the clock moves on.
          String fileName = genInitPicName();
          while (resultList.contains(fileName)) {
            fileName = genInitPicName();
          }
          Bitmap bitmap = BitmapUtils.lessenUriImage(filePath, UIUtils.getScreenWidth());
          int degree = YFileUtils.readPictureDegree(filePath);
          bitmap = BitmapUtils.rotaingImageView(degree, bitmap);
          BitmapUtils.compressImageByQuality(bitmap, fileName);
          String fileId = YFileHelper.getFileIdByName(fileName);
          if (!YFileHelper.isThumbExist(fileId)) {
            BitmapUtils.generateThumbByPath(YFileHelper.getExistPathById(fileId));
          }
          resultList.add(fileName);
        }
      }
      return resultList;
    }

    @Override protected void onPostExecute(List<String> list) {
      onPhotoSelectComplete(list);
    }
  }

  /**
   * Uses the same format as setInitPicName but is not stored, so batch names don't overwrite the
   * single-capture name.
   */
  private String genInitPicName() {
    return DateUtil.currentTime() + "init" + ".jpgt";
  }

  /**
   * Turns a picked URI into a file path and then crops or copies it. A URI with an authority (a
   * content URI) is looked up in MediaStore for its DATA column path, and one without is used as a
   * direct file path. A null Intent does nothing.
   */
  public void onChooseComplete(Intent data, boolean isCrop, int requestCode) {
    if (data == null) {
      return;
    }
    Uri uri = data.getData();
    if (!TextUtils.isEmpty(uri.getAuthority())) {
      Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
              null, null, null
      );
      //根据ID,获取对应的文件名
      try {
        if (cursor != null) {
          // Only the first row is used.
          cursor.moveToFirst();
          String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
          if (isCrop) {
            cropPhoto(path);
          } else {
            copyPhoto(path);
          }
          // The finally block still closes the cursor on this return.
          return;
        } else {
          ToastUtil.showMessage(R.string.no_photo);
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (cursor != null) {
          cursor.close();
          cursor = null;
        }
      }
    } else {
      if (isCrop) {
        cropPhoto(uri.getPath());
      } else {
        copyPhoto(uri.getPath());
      }
    }
  }

  /**
   * Does nothing here; it runs when the crop screen returns RESULT_OK, with the output at the
   * stored crop name.
   */
  protected void onChooseCropComplete() {

  }

  /**
   * The crop name is stored before the Intent is built because DISPATH, the output path, is
   * derived from it, while PATH is the source. onCropPhoto runs before the launch so an override
   * can add extras.
   */
  protected void cropPhoto(String src) {
    setCropPicName();
    Intent intentCrop = new Intent(getBaseContext(), ClipImageActivity.class);
    intentCrop.putExtra("PATH", src);
    intentCrop.putExtra("DISPATH", YFileHelper.appendBase(getCropPicName()));
    onCropPhoto(intentCrop);
    startActivityForResult(intentCrop, REQUEST_CODE_CROP_PHOTO);
  }

  protected void onCropPhoto(Intent intentCrop) {

  }

  /**
   * An invalid path only shows a toast. Otherwise the image is scaled against a fixed 720 rather
   * than the screen width, rotated and compressed into a freshly named init file, and then
   * onCropComplete runs.
   */
  private void copyPhoto(String path) {
    if (!YFileUtils.isFileValid(path)) {
      ToastUtil.showMessage(R.string.photo_not_exist);
      return;
    }
    setInitPicName();
    Bitmap bitmap = null;
    bitmap = BitmapUtils.lessenUriImage(path, 720);
    int degree = YFileUtils.readPictureDegree(path);
    bitmap = BitmapUtils.rotaingImageView(degree, bitmap);
    BitmapUtils.compressImageByQuality(bitmap, getInitPicName());
    onCropComplete();
  }

  protected void setCropPicName() {
    StringBuffer buffer = new StringBuffer();
    buffer.append(DateUtil.currentTime()).append("crop").append(".jpgt");
    getPShare().edit().putString(SHARE_ID_CROP_PIC_NAME, buffer.toString()).commit();
  }

  protected String getCropPicName() {
    return getPShare().getString(SHARE_ID_CROP_PIC_NAME, "");
  }

  protected String getInitPicName() {
    return getPShare().getString(SHARE_ID_INIT_PIC_NAME, "");
  }

  /**
   * Every PhotoActivity subclass opens this same named file, so they all share one set of stored
   * names.
   */
  private SharedPreferences getPShare() {
    return getSharedPreferences(PHOTO_SHARE_NAME, MODE_PRIVATE);
  }

  /**
   * The camera app writes straight to the file for the new init name passed as EXTRA_OUTPUT, and
   * the stored name is how the result handler finds it.
   */
  protected void takePhoto() {
    setInitPicName();
    try {
      Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      intentFromCapture.putExtra("orientation", 0);
      intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
              Uri.fromFile(YFileHelper.newFileByName(getInitPicName()))
      );
      startActivityForResult(intentFromCapture, REQUEST_CODE_TAKE_PHOTO);
    } catch (Exception e) {
      showTip(getString(R.string.check_camare));
      YLog.e(e);
    }
  }

  /**
   * Does nothing here; it runs after a captured or copied image has been compressed under the
   * stored init name.
   */
  protected void onCropComplete() {
  }

  /**
   * Works like takePhoto but writes to the stored crop name, and the result is sent on to
   * cropping.
   */
  protected void takePhotoAndCrop() {
    setCropPicName();
    try {
      Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      intentFromCapture.putExtra("orientation", 0);
      intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
              Uri.fromFile(YFileHelper.newFileByName(getCropPicName()))
      );
      startActivityForResult(intentFromCapture, REQUEST_CODE_TAKE_CROP_PHOTO);
    } catch (Exception e) {
      showTip(getString(R.string.check_camare));
      YLog.e("catch", e);
    }
  }

  /**
   * Receives the compressed file names from MultiPhotoTask on the main thread.
   */
  protected void onPhotoSelectComplete(List<String> value) {

  }

  /**
   * Receives the picker's raw paths before any compression starts.
   */
  protected void onLastSelectPhotoComplete(ArrayList<String> value) {

  }
}
