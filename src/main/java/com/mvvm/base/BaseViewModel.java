/*
 * Gives a view model a repository built by reflection from the subclass's generic argument,
 * together with a check for an active network connection.
 */
package com.mvvm.base;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.AndroidViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * View model over one repository; mRepository is a new instance of the class given as the generic
 * argument (null when that class cannot be made).
 */
public class BaseViewModel<T> extends AndroidViewModel {
    protected T mRepository;

    @SuppressWarnings("unchecked")
    public BaseViewModel(Application application) {
        super(application);
        // This only finds a concrete class when the subclass directly extends
        // BaseViewModel<SomeRepo>. For a subclass of that subclass, or for a type-variable
        // argument, no repository is made and mRepository stays null.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                try {
                    // The repository class needs a no-argument constructor; any reflection failure
                    // is printed and leaves mRepository null.
                    mRepository = ((Class<T>) arg).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // This gives false when there is no connectivity service, no active network, or a network
        // that is not yet connected.
        return info != null && info.isConnected();
    }
}
