/*
 * Hands out RxJava's Android main-thread scheduler, for observeOn calls that must touch views.
 */
package uischedulers;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** The main-thread scheduler. */
public class UiSchedulers {

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
