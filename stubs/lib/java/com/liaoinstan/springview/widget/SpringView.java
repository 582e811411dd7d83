/*
 * Stand-in for the SpringView library (com.liaoinstan.springview, not served): a FrameLayout around one
 * scrolling child (the ListView / GridView / RecyclerView of the layout) that takes over vertical drags
 * the child cannot scroll. Pulling down at the top past the header's height and letting go calls
 * onRefresh; pulling up at the bottom past the footer's height calls onLoadmore. The content stays
 * pulled open, with the header/footer saying it is busy, until onFinishFreshAndLoad.
 * FOLLOW: the header/footer moves in with the content; OVERLAP: it stays put behind the content.
 */
package com.liaoinstan.springview.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.liaoinstan.springview.container.DragHolder;

public class SpringView extends FrameLayout {

    public enum Type {OVERLAP, FOLLOW}

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** Content moves half as far as the finger. */
    private static final float DAMPING = 0.5f;

    private final int touchSlop;
    private final int holderHeight;
    private Type type = Type.FOLLOW;
    private OnFreshListener listener;
    private DragHolder header;
    private DragHolder footer;

    private float downX;
    private float downY;
    private float startY;
    private boolean dragging;
    private boolean pullDown;
    /** Refreshing or loading: held open until onFinishFreshAndLoad. */
    private boolean busy;
    /** > 0: pulled down (header shows), < 0: pulled up (footer shows). */
    private float offset;
    private ValueAnimator animator;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        holderHeight = (int) (56 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setHeader(DragHolder header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, holderHeight, Gravity.TOP));
        setOffset(offset);
    }

    public void setFooter(DragHolder footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        addView(footer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, holderHeight, Gravity.BOTTOM));
        setOffset(offset);
    }

    public void setType(Type type) {
        this.type = type;
        setOffset(offset);
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh or load: the content springs back and the header/footer hide. */
    public void onFinishFreshAndLoad() {
        busy = false;
        animateTo(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDrag(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch; keep the gesture to watch for a pull.
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !startDrag(ev)) {
                    return true;
                }
                float o = (ev.getY() - startY) * DAMPING;
                setOffset(pullDown ? Math.max(0, o) : Math.min(0, o));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Starts a pull when the move is vertical and the content cannot scroll that way. */
    private boolean startDrag(MotionEvent ev) {
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        View content = content();
        if (busy || content == null || Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        pullDown = dy > 0;
        if (content.canScrollVertically(pullDown ? -1 : 1)) {
            return false;
        }
        if (animator != null) {
            animator.cancel();
        }
        dragging = true;
        startY = ev.getY() - offset / DAMPING;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private void release() {
        if (offset >= holderHeight) {
            busy = true;
            if (header != null) {
                header.setState(DragHolder.BUSY);
            }
            animateTo(holderHeight);
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (offset <= -holderHeight) {
            busy = true;
            if (footer != null) {
                footer.setState(DragHolder.BUSY);
            }
            animateTo(-holderHeight);
            if (listener != null) {
                listener.onLoadmore();
            }
        } else {
            animateTo(0);
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(float o) {
        offset = o;
        View content = content();
        if (content != null) {
            content.setTranslationY(o);
        }
        if (header != null) {
            header.setVisibility(o > 0 ? VISIBLE : INVISIBLE);
            header.setTranslationY(type == Type.FOLLOW ? o - holderHeight : 0);
            if (!busy) {
                header.setState(o >= holderHeight ? DragHolder.RELEASE : DragHolder.PULL);
            }
        }
        if (footer != null) {
            footer.setVisibility(o < 0 ? VISIBLE : INVISIBLE);
            footer.setTranslationY(type == Type.FOLLOW ? o + holderHeight : 0);
            if (!busy) {
                footer.setState(o <= -holderHeight ? DragHolder.RELEASE : DragHolder.PULL);
            }
        }
    }

    /** The layout's own child: the one that is neither header nor footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }
}
