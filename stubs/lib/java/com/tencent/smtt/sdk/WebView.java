/*
 * Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt.sdk, not served): the platform
 * android.webkit.WebView under the X5 name. loadUrl sends the page to the art.api base when that
 * system property is set (see OkHttpUtils.apiUrl); settings and clients are the platform ones.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.http.okhttp.OkHttpUtils;

public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(OkHttpUtils.apiUrl(url));
    }
}
