/*
 * Stand-in for the Tencent X5 WebView SDK (not served): a platform WebChromeClient that hands each
 * progress report on to onProgressChanged(com.tencent.smtt.sdk.WebView, int), the form the app overrides.
 */
package com.tencent.smtt.sdk;

public class WebChromeClient extends android.webkit.WebChromeClient {

    @Override
    public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        onProgressChanged((WebView) view, newProgress);
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
