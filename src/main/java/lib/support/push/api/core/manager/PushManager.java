package lib.support.push.api.core.manager;

import android.app.Activity;
import android.content.Context;

import app.apk.TodoDispatcher;
import app.lifecycle.AppActivityLifecycleManager;
import com.dordeno.mobile.base.push.AppLaunchState;
import com.dordeno.mobile.base.push.PushMessage;
import com.dordeno.mobile.base.push.PushMessageHandler;
import com.selterel.garvotia.module.service.notification.push.NotificationListener;
import com.selterel.garvotia.module.service.notification.push.NotificationMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The push module's listener registry and the base push module's message handler. There is no push
 * channel here, so no message or token arrives but what is handed to the base module's handler: an opened
 * notification (type 2) dispatches its event's todo from the top screen, any other message goes
 * to the listeners.
 */
public class PushManager implements PushMessageHandler {
    private static final PushManager INSTANCE = new PushManager();

    private final List<NotificationListener> listeners = new CopyOnWriteArrayList<>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void addListener(NotificationListener listener) {
        listeners.add(listener);
        com.dordeno.mobile.base.push.PushManager.getInstance().setMessageHandler(this);
        AppLaunchState.setLaunched(true);
    }

    @Override
    public void handle(Context context, PushMessage message) {
        NotificationMessage notification = new NotificationMessage(message.msgId, message.extras);
        if (message.msgType == 2) {
            Activity top = AppActivityLifecycleManager.getInstance().getTopActivityRef().get();
            TodoDispatcher.dispatchTodo(top, notification.getEventTodoCode(), notification.getEventTodoContent(), "notification");
            return;
        }
        for (NotificationListener listener : listeners) {
            listener.onMessageReceived(notification);
        }
    }
}
