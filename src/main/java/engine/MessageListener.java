package engine;

import android.os.Message;

/**
 * Hears the messages of an engine project's build (AppEngineSession's MSG_* codes in what), on the
 * main thread.
 */
public interface MessageListener {
    void handleMessage(Message message);
}
