/*
 * Adapts Glide to the image picker's ImageLoader interface: both load methods fetch the URI into
 * the view the same way, and clearing the cache uses the application context rather than a view's.
 */
package com.sydaren.impart.photo;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.sydaren.impart.imagepicker.utils.ImageLoader;

public class GlideLoader implements ImageLoader {

  @Override public void loadImage(ImageView imageView, String uri) {
    Glide.with(imageView.getContext()).load(uri).into(imageView);
  }

  @Override public void loadPreImage(ImageView imageView, String uri) {
    Glide.with(imageView.getContext()).load(uri).into(imageView);
  }

  /**
   * Glide's clearMemory must be called on the main thread.
   */
  @Override public void clearMemoryCache() {
    Glide.get(YueyunClient.getAppContext()).clearMemory();
  }
}
