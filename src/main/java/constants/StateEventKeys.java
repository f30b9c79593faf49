/*
 * String keys that tie a screen to the page states its repository posts. Each value equals its
 * constant's name, which keeps the keys distinct as strings. A screen hands its key back through
 * getStateEventKey; InteractiveMessageFragment, for one, returns COMMENT_MESSAGES.
 */
package constants;

/** Keys under which a screen and its repository exchange page states (loading, error, success). */
public class StateEventKeys {
    /**
     * A key added here needs a value no other constant uses, since the keys are told apart only by
     * their string values.
     */
    public static final String AUDIT_GAME_CIRCLE = "AUDIT_GAME_CIRCLE";
    public static final String AUDIT_GAME_COLLECTION = "AUDIT_GAME_COLLECTION";
    public static final String AUDIT_GAME_DETAIL = "AUDIT_GAME_DETAIL";
    public static final String AUDIT_GAME_HOME = "AUDIT_GAME_HOME";
    public static final String AUDIT_GAME_LIST = "AUDIT_GAME_LIST";
    public static final String AUDIT_MAIN_TAB = "AUDIT_MAIN_TAB";
    public static final String AUDIT_RECOMMENDED = "AUDIT_RECOMMENDED";
    public static final String BIRTHDAY_REWARD = "BIRTHDAY_REWARD";
    public static final String COMMENT_MESSAGES = "COMMENT_MESSAGES";
    public static final String GAME_COLLECTION_LIST = "GAME_COLLECTION_LIST";
    public static final String GAME_DETAIL = "GAME_DETAIL";
    public static final String GAME_HALL_STATE = "GAME_HALL_STATE";
    public static final String GAME_ITEM_LIST = "GAME_ITEM_LIST";
    public static final String INFORMATION_LIST = "INFORMATION_LIST";
    public static final String LOGIN = "LOGIN";
    public static final String MESSAGE_CENTER = "MESSAGE_CENTER";
    public static final String MESSAGE_LIST = "MESSAGE_LIST";
    public static final String REGISTER = "REGISTER";
}
