/*
 * Singleton wrapper that registers a subscriber on the default EventBus only when it is not
 * registered yet.
 */
package eventbus;

import org.greenrobot.eventbus.EventBus;

/** Registers subscribers on the default EventBus once. */
public class EventBusHelper {

    private static final EventBusHelper INSTANCE = new EventBusHelper();

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        // EventBus throws if a subscriber registers twice, so this check lets callers call
        // register on every start.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }
}
