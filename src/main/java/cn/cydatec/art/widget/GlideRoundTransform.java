/*
 * Produces a centre-cropped copy of a decoded bitmap with rounded corners for Glide, borrowing
 * bitmaps from Glide's pool where it can. transform crops first, then paints the crop through a
 * bitmap shader clipped to a rounded rectangle in a fresh ARGB_8888 bitmap. It then hands its own
 * intermediate bitmaps back to the pool, or recycles them. getId feeds Glide's cache key, so the
 * radius in whole pixels distinguishes results.
 */
package cn.cydatec.art.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide transformation: crops the image to the target size (centre) and rounds its corners
 * (4dp).
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final float radius;

    public GlideRoundTransform(Context context) {
        super(context);
        // Radius in pixels: 4dp times the screen density, e.g. 12px at density 3.0.
        radius = 4 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Offered to centerCrop as its target; it may be null, or centerCrop may return another
        // bitmap, hence the identity checks below.
        Bitmap recycled = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Bitmap cropped = TransformationUtils.centerCrop(recycled, toTransform, outWidth, outHeight);
        // An unused pooled bitmap goes back to the pool; if the pool refuses it, it is freed now.
        if (recycled != null && recycled != cropped && !pool.put(recycled)) {
            recycled.recycle();
        }

        Bitmap result = pool.get(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // CLAMP maps the crop one-to-one onto the canvas, and drawRoundRect paints only inside the
        // rounded outline, so the corners stay unpainted.
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, cropped.getWidth(), cropped.getHeight()), radius, radius, paint);
        // toTransform is left alone; only a crop made here is released once it has been drawn.
        if (cropped != toTransform && !pool.put(cropped)) {
            cropped.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // E.g. the class name followed by 12 for a 12px radius.
        return getClass().getName() + Math.round(radius);
    }
}
