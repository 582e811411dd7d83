/*
 * Stand-in for the SwipeBackLayout library (me.imid.swipebacklayout.lib, not served): a FrameLayout
 * that takes over the activity's content. While enabled, a rightward drag starting at the left edge
 * slides the content with the finger; let go past a third of the width and the activity finishes,
 * otherwise the content slides back.
 */
package me.imid.swipebacklayout.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

    private final int touchSlop;
    private final int edgeSize;
    private Activity activity;
    private boolean enabled = true;

    private boolean tracking;
    private boolean dragging;
    private float downX;
    private float downY;

    public SwipeBackLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeSize = (int) (20 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setEnableGesture(boolean enable) {
        enabled = enable;
    }

    /**
     * Moves the activity's current content views into this layout and puts it in their place. The
     * view the layout focused (its requestFocus tag) keeps the focus that the move takes from it.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        // The library moves the decor view's first child into the layout, but this stub wraps only
        // the children of android.R.id.content, so the window decor and action bar stay put while
        // the content slides.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View focused = content.findFocus();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            addView(child);
        }
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (focused != null) {
            focused.requestFocus();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                tracking = enabled && downX < edgeSize;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking && !dragging) {
                    startDrag(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch.
                downX = ev.getX();
                downY = ev.getY();
                tracking = enabled && downX < edgeSize;
                dragging = false;
                return tracking;
            case MotionEvent.ACTION_MOVE:
                if (tracking && !dragging) {
                    startDrag(ev);
                }
                if (dragging) {
                    slide(Math.max(0, ev.getX() - downX));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // The library also finishes on a rightward fling whatever the distance; here
                    // only a release more than a third of the width to the right finishes, and a
                    // cancel always slides back.
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getX() - downX > getWidth() / 3f);
                }
                tracking = false;
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (!enabled) {
            tracking = false;
        } else if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (Math.abs(ev.getY() - downY) > touchSlop) {
            tracking = false;
        }
    }

    private void slide(float x) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(x);
        }
    }

    private void release(final boolean finish) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.animate().translationX(finish ? getWidth() : 0).setDuration(200).setListener(null);
        }
        if (finish && getChildCount() > 0) {
            getChildAt(0).animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            });
        }
    }
}
