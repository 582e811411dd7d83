/*
 * Stand-in for the youth Banner library (not served): told the 0-based position of a tapped page.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
