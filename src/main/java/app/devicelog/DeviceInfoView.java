/*
 * Screen contract whose request object supplies the activity and handles log upload and date
 * selection.
 */
package app.devicelog;

import app.logupload.RequestView;

public interface DeviceInfoView extends RequestView<DeviceInfoView.DeviceInfoRequest> {

    void showDeviceId(String deviceId);

    public interface DeviceInfoRequest  extends RequestView.ActivityProvider {

        void uploadLog();

        void selectDate();
    }
}
