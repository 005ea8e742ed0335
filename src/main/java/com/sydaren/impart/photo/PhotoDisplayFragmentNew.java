/*
 * Shows one picture full screen and lets the user save it to the gallery. Factory methods put an
 * id and flags into the arguments, and onCreateView copies them into fields before calling
 * updateView. updateView picks the source from the flags and the form of the id: a local file, an
 * address containing a colon, or a server id turned into an address by one of two OkHttpUtils
 * helpers chosen by the IM flag. Downloaded files are checked for their MIME type, so GIFs go to
 * an animated view and other pictures to a zoomable view. Saving resolves the same source again on
 * a background task and copies the cached file into DCIM.
 */
package com.sydaren.impart.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.example.baselib.R;
import com.dravivan.sdklib.yueyunsdk.utils.BitmapUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YFileUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.sydaren.impart.base.ui.BaseFragment;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.dialog.DialogUtil;
import com.sydaren.impart.widget.subsampling.ImageSource;
import com.sydaren.impart.widget.subsampling.SubsamplingScaleImageView;

import java.io.File;
import java.util.concurrent.ExecutionException;

import pl.droidsonroids.gif.GifImageView;

/**
 * Three views share the screen and their visibility is switched by the load callbacks. gifView is
 * for GIF downloads, the subsampling view is for local files and non-GIF downloads, and mIvView is
 * for colon addresses and the error icon.
 */
public class PhotoDisplayFragmentNew extends BaseFragment {

    private GifImageView gifView;
    private SubsamplingScaleImageView subsamplingScaleImageView;
    private ImageView mIvView;

    private ProgressBar progressBar;

    /**
     * Holds a local file name, a colon address or a server id; its form selects the branch in
     * displayImage and getCachePath.
     */
    private String mFileId;
    private String usage;
    private String filePurpose;
    /**
     * When true, mFileId is a file name already on the device, resolved through
     * YFileHelper.getPathByName instead of being downloaded.
     */
    private boolean mIsExit;
    private boolean mFromIM;

    /**
     * Stores a usage value but no purpose, and leaves EXTRA_SHOW_SAVE_BUTTON unset, so
     * onCreateView defaults the save button to visible.
     */
    public static PhotoDisplayFragmentNew newInstance(String fileId, String fileUsage, boolean isExit, boolean fromIM) {
        PhotoDisplayFragmentNew fragment = new PhotoDisplayFragmentNew();
        Bundle args = new Bundle();
        args.putString("EXTRA_FILE_ID", fileId);
        args.putString("EXTRA_FILE_USAGE", fileUsage);
        args.putBoolean("IS_EXIT", isExit);
        args.putBoolean("EXTRA_FROM_IM", fromIM);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Passes isExit as true, so the id is read as a local file name.
     */
    public static PhotoDisplayFragmentNew newInstanceTcp(String fileId, String filePurpose, boolean fromIM) {
        return newInstanceTcp(fileId, filePurpose, true, fromIM);
    }

    /**
     * The only factory that controls the save button. It sets neither IS_EXIT nor EXTRA_FROM_IM,
     * so both read false and the id is fetched through the non-IM address helper.
     */
    public static PhotoDisplayFragmentNew newInstanceTcps(String fileId, String filePurpose, boolean showSaveButton) {
        PhotoDisplayFragmentNew fragment = new PhotoDisplayFragmentNew();
        Bundle args = new Bundle();
        args.putString("EXTRA_FILE_ID", fileId);
        args.putString("EXTRA_FILE_PURPOSE", filePurpose);
        args.putBoolean("EXTRA_SHOW_SAVE_BUTTON", showSaveButton);
        fragment.setArguments(args);

        return fragment;
    }

    public static PhotoDisplayFragmentNew newInstanceTcp(String fileId, String filePurpose, boolean isExit, boolean fromIM) {
        PhotoDisplayFragmentNew fragment = new PhotoDisplayFragmentNew();
        Bundle args = new Bundle();
        args.putString("EXTRA_FILE_ID", fileId);
        args.putString("EXTRA_FILE_PURPOSE", filePurpose);
        args.putBoolean("IS_EXIT", isExit);
        args.putBoolean("EXTRA_FROM_IM", fromIM);
        fragment.setArguments(args);

        return fragment;
    }

    private boolean isTcpMode() {
        return !TextUtils.isEmpty(filePurpose) && TextUtils.isEmpty(usage);
    }

    /**
     * Only assigns fields and draws nothing, so call updateView afterwards, and only once the
     * views exist. If it is called before onCreateView, the arguments read there overwrite these
     * values.
     */
    public void updateArgs(String fileId, String fileUsage, String filePurpose, boolean isExit, boolean fromIM) {
        mFileId = fileId;
        usage = fileUsage;
        this.filePurpose = filePurpose;
        mIsExit = isExit;
        mFromIM = fromIM;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root.
        View view = inflater.inflate(R.layout.item_picture_preview_new, null);

        mFileId = getArguments().getString("EXTRA_FILE_ID");
        usage = getArguments().getString("EXTRA_FILE_USAGE");
        filePurpose = getArguments().getString("EXTRA_FILE_PURPOSE");
        // Absent in every factory except newInstanceTcps, where it defaults to true.
        boolean showSaveButton = getArguments().getBoolean("EXTRA_SHOW_SAVE_BUTTON", true);
        mFromIM = getArguments().getBoolean("EXTRA_FROM_IM");
        mIsExit = getArguments().getBoolean("IS_EXIT");
        progressBar = (ProgressBar) view.findViewById(R.id.download_progress);
        progressBar.setVisibility(View.GONE);
        gifView = (GifImageView) view.findViewById(R.id.gif_view);
        mIvView = (ImageView) view.findViewById(R.id.iv_view);
        subsamplingScaleImageView = (SubsamplingScaleImageView)view.findViewById(R.id.zoom_view);
        // A tap on the zoomed picture closes the host, but only when the host is a
        // PhotoDisplayActivity.
        subsamplingScaleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                if(null != activity && activity instanceof PhotoDisplayActivity){
                    ((PhotoDisplayActivity) activity).finish();
                }
            }
        });

        ImageView saveIv = (ImageView) view.findViewById(R.id.icon_forword);
        if (!showSaveButton) {
            saveIv.setVisibility(View.GONE);
        }
        saveIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] strings = new String[1];
                strings[0] = getString(R.string.str_save_pic);
                // A one-entry menu; only the entry with id item1 starts the save.
                DialogUtil.showMenuDialog(getActivity(), new DialogUtil.DialogParams(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.item1) {
                            // Runs on an AsyncTask because getCachePath blocks until Glide
                            // finishes the download.
                            new AsyncSavePic().execute();
                        }
                    }
                }, strings), true);
            }
        });

        YLog.d("PHOTOVIEW", "FILE" + mFileId + "isExit" + mIsExit + "mFromIM" + mFromIM);
        updateView();
        return view;
    }

    private String getFileId() {
        return mFileId;
    }

    /**
     * In exit mode the local file goes straight into the zoom view, and the other views keep their
     * layout visibility.
     */
    public void updateView() {
        progressBar.setVisibility(View.GONE);
        if (mIsExit) {
            String Path = YFileHelper.getPathByName(mFileId);
            subsamplingScaleImageView.setImage(ImageSource.uri(Path));
        } else {
            displayImage(getFileId());
        }
    }

    /**
     * Receives the file written by downloadOnly in displayImage and chooses a view from the file's
     * real type.
     */
    private SimpleTarget mSimpleTarget = new SimpleTarget<File>() {
        @Override
        public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
            mIvView.setVisibility(View.GONE);
            // The type comes from the decoded file header, not the name, so a GIF saved under any
            // name still animates.
            String photoType = getPhotoType(resource.getAbsolutePath());
            // For other types, the else branch decodes a sampled, compressed bitmap and rotates it
            // by the EXIF angle read from the file before the zoom view shows it.
            if (!TextUtils.isEmpty(photoType) && photoType.equals("gif")) {
                //设置为gif
                subsamplingScaleImageView.setVisibility(View.GONE);
                gifView.setVisibility(View.VISIBLE);
                if (getActivity() == null) {
                    return;
                }
                // The GIF is requested again by the same address rule so Glide decodes it as
                // animated into gifView. This is skipped when the fragment has no activity,
                // because Glide.with needs one.
                Glide.with(getActivity())
                        .load(mFromIM ? OkHttpUtils.getPhotoForImpart(getFileId()) : OkHttpUtils.getPhotoForQiNiu(getFileId()))
                        .asGif()
                        .into(gifView);

            } else {
                //设置为大图
                final Bitmap bitmap = BitmapUtils.rotaingImageView(YFileUtils.readPictureDegree(resource.getPath()), BitmapUtils.compressSampleAndSize(resource.getPath(), true));
                gifView.setVisibility(View.GONE);
                subsamplingScaleImageView.setVisibility(View.VISIBLE);
                subsamplingScaleImageView.setImage(ImageSource.bitmap(bitmap));

            }
        }

        // A failed download hides the zoom view and shows the error icon in mIvView.
        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            subsamplingScaleImageView.setVisibility(View.GONE);
            mIvView.setVisibility(View.VISIBLE);
            mIvView.setImageResource(R.drawable.impart_icocn_content_load_error);
        }
    };


    private void displayImage(String thumbPath) {
        if (TextUtils.isEmpty(thumbPath)) {
            return;
        }

        // Resolves mFileId, which is the same value updateView passes in as thumbPath.
        if (thumbPath.endsWith(".jpgt")) {
            String Path = YFileHelper.getPathByName(mFileId);
            subsamplingScaleImageView.setImage(ImageSource.uri(Path));
        } else {
            // An id with a colon is loaded directly into mIvView; the listener only logs and sets
            // the error icon.
            if (thumbPath.contains(":")) {
                mIvView.setVisibility(View.VISIBLE);
                String url = getPhotoUrl(thumbPath);
                Glide.with(getActivity()).load(url).listener(mRequestListener).into(mIvView);
            } else {
                //非http
                Glide.with(getActivity())
                        .load(mFromIM ? OkHttpUtils.getPhotoForImpart(thumbPath) : OkHttpUtils.getPhotoForQiNiu(thumbPath))
                        .downloadOnly(mSimpleTarget);
            }
        }
    }

    /**
     * Both callbacks return false, so Glide still runs its own handling and sets the resource or
     * failure on the target.
     */
    private RequestListener mRequestListener = new RequestListener<String, GlideDrawable>() {
        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            YLog.d("photodisplay", "onException");
            mIvView.setImageResource(R.drawable.impart_icocn_content_load_error);
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            YLog.d("photodisplay", "onResourceReady");

            return false;
        }

    };

    private String getPhotoUrl(String thumb) {
        String toUrl = thumb;
        String[] result = toUrl.split(":", 2);
        if (result.length > 1) {
            toUrl = (toUrl.startsWith("https:") ? "https:" : "http:") + result[1];
        } else {
            toUrl = "http:" + thumb;
        }
        return toUrl;
    }

    /**
     * Reads the subtype after the six characters of "image/", so "image/gif" gives "gif" and
     * "image/jpeg" gives "jpeg". It returns null when no MIME type could be read.
     */
    private String getPhotoType(String filePath) {
        String photoType = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is parsed, so no pixel memory is allocated; decodeFile returns null but
        // fills outMimeType.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        String mimeType = options.outMimeType;
        if (TextUtils.isEmpty(mimeType)) {
            return photoType;
        } else {
            photoType = mimeType.substring(6, mimeType.length());
        }
        return photoType;
    }

    private String getCachePath(String url) {
        // The picture is saved from the source it is shown from: a local file in exit mode or for
        // ".jpgt", an address for a value with a colon, else a file id mapped to an address by the
        // same rule displayImage uses, keyed on mFromIM.
        if (mIsExit || url.endsWith(".jpgt")) {
            return YFileHelper.getPathByName(url);
        }
        if (url.contains(":")) {
            url = getPhotoUrl(url);
        } else {
            if (mFromIM) {
                url = OkHttpUtils.getPhotoForImpart(url);
            } else {
                url = OkHttpUtils.getPhotoForQiNiu(url);
            }
        }
        // get() blocks until the file is in Glide's cache, so this method must run off the main
        // thread, as AsyncSavePic does; 500 by 500 is only the size hint.
        FutureTarget<File> futureTarget =
                Glide.with(getActivity())
                        .load(url)
                        .downloadOnly(500, 500);
        try {
            File cacheFile = futureTarget.get();
            String path = cacheFile.getAbsolutePath();
            return path;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // Reached when the wait is interrupted or the download fails.
        return null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Resolves the cached file, copies it into DCIM and reports the copy result to onPostExecute.
     */
    class AsyncSavePic extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            String cachePath = getCachePath(getFileId());
            // Names the copy after the current time in milliseconds and always uses the .jpg
            // extension, whatever the source format.
            String targetPath = YFileHelper.createDCIMFilePath(System.currentTimeMillis() + "", ".jpg");
            boolean ret = YFileUtils.copyFileByPath(cachePath, targetPath);
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // The broadcast and scanSingleFile both ask the media scanner to index the new
                // file so it appears in the gallery.
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + targetPath)));
            }
            YFileUtils.scanSingleFile(targetPath);
            return ret;
        }

        @Override
        protected void onPostExecute(Boolean ret) {
            // Only a true result shows a toast; a false one shows nothing.
            if (ret) {
                ToastUtil.showMessage(R.string.save_success);
            }
        }
    }
}
