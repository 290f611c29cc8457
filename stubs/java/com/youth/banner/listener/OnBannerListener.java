// Stand-in for the banner library's OnBannerListener (not the library): told the index of the page
// that was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
