// Stand-in for the Banner 1.x library: a click on a page.
package com.youth.banner.listener;

public interface OnBannerListener {

    /** position indexes the list given to setImages. */
    void OnBannerClick(int position);
}
