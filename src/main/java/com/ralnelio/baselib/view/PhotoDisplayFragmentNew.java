/*
 * Shows one image page for the gallery pager and picks a display path from the id string and the
 * flags it was given. The factories store the id and flags in the arguments bundle; loadView
 * copies them into fields and calls updateView, and updateArgs lets the adapter overwrite those
 * fields on reused pages. Local names go straight to the zoomable view and ids with a scheme load
 * into a plain ImageView. Bare ids are downloaded to a file first, then shown either as a gif or
 * as a downscaled, EXIF-rotated bitmap. The save button copies the cached file to a DCIM path on a
 * background task and has the media scanner index it.
 */
package com.ralnelio.baselib.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.ralnelio.baselib.R;
import com.ralnelio.baselib.base.QBaseFragment;
import com.ralnelio.baselib.widget.subsampling.ImageSource;
import com.ralnelio.baselib.widget.subsampling.SubsamplingScaleImageView;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.utils.BitmapUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YFileUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.io.File;
import java.util.concurrent.ExecutionException;

import pl.droidsonroids.gif.GifImageView;

public class PhotoDisplayFragmentNew extends QBaseFragment {

    @BindView(R.id.imageView)
    SubsamplingScaleImageView subsamplingScaleImageView;
    @BindView(R.id.gif_view)
    GifImageView gifView;
    @BindView(R.id.iv_view)
    ImageView mIvView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.forward_view)
    ImageView forwardView;

    /**
     * Image id from the pager. It may be a bare id, a scheme-prefixed address or a local name
     * ending in ".jpgt".
     */
    private String mFileId;
    private String usage;
    private String filePurpose;
    /**
     * When true, the id is treated as a local file name and nothing is downloaded.
     */
    private boolean mIsExit;
    /**
     * Chooses which of two fixed base addresses a bare id is appended to.
     */
    private boolean mFromIM;

    public static PhotoDisplayFragmentNew newInstance(String fileId, String fileUsage,
                                                      boolean isExit, boolean fromIM) {
        final PhotoDisplayFragmentNew f = new PhotoDisplayFragmentNew();
        final Bundle args = new Bundle();
        // These literal keys must match the ones read in loadView, and they equal the constant
        // values in PhotoDisplayActivity.
        args.putString("EXTRA_FILE_ID", fileId);
        args.putString("EXTRA_FILE_USAGE", fileUsage);
        args.putBoolean("IS_EXIT", isExit);
        args.putBoolean("EXTRA_FROM_IM", fromIM);
        f.setArguments(args);
        return f;
    }

    public static PhotoDisplayFragmentNew newInstanceTcp(String fileId, String filePurpose,
                                                         boolean fromIM) {
        // The three-argument form always sets IS_EXIT to true, so the id is treated as a local
        // file name.
        return newInstanceTcp(fileId, filePurpose, true, fromIM);
    }

    public static PhotoDisplayFragmentNew newInstanceTcps(String fileId, String filePurpose,
                                                          boolean hasDownBtn) {
        final PhotoDisplayFragmentNew f = new PhotoDisplayFragmentNew();
        final Bundle args = new Bundle();
        args.putString("EXTRA_FILE_ID", fileId);
        args.putString("EXTRA_FILE_PURPOSE", filePurpose);
        // Only this factory writes EXTRA_SHOW_SAVE_BUTTON. It sets neither IS_EXIT nor
        // EXTRA_FROM_IM, so both read as false in loadView.
        args.putBoolean("EXTRA_SHOW_SAVE_BUTTON", hasDownBtn);
        f.setArguments(args);
        return f;
    }

    public static PhotoDisplayFragmentNew newInstanceTcp(String fileId, String filePurpose,
                                                         boolean isExit, boolean fromIM) {
        final PhotoDisplayFragmentNew f = new PhotoDisplayFragmentNew();
        final Bundle args = new Bundle();
        args.putString("EXTRA_FILE_ID", fileId);
        args.putString("EXTRA_FILE_PURPOSE", filePurpose);
        args.putBoolean("IS_EXIT", isExit);
        args.putBoolean("EXTRA_FROM_IM", fromIM);
        f.setArguments(args);
        return f;
    }

    private boolean isTcpMode() {
        return !TextUtils.isEmpty(filePurpose) && TextUtils.isEmpty(usage);
    }

    /**
     * Replaces the fields directly, leaves the arguments bundle untouched and does not redraw. The
     * new values take effect on the next updateView or save.
     */
    public void updateArgs(String fileId, String usage, String filePurpose,
                           boolean isExit, boolean fromIM){
        this.mFileId = fileId;
        this.usage = usage;
        this.filePurpose = filePurpose;
        this.mIsExit = isExit;
        this.mFromIM = fromIM;
    }

    @Override
    protected View getLayoutView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.item_picture_preview_new, null);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void loadView() {
        mFileId = getArguments().getString("EXTRA_FILE_ID");
        usage = getArguments().getString("EXTRA_FILE_USAGE");
        filePurpose = getArguments().getString("EXTRA_FILE_PURPOSE");
        // The default of true keeps the save button visible for every factory except
        // newInstanceTcps called with false.
        if (!getArguments().getBoolean("EXTRA_SHOW_SAVE_BUTTON", true)) {
            forwardView.setVisibility(View.GONE);
        }
        mFromIM = getArguments().getBoolean("EXTRA_FROM_IM");
        mIsExit = getArguments().getBoolean("IS_EXIT");
        progressBar.setVisibility(View.GONE);
        //退出activity
        subsamplingScaleImageView.setOnClickListener(new View.OnClickListener() {//退出
            @Override
            public void onClick(View v) {
                // Tapping the image finishes the activity directly, so unlike
                // PhotoDisplayActivity.finishActivity it sets no result and requests no exit
                // animation. The null check covers a tap after the fragment has been detached.
                FragmentActivity fragmentActivity = getActivity();
                if (null != fragmentActivity) {
                    if (fragmentActivity instanceof PhotoDisplayActivity) {
                        ((PhotoDisplayActivity) fragmentActivity).finish();
                    }
                }
            }
        });

        forwardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AsyncSavePic().execute();
            }
        });

        updateView();
    }

    class AsyncSavePic extends AsyncTask<Void, Void, Boolean> {
        /**
         * Captured when the task is created on the main thread while the fragment is attached. The
         * application context outlives the fragment while the copy runs.
         */
        private final Context mAppContext = getActivity().getApplicationContext();

        @Override
        protected Boolean doInBackground(Void... params) {
            // getCachePath blocks until Glide has the file, which is why it runs here in
            // doInBackground.
            String fileId = getFileId();
            String filePath = getCachePath(fileId);
            // The current time in milliseconds names the copy, so repeated saves get distinct
            // names unless two land in the same millisecond.
            String fileName = System.currentTimeMillis() + "";
            String dcimFilePath = YFileHelper.createDCIMFilePath(fileName, ".jpg");
            boolean copyFileByPath = YFileUtils.copyFileByPath(filePath, dcimFilePath);
            // Both the scan broadcast and scanSingleFile are issued so that the gallery picks up
            // the new file.
            mAppContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + dcimFilePath)));
            YFileUtils.scanSingleFile(dcimFilePath);
            return copyFileByPath;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // A failed copy shows no message.
            if (result) {
                ToastUtils.show(R.string.save_success);
            }
        }
    }


    public void updateView()  {
        progressBar.setVisibility(View.GONE);

        if (mIsExit) {
            String uri = YFileHelper.getPathByName(mFileId);
            subsamplingScaleImageView.setImage(ImageSource.uri(uri));
        } else {
            displayImage(getFileId());
        }
    }

    private void displayImage(String fileId) {
        if(!TextUtils.isEmpty(fileId)){
            // Ids ending in ".jpgt" are local names resolved by YFileHelper. Ids with a colon are
            // treated as full addresses and loaded by Glide into mIvView. Any other id is
            // downloaded to a file first so that mSimpleTarget can check whether it is a gif.
            if (fileId.endsWith(".jpgt")) {
                String uri = YFileHelper.getPathByName(mFileId);
                subsamplingScaleImageView.setImage(ImageSource.uri(uri));
            } else if (fileId.contains(":")) {
                mIvView.setVisibility(View.VISIBLE);
                String photoUrl = getPhotoUrl(fileId);
                Glide.with(getActivity())
                        .load(photoUrl)
                        .listener(mRequestListener)
                        .into(mIvView);
            } else {
                // The base address depends on mFromIM. downloadOnly hands the cached file, not a
                // decoded image, to mSimpleTarget.
                Glide.with(getActivity()).load(mFromIM ? "http://file.app.example:28112/file/downLoad?ft=8&u=2&fid=" + fileId : "http://img.app.example/" + fileId).downloadOnly(mSimpleTarget);

            }
        }

    }



    private SimpleTarget mSimpleTarget = new SimpleTarget<File>() {
        @Override
        public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
            mIvView.setVisibility(View.GONE);
            // getPhotoType reads only the file header, so this check decodes no pixels.
            String photoType = getPhotoType(resource.getAbsolutePath());
            // Anything not reported as gif, including a type that cannot be read, goes down the
            // bitmap path.
            if (TextUtils.isEmpty(photoType) || !photoType.equals("gif")) {
                Bitmap compressSampleAndSize = BitmapUtils.compressSampleAndSize(resource.getPath(), true);
                // The EXIF rotation is read from the original file and applied to the downscaled
                // bitmap so that it displays upright.
                int picDegree = YFileUtils.readPictureDegree(resource.getPath());
                Bitmap rotaingImageView = BitmapUtils.rotaingImageView(picDegree, compressSampleAndSize);
                gifView.setVisibility(View.GONE);
                subsamplingScaleImageView.setVisibility(View.VISIBLE);
                subsamplingScaleImageView.setImage(ImageSource.bitmap(rotaingImageView));
            } else {
                subsamplingScaleImageView.setVisibility(View.GONE);
                gifView.setVisibility(View.VISIBLE);
                // The download callback can arrive after the fragment has left its activity, and
                // Glide.with needs a live activity.
                if (getActivity() == null) {
                    return;
                }
                // The gif is loaded again by address with asGif so that GifImageView receives an
                // animated drawable rather than a still bitmap.
                Glide.with(getActivity()).load(!mFromIM ? "http://img.app.example/" + getFileId() : "http://file.app.example:28112/file/downLoad?ft=8&u=2&fid=" + getFileId())
                        .asGif()
                        .into(gifView);
            }
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            subsamplingScaleImageView.setVisibility(View.GONE);
            mIvView.setVisibility(View.VISIBLE);
            mIvView.setImageResource(R.mipmap.impart_icocn_content_load_error);
        }
    };

    private RequestListener mRequestListener = new RequestListener<String, GlideDrawable>() {
        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            YLog.d("lmydisplay", "onException");
            mIvView.setImageResource(R.mipmap.impart_icocn_content_load_error);
            // Returning false lets Glide carry on with its normal handling after the log, so the
            // target still receives the failure or the resource.
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            YLog.d("lmydisplay", "onResourceReady");
            return false;
        }
    };

    private String getPhotoUrl(String fileId) {
        StringBuilder builder = new StringBuilder();
        // A limit of 2 splits at the first colon only. "https:rest" keeps its prefix and gives
        // "https:rest", while any other prefix, say "ftp:rest", becomes "http:rest". An id with no
        // colon gets "http:" put in front.
        String[] split = fileId.split(":", 2);
        if (split.length > 1) {
            builder.append(fileId.startsWith("https:") ? "https:" : "http:").append(split[1]);
        } else {
            builder.append("http:").append(fileId);
        }
        return builder.toString();
    }

    private String getPhotoType(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds fills outMimeType and the size without allocating a bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        String type = options.outMimeType;
        if (TextUtils.isEmpty(type)) {
            return null;
        } else {
            int length = type.length();
            // Drops the six-character "image/" prefix of the MIME type, so "image/gif" gives
            // "gif".
            return type.substring(6, length);
        }
    }

    private String getCachePath(String fId) {
        String fileId = fId;
        // Uses the same local-name rule as updateView and displayImage, so a save copies the file
        // that is already on disk.
        if (mIsExit || fileId.endsWith(".jpgt")) {
            return YFileHelper.getPathByName(fileId);
        }
        // Ids with a scheme other than "http:" (including "https:") are normalised by getPhotoUrl.
        // Bare ids get the same base address that displayImage uses, and ids containing "http:"
        // are used unchanged.
        if (!fileId.contains("http:") && fileId.contains(":")) {
            fileId = getPhotoUrl(fileId);
        } else if (!fileId.contains("http:")) {
            fileId = mFromIM ? "http://file.app.example:28112/file/downLoad?ft=8&u=2&fid=" + fileId : "http://img.app.example/" + fileId;
        }
        // downloadOnly(500, 500) returns a future for the cached file, and get() blocks, so this
        // method must run off the main thread. An interruption or a failed download is logged and
        // yields null.
        FutureTarget<File> fileFutureTarget = Glide.with(getActivity()).load(fileId).downloadOnly(500, 500);
        try {
            return fileFutureTarget.get().getAbsolutePath();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getFileId() {
        return mFileId;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
