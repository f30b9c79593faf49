/*
 * Passes each of the three community calls unchanged to the repository, and does nothing while
 * mRepository is null. In that case the listener is never called.
 */
package com.quavizo.app.aprajna.view.main;

import android.app.Application;

import com.mvvm.base.BaseViewModel;

import java.io.File;

import listener.OnNetWorkListener;

public class AopCommunityViewModel extends BaseViewModel<AopCommunityRepository> {

    public AopCommunityViewModel(Application application) {
        super(application);
    }

    public void getCommunityUserData(int userId, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getCommunityUserData(userId, listener);
    }

    public void getIntegralListData(int type,int page, int pagecount, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.getIntegralListData(type,page, pagecount, listener);
    }

    public void uploadUserIcon(File file, OnNetWorkListener listener) {
        if (mRepository != null) mRepository.uploadUserIcon(file, listener);
    }

}
