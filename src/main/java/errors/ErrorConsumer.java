package errors;

import android.util.Log;

/** Error handler for subscriptions whose callbacks take no transport error. */
public class ErrorConsumer {

    public static void accept(Throwable throwable) {
        Log.e("ErrorConsumer", "request failed", throwable);
    }

    public static void handleError(Throwable throwable) {
        accept(throwable);
    }
}
