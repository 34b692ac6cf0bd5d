// Stand-in for the lzy imagepicker library (not served by any registry): the image loader the app
// hands to ImagePicker (the app's GlideImageLoader implements it); the preview screen uses it.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
