// Stand-in for Banner 1.x (com.youth.banner, not served): click on a banner page; position counts from 1.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
