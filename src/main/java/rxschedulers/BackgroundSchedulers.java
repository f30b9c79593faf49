package rxschedulers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** The scheduler for blocking work. */
public class BackgroundSchedulers {

    public static Scheduler background() {
        return Schedulers.io();
    }
}
