/*
 * Shows images in ImageViews from local files, app resources, or files fetched through the
 * YueyunClient transfer manager, and draws them with Glide on the main thread. The public display
 * calls first tag the view with the path it should end up showing. A cached thread pool then
 * checks the disk, builds a missing thumbnail from the full picture, or starts a download. Views
 * that wait on a download are parked in waitingTasks until the transfer observer fires. On the
 * Glide path a result is drawn only while the view's tag still equals its path, so a view
 * re-tagged in the meantime ignores stale work.
 */
package com.ralnelio.baselib.image.loader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralnelio.baselib.R;
import com.sydaren.impart.util.UIUtils;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.common.constant.ErrorCode;
import com.dravivan.sdklib.yueyunsdk.common.constant.FileType;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FTransObserver;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FileTransferParam;
import com.dravivan.sdklib.yueyunsdk.utils.BitmapUtils;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YFileUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class YImageLoader {
    public static final String TAG = YImageLoader.class.getSimpleName();

    /**
     * displayImageResInMainThread returns at once for this value, so callers can pass it to mean
     * no image.
     */
    public static final int INVALID_RES_ID = -1;

    /**
     * Threads are made on demand and named with the runnable's hash code; disk checks, thumbnail
     * generation and download starts run here, off the caller's thread.
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "YImageLoader_cachedThreadPool" + r.hashCode());
        }
    });

    private static Context appContext;
    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a half-built instance.
     */
    private static volatile YImageLoader instance = null;

    /**
     * Maps a file name from YFileHelper.makeFileName to every ImageView waiting for that download.
     * It is a plain HashMap that worker threads and transfer callbacks read and write only through
     * the synchronized add and remove helpers.
     */
    private Map<String, Set<ImageView>> waitingTasks = new HashMap<String, Set<ImageView>>();

    /**
     * Bound to the application context, so Glide does not follow any Activity; onStart, onStop and
     * onDestory forward lifecycle events by hand.
     */
    private RequestManager glide;

    private GlideBuilder glideBuilder;

    /**
     * Used by every overload that takes no options; it shows icon_back as the placeholder while a
     * download runs.
     */
    private DisplayImageOptions defaultOptions = null;

    /**
     * Requires YueyunClient to already hold the app context, since Glide and the resource lookups
     * all use it.
     */
    private YImageLoader() {
        appContext = YueyunClient.getInstance().getAppContext();
        glide = Glide.with(appContext);
        glideBuilder = new GlideBuilder(appContext);
        defaultOptions = new DisplayImageOptions();
        defaultOptions.setPlaceHolderResId(R.mipmap.icon_back);
    }

    /**
     * Double-checked locking: the unsynchronized first test keeps later calls lock-free, and the
     * second test inside the lock stops two threads from both constructing.
     */
    public static YImageLoader getInstance() {
        if (null == instance) {
            synchronized (YImageLoader.class) {
                if (null == instance) {
                    instance = new YImageLoader();
                }
            }
        }
        return instance;
    }

    public void clearDiskCache() {
    }

    public void displayThumbImage(String fileKey, ImageView imageView){
        displayThumbImage(fileKey,imageView,defaultOptions,false);
    }

    public void displayThumbImage(String fileKey, ImageView imageView, boolean forceRefresh){
        displayThumbImage(fileKey,imageView,defaultOptions,forceRefresh);
    }

    public void displayThumbImageOption(String fileKey, ImageView imageView, DisplayImageOptions options){
        displayThumbImage(fileKey,imageView,options,false);
    }

    public void displayThumbImageOption(String fileKey, ImageView imageView, DisplayImageOptions options, boolean forceRefresh){
        displayThumbImage(fileKey,imageView,options,forceRefresh);
    }

    /**
     * The tag comparison skips work when the view already targets this thumbnail path, so
     * rebinding the same key twice loads once unless forceRefresh is true.
     */
    private void displayThumbImage(String fileKey, ImageView imageView, DisplayImageOptions options,boolean forceRefresh){
        if(fileKey == null || imageView == null || options == null){
            YLog.e(TAG,"displayThumbImage null param");
            return;
        }
        final String thumbPath=YFileHelper.getThumbPath(fileKey);
        if(!thumbPath.equals(getTag(imageView))||forceRefresh){
            Log.d(TAG, "displayThumbImage run: "+imageView+",id"+fileKey);
            setTag(imageView, thumbPath);
            // TYPE_THUMB asks for the thumbnail. The same key with TYPE_PIC names the full
            // picture, which innerDisplayImage uses to build a missing thumbnail.
            innerDisplayImage(fileKey,FileType.TYPE_THUMB,imageView,options);
        }
    }

    public void displayImage(String fileKey, ImageView imageView){
        displayImage(fileKey,imageView,defaultOptions,false);
    }

    public void displayImage(String fileKey, ImageView imageView,boolean forceRefresh){
        displayImage(fileKey,imageView,defaultOptions,forceRefresh);
    }

    public void displayImageOption(String fileKey, ImageView imageView, DisplayImageOptions options){
        displayImage(fileKey,imageView,options,false);
    }

    public void displayImageOption(String fileKey, ImageView imageView, DisplayImageOptions options,boolean forceRefresh){
        displayImage(fileKey,imageView,options,forceRefresh);
    }

    /**
     * Same duplicate check as the thumbnail variant, against the full picture path; the tag is
     * written before the background work so later results for older paths are dropped.
     */
    private void displayImage(String fileKey, ImageView imageView, DisplayImageOptions options,boolean forceRefresh){
        String oldPath=getTag(imageView);
        final String picPath=YFileHelper.getPicPath(fileKey);
        if(!picPath.equals(oldPath)||forceRefresh){
            setTag(imageView, picPath);
            innerDisplayImage(fileKey,FileType.TYPE_PIC,imageView,options);
        }
    }
    
    /**
     * 根据fileName获得文件地址，然后显示
     */
    public void displayImageByName(final String fileName, ImageView imageView) {
        displayImageByName(fileName, imageView, defaultOptions);
    }

    /**
     * 根据fileName获得文件地址，然后显示
     */
    public void displayImageByName(final String fileName, final ImageView imageView, final DisplayImageOptions options) {
        // The tag is set before the background existence check so displayImageImpl accepts this
        // path; if the file is missing the view is left as it was.
        final String filePath = YFileHelper.getPathByName(fileName);
        setTag(imageView, filePath);
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (YFileUtils.isFileExist(filePath)) {
                    displayImageInMainThread(filePath, imageView, options);
                }
            }
        });
    }

    /**
     * 根据文件地址直接显示
     */
    public void displayImageByPath(final String filePath, final ImageView imageView) {
        displayImageByPath(filePath, imageView, defaultOptions);
    }

    /**
     * 根据文件地址直接显示
     */
    public void displayImageByPath(final String filePath, final ImageView imageView, final DisplayImageOptions options) {
        // Unlike the name variant, the existence check runs on the caller's thread.
        setTag(imageView, filePath);
        if (YFileUtils.isFileExist(filePath)) {
            displayImageInMainThread(filePath, imageView, options);
        }
    }

    /**
     * 直接显示背景
     */
    public void displayImageByName(String fileName, View view) {
        // Decodes on the caller's thread through BitmapUtils, sized by the screen width, and sets
        // the result as the view's background instead of routing it through Glide.
        String filePath = YFileHelper.getPathByName(fileName);
        Bitmap bitmap = BitmapUtils.obtainBitmapFromFile(filePath, UIUtils.getScreenWidth(), true);
        Resources resources = YueyunClient.getInstance().getAppContext().getResources();
        // setBackground only exists from API 16; older devices need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //兼容
            view.setBackground(new BitmapDrawable(resources, bitmap));
        } else {
            //兼容
            view.setBackgroundDrawable(new BitmapDrawable(resources, bitmap));
        }

    }

    /**
     * 显示资源图片
     */
    public void displayImageRes(final int resourceId, final ImageView imageView) {
        // the view's tags are touched on the main thread only (a worker's setTag races the UI's)
        HandlerUtil.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The tag is the decimal id, e.g. 42 gives "42", so a repeat call with the same id
                // does nothing until another image re-tags the view.
                String tag = "" + resourceId;
                if (!tag.equals(getTag(imageView))) {
                    setTag(imageView, "" + resourceId);
                    displayImageRes(resourceId, imageView, defaultOptions);
                }
            }
        });
    }

    private void displayImageRes(int resourceId, ImageView imageView, DisplayImageOptions options) {
        displayImageResInMainThread(resourceId, imageView, options);
    }

    /**
     * Both branches call displayImageResImpl, which posts the into call itself, so this works from
     * any thread.
     */
    private void displayImageResInMainThread(int resourceId, ImageView imageView, DisplayImageOptions options) {
        if (resourceId == INVALID_RES_ID) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            displayImageResImpl(resourceId, imageView, options);
        } else {
            displayImageResImpl(resourceId, imageView, options);
        }
    }

    /**
     * Resource images skip the disk cache and animation; a round option adds a circle crop before
     * the request is queued.
     */
    private void displayImageResImpl(final int resourceId, final ImageView imageView,final DisplayImageOptions options) {
        final DrawableRequestBuilder<Integer> requestBuilder = glide.load(resourceId)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        if (options.isShowRound()) {
            requestBuilder.bitmapTransform(new CropCircleTransformation(appContext));
        }

        // Both callbacks return false, so Glide still applies the drawable or error to the target
        // itself.
        requestBuilder.listener(new RequestListener<Integer, GlideDrawable>() {

            @Override
            public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        });

        // into must run on the main thread; posting also defers it when the caller is already
        // there.
        HandlerUtil.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                requestBuilder.into(imageView);
            }
        });
    }

    /**
     * Runs the file lookup on the pool and supplies the observer that finishes waiting views. The
     * observer rebuilds the same makeFileName key that addDownloadWaiting used, so it finds every
     * view parked for this file and type.
     */
    private void innerDisplayImage(final String fileKey, final int type, final ImageView imageView, final DisplayImageOptions options) {
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                innerDisplayImage(fileKey, type, imageView, options, new FTransObserver() {
                    @Override
                    public void onProgress(FileTransferParam param, long done, long total) {

                    }

                    @Override
                    public void onSuccess(FileTransferParam param, int fileType) {
                        String fileName = YFileHelper.makeFileName(fileKey,type);
                        // Removing the whole set means each waiting view is drawn exactly once; a
                        // later download of the same file starts a new set.
                        Set<ImageView> removeImageViews = removeDownloadWaiting(fileName);
                        if (removeImageViews != null && !removeImageViews.isEmpty()) {
                            Iterator<ImageView> imageViewIterator = removeImageViews.iterator();
                            while (imageViewIterator.hasNext()) {
                                // displayImageImpl still compares each view's tag with this path,
                                // so a view recycled for another image while waiting is not
                                // overwritten.
                                displayImageInMainThread(param.getFilePath(), imageViewIterator.next(), options);
                            }
                        }
                        // Once the result is shown, the transfer manager is told to drop the
                        // finished task for this path.
                        YueyunClient.getInstance().getFTransManager().delelteOneSuccessTask(param.getFilePath());
                    }

                    @Override
                    public void onFailure(FileTransferParam param, int fileType) {
                        String fileName = YFileHelper.makeFileName(fileKey,type);
                        // On failure the views are only forgotten; any placeholder already shown
                        // stays.
                        removeDownloadWaiting(fileName);
                    }

                    @Override
                    public void onCancel(FileTransferParam param, int fileType) {

                    }

                    @Override
                    public void onOtherEvent(FileTransferParam param, int fileType) {

                    }
                });
            }
        });
    }

    /**
     * Tries the local file first, then a thumbnail built from a local full picture, and only then
     * a download. If autoDownload is off and nothing is local, the view is left unchanged.
     */
    private void innerDisplayImage(String fileKey, int type, ImageView imageView, DisplayImageOptions options, FTransObserver transObserver) {
        String fileName = YFileHelper.makeFileName(fileKey , type);
        String filePath = YFileHelper.getPathByName(fileName);
        if (YFileUtils.isFileExist(filePath)) {
            // 文件存在就显示
            displayImageInMainThread(filePath, imageView, options);
        } else if (type == FileType.TYPE_THUMB && YFileUtils.isFileExist(YFileHelper.getPathByName(YFileHelper.makeFileName(fileKey,FileType.TYPE_PIC)))) {
            //文件不存在，缩略图要先生成
            BitmapUtils.generateThumbByPath(YFileHelper.getPathByName(YFileHelper.makeFileName(fileKey,FileType.TYPE_PIC)));
            // Shows filePath, the thumbnail path, right after generation, on the same worker
            // thread.
            displayImageInMainThread(filePath, imageView, options);
        } else {
            //文件不在，要下载
            // 现在图片不在本地，自动下载
            if (options.isAutoDownload()) {
                // A placeholder is drawn only for a positive id, so INVALID_RES_ID and 0 both skip
                // it.
                if (options.getPlaceHolderResId() > 0) {
                    displayImageRes(options.getPlaceHolderResId(),imageView,options);
                }

                int result = YueyunClient.getInstance().getFTransManager().download(fileKey, "3", type, filePath, transObserver);
                // FILE_IS_LOCAL_EXIST means the file is already present, so it is shown at once.
                // FILE_ID_IS_NULL and FILE_NOT_EXIST do not register the view for a callback. Any
                // other result parks the view until onSuccess or onFailure.
                if (result == ErrorCode.FILE_IS_LOCAL_EXIST) {
                    //本地有图片，显示
                    displayImageInMainThread(filePath, imageView, options);
                } else if (result == ErrorCode.FILE_ID_IS_NULL || result == ErrorCode.FILE_NOT_EXIST) {
                    //不加入等待
                } else {
                    //需要下载，等待通知下载失败或者成功
                    addDownloadWaiting(fileName, imageView);
                }

            }
        }

    }

    /**
     * Synchronized on the loader because worker threads and transfer callbacks share waitingTasks.
     * The key passed in is the file name from makeFileName, and the HashSet keeps one entry per
     * view even if it is parked twice.
     */
    private synchronized void addDownloadWaiting(String fileKey, ImageView imageView) {
        Set<ImageView> imageViews = waitingTasks.get(fileKey);
        if (imageViews == null) {
            imageViews = new HashSet<>();
            waitingTasks.put(fileKey, imageViews);
        }
        imageViews.add(imageView);
    }

    /**
     * Returns null when no view is waiting for that name.
     */
    private synchronized Set<ImageView> removeDownloadWaiting(String fileKey) {
        return waitingTasks.remove(fileKey);
    }

    /**
     * Posts to the main handler only when called from another thread; otherwise it runs inline.
     */
    private void displayImageInMainThread(final String filePath, final ImageView imageView, final DisplayImageOptions options) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HandlerUtil.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    displayImageImpl(filePath, imageView, options);
                }
            });
        } else {
            displayImageImpl(filePath, imageView, options);
        }
    }

    /**
     * The isNotUseGlide path decodes synchronously and sets the bitmap without the tag check, so a
     * stale result can still land there.
     */
    private void displayImageImpl(String filePath, final ImageView imageView, DisplayImageOptions options) {

        if(options.isNotUseGlide()){
            Bitmap bitmap = BitmapUtils.obtainBitmapFromFile(filePath, UIUtils.getScreenWidth(), true);
            imageView.setImageBitmap(bitmap);
            return;
        }

        // A mismatch means the view was re-tagged for another image while this one loaded, so the
        // request is dropped.
        if (filePath.equals(getTag(imageView))) {
            // Glide keeps no memory or disk copy here, so every call decodes the file again and a
            // file rewritten at the same path shows its new content.
            final DrawableRequestBuilder<Uri> requestBuilder = glide.load(Uri.fromFile(new File(filePath)))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            if (options.isShowRound()) {
                requestBuilder.bitmapTransform(new CropCircleTransformation(appContext));
            }

            // A caller-supplied signature changes Glide's request key when present.
            if(options.getStringSignature()!=null) {
                requestBuilder.signature(options.getStringSignature());
            }

            requestBuilder.listener(new RequestListener<Uri, GlideDrawable>() {

                @Override
                public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });

            HandlerUtil.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    requestBuilder.into(imageView);

                }
            });

        }
    }

    /**
     * Glide's clearMemory must run on the main thread, so off-thread callers have it posted there.
     */
    public void clearMemCache() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(appContext).clearMemory();
        } else {
            HandlerUtil.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Glide.get(appContext).clearMemory();
                }
            });
        }

    }

    /**
     * The RequestManager comes from the application context and gets no lifecycle callbacks on its
     * own; these three forward them.
     */
    public void onStop() {
        glide.onStop();
    }

    public void onDestory() {
        glide.onDestroy();
    }

    public void onStart() {
        glide.onStart();
    }

    /**
     * Uses a keyed tag so it does not overwrite the view's plain tag, which Glide uses for its own
     * request.
     */
    public static void setTag(ImageView view,String picPath){
        view.setTag(R.id.tag_glide_imageview, picPath);
    }

    /**
     * Returns null for a view that was never tagged, which no path string equals, so the first
     * display always proceeds.
     */
    public static String getTag(ImageView view){
        return (String) view.getTag(R.id.tag_glide_imageview);
    }


}
