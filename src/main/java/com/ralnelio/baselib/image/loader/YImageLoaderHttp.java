/*
 * Loads images from a URL into an ImageView with Glide bound to the application context; a lazily
 * built singleton holds the one RequestManager.
 */
package com.ralnelio.baselib.image.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;

public class YImageLoaderHttp {

    private static Context appContext;
    private static YImageLoaderHttp instance = null;

    private RequestManager glide;

    public static YImageLoaderHttp getInstance() {
        if (null == instance) {
            synchronized (YImageLoaderHttp.class) {
                if (null == instance) {
                    instance = new YImageLoaderHttp();
                }
            }
        }
        return instance;
    }

    private YImageLoaderHttp() {
        appContext = YueyunClient.getInstance().getAppContext();
        glide = Glide.with(appContext);
    }


    /**
     * Passes the URL straight to Glide with default caching; into must be called on the main
     * thread.
     */
    public void displayImage(String url, ImageView imageView){
        glide.load(url).into(imageView);
    }
}
