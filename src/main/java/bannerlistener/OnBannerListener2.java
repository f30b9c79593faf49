package bannerlistener;

/**
 * Click on a banner page: its data item and its index in the data.
 */
public interface OnBannerListener2<T> {

    void onBannerClick(T data, int position);
}
