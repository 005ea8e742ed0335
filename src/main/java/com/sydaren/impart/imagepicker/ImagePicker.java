package com.sydaren.impart.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.sydaren.impart.imagepicker.utils.ImageLoader;

import java.util.ArrayList;

/**
 * Picks images: start opens ImagePickerActivity, which returns the chosen file paths to the
 * caller's onActivityResult as the "selectItems" string list. The picker shows images only, so the
 * title, camera, video and loader options change nothing.
 */
public class ImagePicker {

    public static final String EXTRA_SELECT_IMAGES = "selectItems";
    /**
     * Package-private; ImagePickerActivity reads the remaining count under this key.
     */
    static final String EXTRA_MAX_COUNT = "maxCount";

    /**
     * A single shared instance, so the max count and paths from one use stay in effect for the
     * next start unless set again.
     */
    private static final ImagePicker INSTANCE = new ImagePicker();

    private int mMaxCount = 1;
    private ArrayList<String> mImagePaths = new ArrayList<>();

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImagePicker setTitle(String title) {
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        return this;
    }

    public ImagePicker setSingleType(boolean singleType) {
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        return this;
    }

    /** Paths already chosen before. */
    public ImagePicker setImagePaths(ArrayList<String> imagePaths) {
        // Null counts as nothing chosen. A non-null list is kept as given, not copied.
        mImagePaths = imagePaths == null ? new ArrayList<String>() : imagePaths;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        // Asks only for what is left of the limit, but never fewer than 1. Max 9 with 3 already
        // chosen gives 6; with 9 or more chosen it still gives 1.
        intent.putExtra(EXTRA_MAX_COUNT, Math.max(1, mMaxCount - mImagePaths.size()));
        activity.startActivityForResult(intent, requestCode);
    }
}
