package app.feedback.chat;

/**
 * One message of a feedback chat: its server id (0 until the server has stored it) and its text.
 */
public class ChatItem {
    private long id;
    private String content;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
