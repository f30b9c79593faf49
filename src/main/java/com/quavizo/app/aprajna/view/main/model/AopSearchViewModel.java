/*
 * Adds game-search and ranking loaders on top of AopClassificationViewModel, bound to an
 * AopSearchGameRepository. Each forwards its listener, and for rankings also the parameter map,
 * only when mRepository is not null.
 */
package com.quavizo.app.aprajna.view.main.model;

import android.app.Application;

import com.quavizo.app.aprajna.request.AopSearchGameRepository;

import java.util.Map;

import listener.OnNetWorkListener;

public class AopSearchViewModel extends AopClassificationViewModel<AopSearchGameRepository> {

    public AopSearchViewModel(Application application) {
        super(application);
    }

    public void getGameSearchData(final OnNetWorkListener onNetWorkListener) {
        // The reversed null check behaves the same as the mRepository != null form used below.
        if (null != mRepository) {
            mRepository.getGameSearchData(onNetWorkListener);
        }
    }

    public void getMainRankingData(Map<String,String> paramMap, final OnNetWorkListener onNetWorkListener) {
        if (mRepository != null) {
            mRepository.getMainRankingData(paramMap,onNetWorkListener);
        }

    }
}
