package cn.cydatec.art.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.cydatec.art.R;
import cn.cydatec.art.utils.UiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crops the avatar picked or taken in MineFragment. The image Uri (file:// or content://) comes in
 * as the intent data and is shown under a square frame; the user drags the image to place it. 确定
 * writes the square under the frame as a JPEG into the cache dir and returns RESULT_OK with that
 * file's file:// Uri as data; 取消 or back returns RESULT_CANCELED.
 */
public class ClipImageActivity extends BaseActivity {

    /** Longest side the picked image is decoded to, so a camera photo does not exhaust memory. */
    private static final int MAX_SIDE = 1280;

    @InjectView(R.id.fl_clip)
    FrameLayout flClip;

    private ClipView clipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);
        ButterKnife.inject(this);
        tvTitle.setText("裁剪头像");
        Bitmap bitmap = decodeUri(getIntent().getData());
        if (bitmap == null) {
            UiUtils.toast("图片读取失败");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        clipView = new ClipView(this, bitmap);
        flClip.addView(clipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    //关闭手势: dragging the image must not swipe the screen away.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mSwipeBackLayout.setEnableGesture(false);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reads the image through the content resolver, which serves both file and content Uris,
     * subsampled so that its longest side is at most MAX_SIDE. Null when it cannot be read.
     */
    private Bitmap decodeUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_ok:
                Bitmap clip = clipView.clip();
                File file = new File(getCacheDir(), "clip_avatar.jpg");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    clip.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                } catch (IOException e) {
                    UiUtils.toast("保存失败");
                    return;
                }
                Intent intent = new Intent();
                intent.setData(Uri.fromFile(file));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Draws the image under a centred square frame (4/5 of the shorter side) and dims the rest.
     * The image is scaled to just cover the frame and can be dragged, but never so far that the
     * frame leaves the image.
     */
    static class ClipView extends View {
        private final Bitmap bitmap;
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Paint shadePaint = new Paint();
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect frame = new Rect();
        private final RectF dst = new RectF();
        /** Image position (top-left corner in view pixels) and scale (view pixels per bitmap pixel). */
        private float left;
        private float top;
        private float scale;
        private float lastX;
        private float lastY;

        ClipView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            shadePaint.setColor(0x99000000);
            framePaint.setColor(0xffffffff);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            int side = Math.min(w, h) * 4 / 5;
            frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
            scale = Math.max((float) frame.width() / bitmap.getWidth(),
                    (float) frame.height() / bitmap.getHeight());
            left = (w - bitmap.getWidth() * scale) / 2;
            top = (h - bitmap.getHeight() * scale) / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            dst.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
            canvas.drawBitmap(bitmap, null, dst, paint);
            int w = getWidth();
            int h = getHeight();
            canvas.drawRect(0, 0, w, frame.top, shadePaint);
            canvas.drawRect(0, frame.bottom, w, h, shadePaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
            canvas.drawRect(frame.right, frame.top, w, frame.bottom, shadePaint);
            canvas.drawRect(frame, framePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    left += event.getX() - lastX;
                    top += event.getY() - lastY;
                    lastX = event.getX();
                    lastY = event.getY();
                    // Keep the frame covered by the image.
                    left = Math.min(frame.left, Math.max(frame.right - bitmap.getWidth() * scale, left));
                    top = Math.min(frame.top, Math.max(frame.bottom - bitmap.getHeight() * scale, top));
                    invalidate();
                    break;
            }
            return true;
        }

        /**
         * The part of the bitmap under the frame, at the bitmap's own resolution.
         */
        Bitmap clip() {
            int side = Math.min(Math.round(frame.width() / scale),
                    Math.min(bitmap.getWidth(), bitmap.getHeight()));
            int x = Math.round((frame.left - left) / scale);
            int y = Math.round((frame.top - top) / scale);
            x = Math.max(0, Math.min(x, bitmap.getWidth() - side));
            y = Math.max(0, Math.min(y, bitmap.getHeight() - side));
            return Bitmap.createBitmap(bitmap, x, y, side, side);
        }
    }
}
