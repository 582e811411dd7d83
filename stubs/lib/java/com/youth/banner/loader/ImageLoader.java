/*
 * Stand-in for the youth Banner library (com.youth.banner, not served): the image loader a Banner asks
 * to fill each page's ImageView from one entry of the list given to setImages.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
