// Stand-in for the device-registration SDK's app.deviceinfo.DeviceInfoListener (no registry serves it).
package app.deviceinfo;

import java.util.HashMap;

public interface DeviceInfoListener {
    void onEvent(String cmd, HashMap<String, String> response);

    void onDeviceLogin(int loginType);
}
