package analytics;

import log.Logger;

/** Reports a game item's click events: the game type, the event flag and the item position. */
public class EventReporter {

    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void report(int gameType, int flag, int position) {
        Logger.d("event type=" + gameType + " flag=" + flag + " position=" + position);
    }

    public void reportEvent(int gameType, int flag, int position) {
        report(gameType, flag, position);
    }
}
