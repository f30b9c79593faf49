/*
 * Holds one message as plain mutable fields with no logic of its own: the user, question and
 * comment it concerns, its texts (title, content, tips, an action and that action's text), several
 * int flags and two long timestamps. Each accessor only reads or writes its own field, and unset
 * fields stay 0 or null. Not every field has both accessors. is_copy_message_content,
 * message_content_action, message_content_action_text and message_tips can only be read here.
 * message_is_read, message_type and message_time can only be written.
 */
package messagedata;

public class MessageItem {
    private int action_type;
    private int comment_id;
    private long create_time;
    private int is_copy_message_content;
    private int is_go_the_original;
    private String message_content;
    private String message_content_action;
    private String message_content_action_text;
    private String message_tips;
    private String message_title;
    private int question_id;
    /**
     * MessageManager.markRead sets this to 1 to record that the message was read.
     */
    private int message_is_read;
    private int message_type;
    private int uid;
    private long message_time;

    public int getAction_type() {
        return action_type;
    }

    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getIs_copy_message_content() {
        return is_copy_message_content;
    }

    public int getIs_go_the_original() {
        return is_go_the_original;
    }

    public void setIs_go_the_original(int is_go_the_original) {
        this.is_go_the_original = is_go_the_original;
    }

    public String getMessage_content() {
        return message_content;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public String getMessage_content_action() {
        return message_content_action;
    }

    public String getMessage_content_action_text() {
        return message_content_action_text;
    }

    public String getMessage_tips() {
        return message_tips;
    }

    public String getMessage_title() {
        return message_title;
    }

    public void setMessage_title(String message_title) {
        this.message_title = message_title;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public void setMessage_is_read(int message_is_read) {
        this.message_is_read = message_is_read;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setMessage_time(long message_time) {
        this.message_time = message_time;
    }
}
