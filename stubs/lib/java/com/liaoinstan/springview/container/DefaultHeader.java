/*
 * Stand-in for the SpringView library (not served): the pull-to-refresh label above the content.
 */
package com.liaoinstan.springview.container;

import android.content.Context;

public class DefaultHeader extends DragHolder {

    public DefaultHeader(Context context) {
        super(context, "下拉刷新", "松开刷新", "正在刷新…");
    }
}
