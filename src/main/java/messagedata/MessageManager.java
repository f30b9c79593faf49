package messagedata;

/** Keeps the read state of the messages shown. */
public class MessageManager {
    private static final MessageManager INSTANCE = new MessageManager();

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public void markRead(MessageItem item) {
        if (item != null) {
            item.setMessage_is_read(1);
        }
    }
}
