/*
 * Stand-in for the CountdownView library (cn.iwgang.countdownview, not served): a TextView that shows
 * the time left as "HH:mm:ss" (with "N天 " in front when a day or more is left), ticks every second
 * and calls OnCountdownEndListener.onEnd when it reaches zero.
 */
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class CountdownView extends TextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private OnCountdownEndListener listener;
    /** elapsedRealtime at which the countdown ends; 0 when not running. */
    private long endAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endAt - SystemClock.elapsedRealtime();
            if (left <= 0) {
                endAt = 0;
                show(0);
                if (listener != null) {
                    listener.onEnd(CountdownView.this);
                }
                return;
            }
            show(left);
            // Next tick on the next whole second of the time left.
            long delay = left % 1000;
            postDelayed(this, delay == 0 ? 1000 : delay);
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        show(0);
    }

    /**
     * Counts down from millis. A value <= 0 starts nothing and never calls onEnd; it stops a countdown
     * already running here (a reused list row) and shows zero.
     */
    public void start(long millis) {
        removeCallbacks(tick);
        if (millis <= 0) {
            endAt = 0;
            show(0);
            return;
        }
        endAt = SystemClock.elapsedRealtime() + millis;
        tick.run();
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (endAt != 0) {
            removeCallbacks(tick);
            tick.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    private void show(long millis) {
        // Rounded up, so the last second shows 00:00:01 until it is over.
        long seconds = (millis + 999) / 1000;
        long days = seconds / 86400;
        String time = String.format(Locale.US, "%02d:%02d:%02d", (seconds / 3600) % 24, (seconds / 60) % 60, seconds % 60);
        setText(days > 0 ? days + "天 " + time : time);
    }
}
