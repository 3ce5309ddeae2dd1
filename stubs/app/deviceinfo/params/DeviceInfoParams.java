// Stand-in for the device-registration SDK's app.deviceinfo.params.DeviceInfoParams (no registry serves it).
package app.deviceinfo.params;

import app.deviceinfo.DeviceInfoListener;

public class DeviceInfoParams {
    public String simCountry;
    public String region;
    public DeviceInfoListener listener;
}
