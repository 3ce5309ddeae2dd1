package lib.support.push.api.core.manager;

import com.selterel.garvotia.module.service.notification.push.NotificationListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The push module's listener registry. There is no push channel here, so no message or token
 * ever reaches the listeners.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private final List<NotificationListener> listeners = new CopyOnWriteArrayList<>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void addListener(NotificationListener listener) {
        listeners.add(listener);
    }
}
