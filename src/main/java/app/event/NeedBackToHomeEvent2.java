package app.event;

/**
 * Sticky event posted before the home screen opens; it carries the to-do content to run there.
 */
public class NeedBackToHomeEvent2 {

    private String content;

    public static NeedBackToHomeEvent2 obtain() {
        return new NeedBackToHomeEvent2();
    }

    public void setContent(String content) {
        this.content = content;
    }
}
