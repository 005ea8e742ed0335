package com.sydaren.impart.imagepicker.utils;

import android.widget.ImageView;

/**
 * How the image picker loads pictures into its views.
 */
public interface ImageLoader {
    /**
     * ImagePicker.setImageLoader does not keep the loader it is given.
     */
    void loadImage(ImageView imageView, String uri);

    void loadPreImage(ImageView imageView, String uri);

    void clearMemoryCache();
}
