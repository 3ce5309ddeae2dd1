package event;

/**
 * Posted when a push tells of a finished cloud template.
 */
public class CloudTemplatePushEvent {

    private final String json;

    public CloudTemplatePushEvent(String json) {
        this.json = json;
    }

    /**
     * The pushed cloud template result, as JSON text.
     */
    public String getJson() {
        return json;
    }
}
