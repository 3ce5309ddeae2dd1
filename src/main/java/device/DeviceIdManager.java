package device;

import logging.Logger;

/**
 * Stand-in for the device-registration service that hands out the "device_id" preference: that
 * service is not part of this build, so no id is requested and the preference stays empty.
 */
public class DeviceIdManager {

    public static void requestDeviceId() {
        Logger.info("DeviceIdManager", "requestDeviceId: no device-registration service");
    }
}
