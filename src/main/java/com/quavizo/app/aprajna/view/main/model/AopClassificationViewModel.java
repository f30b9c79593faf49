/*
 * View model for any AopClassificationRepository subtype T; it only passes the Application to
 * BaseViewModel and adds no state of its own.
 */
package com.quavizo.app.aprajna.view.main.model;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.aprajna.request.AopClassificationRepository;

/** View model over a classification repository. */
public class AopClassificationViewModel<T extends AopClassificationRepository> extends BaseViewModel<T> {

    public AopClassificationViewModel(Application application) {
        super(application);
    }
}
