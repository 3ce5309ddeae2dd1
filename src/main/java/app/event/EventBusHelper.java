package app.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event buses: the default EventBus, and a second bus that only its own subscribers see.
 */
public class EventBusHelper {

    private static final EventBus SECONDARY_BUS = new EventBus();

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getDefaultBus() {
        return EventBus.getDefault();
    }

    public static EventBus getSecondaryBus() {
        return SECONDARY_BUS;
    }
}
