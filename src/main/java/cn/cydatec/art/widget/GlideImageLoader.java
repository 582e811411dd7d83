package cn.cydatec.art.widget;

import android.content.Context;
import android.widget.ImageView;

import cn.cydatec.art.utils.UiUtils;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader: loads each page's picture URL with Glide.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load((String) path).animate(UiUtils.animator()).into(imageView);
    }
}
