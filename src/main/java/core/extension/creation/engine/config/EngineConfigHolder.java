package core.extension.creation.engine.config;

import app.device.DeviceManager;

/**
 * Holds the parameters the video engine SDKs are set up with. The engine user id is the device's
 * DUID as the device login stored it (0 before the first login).
 */
public class EngineConfigHolder {

    private static final EngineConfigHolder INSTANCE = new EngineConfigHolder();

    public static EngineConfigHolder getInstance() {
        return INSTANCE;
    }

    public Params getParams() {
        return new Params(String.valueOf(DeviceManager.getDuid()));
    }

    public static class Params {
        private final String uid;

        public Params(String uid) {
            this.uid = uid;
        }

        public String getUid() {
            return uid;
        }
    }
}
