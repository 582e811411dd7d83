/*
 * Stretches the header of a scrolling page while the user drags downward with the page at its top,
 * then animates it back on release. onTouchEvent finds the header on a touch and keeps it. On the
 * first move at scroll 0 it records the finger position, the header's measured height and its
 * layout-params height, then sets the header's height from the measured height plus the scaled
 * drag. Moves during a stretch are consumed, so the ScrollView does not scroll meanwhile.
 * setZoomHeight and springBack work from the heights saved when the stretch began.
 */
package cn.cydatec.art.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView whose header (the first child of its content) stretches while the user pulls down
 * at the top, and springs back on release.
 */
public class HeadZoomScrollView extends ScrollView {

    /**
     * Share of the finger's travel the header grows by.
     */
    private static final float PULL_RATIO = 0.4f;

    /**
     * The first child of the ScrollView's content; looked up again on each touch until found, then
     * kept.
     */
    private View zoomView;
    /**
     * Measured pixel height when the stretch began; springBack animates back to it.
     */
    private int zoomViewHeight;
    /**
     * The params height at stretch start, which may be a constant such as WRAP_CONTENT; put back
     * when a stretch ends.
     */
    private int layoutHeight;
    private float startY;
    /**
     * True from the first move at the top until the finger goes above the start point, lifts, or
     * the gesture is cancelled.
     */
    private boolean zooming;

    public HeadZoomScrollView(Context context) {
        super(context);
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoomView == null && getChildCount() > 0 && getChildAt(0) instanceof ViewGroup
                && ((ViewGroup) getChildAt(0)).getChildCount() > 0) {
            zoomView = ((ViewGroup) getChildAt(0)).getChildAt(0);
        }
        if (zoomView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (!zooming) {
                        // A stretch starts only at the very top; otherwise the move goes to the
                        // ScrollView as usual.
                        if (getScrollY() != 0) {
                            break;
                        }
                        zooming = true;
                        startY = ev.getY();
                        zoomViewHeight = zoomView.getHeight();
                        layoutHeight = zoomView.getLayoutParams().height;
                    }
                    // E.g. a finger 100px below its start gives a pull of 40, so a 300px header is
                    // set to 340px.
                    int pull = (int) ((ev.getY() - startY) * PULL_RATIO);
                    // Above the start point the stretch ends at once, the original params height
                    // is restored and the ScrollView takes the move; a later move at the top
                    // starts a new stretch.
                    if (pull < 0) {
                        zooming = false;
                        setZoomHeight(layoutHeight);
                        break;
                    }
                    setZoomHeight(zoomViewHeight + pull);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (zooming) {
                        zooming = false;
                        springBack();
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setZoomHeight(int height) {
        ViewGroup.LayoutParams params = zoomView.getLayoutParams();
        params.height = height;
        zoomView.setLayoutParams(params);
    }

    private void springBack() {
        // Runs from the current stretched height back to the height measured at stretch start over
        // 200 ms.
        ValueAnimator animator = ValueAnimator.ofInt(zoomView.getHeight(), zoomViewHeight);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // The last frame puts back the layout height the header had (e.g. wrap_content).
                setZoomHeight(animation.getAnimatedFraction() >= 1f ? layoutHeight : value);
            }
        });
        animator.start();
    }
}
