/*
 * Stand-in for the SpringView library (com.liaoinstan.springview, not served): the label shown above
 * (header) or below (footer) the content while it is pulled. It shows one of three texts: keep pulling,
 * release, and busy (refreshing / loading).
 */
package com.liaoinstan.springview.container;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class DragHolder extends TextView {

    public static final int PULL = 0;
    public static final int RELEASE = 1;
    public static final int BUSY = 2;

    private final String[] texts;

    public DragHolder(Context context, String pull, String release, String busy) {
        super(context);
        texts = new String[]{pull, release, busy};
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#888888"));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setState(PULL);
    }

    public void setState(int state) {
        setText(texts[state]);
    }
}
