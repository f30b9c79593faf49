package bannerholder;

import android.view.ViewGroup;

/**
 * What a banner adapter supplies: a holder for a page and the binding of one data item to it.
 */
public interface BannerContract<T, VH> {

    VH onCreateHolder(ViewGroup parent, int viewType);

    void onBindItem(VH holder, T data, int position, int size);
}
