package lib.framework.modules.net.listener;

import java.util.HashMap;

/**
 * Receives the network layer's analytics events.
 */
public interface KvEventListener {

    void onKVEvent(String key, HashMap<String, String> extraInfo);
}
