/*
 * Stand-in for the Tencent X5 WebView SDK (not served): the platform WebViewClient under the X5 name;
 * setting one keeps link navigation inside the view.
 */
package com.tencent.smtt.sdk;

public class WebViewClient extends android.webkit.WebViewClient {
}
