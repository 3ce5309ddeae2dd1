/*
 * Reads device identity from DeviceInfoManager, falling back to fixed values when no info is
 * loaded, derives a registration time and starts device info collection. Login types reported by
 * that collection become DeviceLoginListener constants. They are sent to one static
 * LoginListenerList, which callers join or leave through addLoginListener and removeLoginListener.
 */
package app.device;

import app.deviceinfo.DeviceInfoListener;
import app.deviceinfo.DeviceInfoManager;
import app.deviceinfo.params.DeviceInfoParams;

import appcontext.AppContextHolder;
import network.BaseProxy;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;

import com.dordeno.dorritro.entity.DeviceLevelEntity;
import com.dordeno.dorritro.utils.SimCardUtil;
import com.lorlavia.mobile.common.service.RetrofitCallback;

import java.util.HashMap;

public class DeviceManager extends BaseProxy {

    /**
     * Shared by every caller in the process; the callback built in initDeviceInfo notifies the
     * listeners held here.
     */
    private static LoginListenerList instance = new LoginListenerList();

    public static LoginListenerList getObservers() {
        return instance;
    }

    public static class ReferralKeys {
        public static final String inviterKey = "inviterId";
        public static final String spinRewardKey = "spinreward";
    }

    public static long getFirstOpenTime() {
        // Returns -1 until a first-open time has been stored under this key.
        return PreferenceUtils.getLong("app_first_open_time", -1L);
    }

    /**
     * 获取设备Id
     *
     * @return 设备Id
     */
    public static String getDeviceId() {
        // Falls back to an empty string when no device info is loaded, as getDuid falls back to 0
        // and getRegisterDuration to -1.
        return DeviceInfoManager.getDeviceInfo() != null ? DeviceInfoManager.getDeviceInfo().deviceId : "";
    }

    /**
     * 获取DUID
     *
     * @return DUID
     */
    public static long getDuid() {
        return DeviceInfoManager.getDeviceInfo() != null ? DeviceInfoManager.getDeviceInfo().duid : 0L;
    }

    public static long getRegisterDuration() {
        return DeviceInfoManager.getDeviceInfo() != null ? DeviceInfoManager.getDeviceInfo().registerDuration : -1L;
    }

    public static long getRegisterTime() {
        // A stored time wins. The derivation below runs only when none is stored and device info
        // exists; otherwise -1 or the stored value comes back.
        long registerTime = PreferenceUtils.getLong("device_register_time", -1L);
        if (registerTime == -1L && DeviceInfoManager.getDeviceInfo() != null) {
            if (getRegisterDuration() < 0) {
                return -1L;
            } else {
                // Derive it from the last request time minus the registered duration in hours.
                long lastRequestTime = DeviceInfoManager.getDeviceInfo().lastRequestTime;
                if (lastRequestTime <= 0L) {
                    lastRequestTime = System.currentTimeMillis();
                }
                // The duration is in hours and is a long, so the product cannot overflow int; for
                // example, 48 hours before a request at time T gives T - 172,800,000 ms.
                return lastRequestTime - getRegisterDuration() * 60 * 60 * 1000;
            }
        }
        return registerTime;
    }

    public static void initDeviceInfo() {
        final DeviceInfoParams params = new DeviceInfoParams();
        params.simCountry = SimCardUtil.resolveSimCountry(AppContextHolder.getContext());
        params.region = "IN";
        params.listener = new DeviceInfoListener() {
            @Override
            public void onEvent(String cmd, HashMap<String, String> response) {
            }

            @Override
            public void onDeviceLogin(int loginType) {
                // Only login types 1 and 2 are forwarded; any other value is dropped without
                // notifying listeners.
                switch (loginType) {
                    case 1:
                        getObservers().notifyLoginType(DeviceLoginListener.loginTypeOne);

                        break;
                    case 2:
                        getObservers().notifyLoginType(DeviceLoginListener.loginTypeTwo);

                        break;
                }
            }
        };
        DeviceInfoManager.init(params);
        DeviceInfoManager.start(true);
    }

    public static boolean isUnmatched() {
        return DeviceInfoManager.getDeviceInfo() == null || DeviceInfoManager.getDeviceInfo().matchType != 0;
    }

    public static void pullDeviceLevel(RetrofitCallback<DeviceLevelEntity> callback) {
        long oldTime = PreferenceUtils.getLong("SP_KEY_PULL_DEVICE_LEVEL_TIME", 0L);
        // Seven days is 604,800,000 ms, within int range, and the absolute difference also treats
        // a stored time a week in the future as stale.
        boolean needPull = Math.abs(oldTime - System.currentTimeMillis()) >= 1000 * 60 * 60 * 24 * 7;
        // The cache is checked, but nothing is requested or reported either way.
        if (needPull || PreferenceUtils.getObject("SP_KEY_DEVICE_LEVEL_INFO", DeviceLevelEntity.class) == null) {
        }
    }

    public static void addLoginListener(DeviceLoginListener listener) {
        // Null is ignored here, whereas LoginListenerList.addListener would throw on it.
        if (listener == null) {
            return;
        }
        instance.addListener(listener);
    }

    public static void removeLoginListener(DeviceLoginListener listener) {
        if (listener == null) {
            return;
        }
        instance.removeListener(listener);
    }
}
