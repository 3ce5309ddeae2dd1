package push;

import logging.Logger;

/**
 * Stand-in for the push service's click report: the push SDK is not part of this build, so the
 * click is only logged.
 */
public class PushReporter {

    public static void reportClick(int type, String msgId, int channel) {
        Logger.info("PushReporter", "click type=" + type + " msgId=" + msgId + " channel=" + channel);
    }
}
