/*
 * A BaseResponse type where Gson reads data from the "data" key and device under its own field
 * name.
 */
package app.device;

import com.google.gson.annotations.SerializedName;
import com.dordeno.mobile.platform.device.api.model.DeviceResponseData;
import com.dordeno.mobile.platform.httpcore.BaseResponse;

public class DeviceInfoResponse extends BaseResponse {

    @SerializedName("data")
    public String data;

    public DeviceResponseData device;
}
