package com.dordeno.mobile.platform.device.api.model;

/**
 * The device record that the device service answers with (DeviceInfoResponse.device); no field of
 * it is read yet.
 */
public class DeviceResponseData {
}
