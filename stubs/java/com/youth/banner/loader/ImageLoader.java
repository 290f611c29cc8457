// Stand-in for the banner library's ImageLoader (not the library): the app overrides displayImage to
// load one banner picture into the ImageView that Banner gives it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * This stub has no createImageView, unlike the library's, which returns a plain ImageView.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
