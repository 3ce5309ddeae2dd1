package deviceinfo;

/**
 * Source of the device's identity values for the network configuration.
 */
public interface DeviceInfoProvider {
}
