package com.quavizo.app.base;

import com.mvvm.base.BaseViewModel;

/** Tabbed page without a view model of its own. */
public abstract class BaseViewPagerFragment extends BaseTabFragment<BaseViewModel> {
}
