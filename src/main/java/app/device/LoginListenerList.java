/*
 * Keeps DeviceLoginListener instances without duplicates and calls each one's onLoginTypeChanged,
 * in insertion order, when notified.
 */
package app.device;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoginListenerList {

    /**
     * Copy-on-write, so notifyLoginType walks a snapshot: listeners added or removed during a
     * callback do not affect that pass.
     */
    private CopyOnWriteArrayList<DeviceLoginListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(DeviceLoginListener listener) {
        Objects.requireNonNull(listener);
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyLoginType(@DeviceLoginListener.LoginTypeSource int loginType) {
        for (DeviceLoginListener listener : listeners) {
            listener.onLoginTypeChanged(loginType);
        }
    }

    public boolean removeListener(DeviceLoginListener listener) {
        return listeners.remove(listener);
    }
}
