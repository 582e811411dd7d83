/*
 * Stand-in for the SpringView library (not served): the pull-to-load-more label below the content.
 */
package com.liaoinstan.springview.container;

import android.content.Context;

public class DefaultFooter extends DragHolder {

    public DefaultFooter(Context context) {
        super(context, "上拉加载更多", "松开加载", "正在加载…");
    }
}
