package app.tool;

/**
 * The engine tool's events, as the engine manager hands them to its ExportListener.
 */
public class ToolUtil {

    public static class Event {
        public final String name;
        public final String value;

        public Event(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
