// Stand-in for the device-registration SDK's app.deviceinfo.DeviceInfoManager (no registry serves it).
// The registration service is not part of this build: start registers nothing, so there is no device
// info and the listener is never told of a login.
package app.deviceinfo;

import app.deviceinfo.params.DeviceInfoParams;

public class DeviceInfoManager {

    public static class DeviceInfo {
        public String deviceId;
        public long duid;
        public long registerDuration;
        public long lastRequestTime;
        public int matchType;
    }

    public static void init(DeviceInfoParams params) {
    }

    public static void start(boolean force) {
    }

    public static DeviceInfo getDeviceInfo() {
        return null;
    }
}
