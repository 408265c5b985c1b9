// Stand-in for youth Banner (com.youth.banner) OnBannerListener: told the position of a tapped banner page, written from this app's calls.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
