/*
 * Exposes home-page and trade-search loaders as pass-through calls to the inherited mRepository,
 * typed as AopMainTradeRepository. Each method does nothing when mRepository is null, so the
 * listener gets no callback. Otherwise it forwards the listener, plus the parameter map for
 * getTradeGoodList1, unchanged. The class keeps no fields of its own.
 */
package com.quavizo.app.aprajna.view.main.model;

import android.app.Application;

import com.quavizo.app.aprajna.request.AopMainTradeRepository;
import com.mvvm.base.BaseViewModel;

import java.util.Map;

import listener.OnNetWorkListener;

public class AopMainTradeViewModel extends BaseViewModel<AopMainTradeRepository> {

    public AopMainTradeViewModel(Application application) {
        super(application);
    }

    //首页1
    public void getMainPage1(final OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getMainPage1(onNetWorkListener);
        }

    }

    //首页2
    public void getMainPage2(final OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getMainPage2(onNetWorkListener);
        }

    }

    //首页3
    public void getMainPage3(final OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getMainPage3(onNetWorkListener);
        }

    }

    //首页4
    public void getMainPage4(final OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getMainPage4(onNetWorkListener);
        }

    }

    /**
     * Whatever keys paramMap holds are not read here, so an empty map is passed along the same as
     * a full one.
     */
    public void getTradeGoodList1(Map<String,String> paramMap, final OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getTradeGoodList1(paramMap,onNetWorkListener);
        }
    }

    //交易搜索
    public void getTradeSearchPage(final OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getTradeSearchPage(onNetWorkListener);
        }
    }
}
