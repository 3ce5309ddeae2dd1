package appinfo;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;

import app.apk.RomUtils;
import appcontext.AppContextHolder;
import language.LanguageManager;

/**
 * App facts sent with feedback and log uploads: the saved language, the community language, the
 * stored device id and the app key from the manifest meta-data.
 */
public class AppInfoProvider {

    public static String getLanguage() {
        return LanguageManager.getSavedLanguageTag(AppContextHolder.getContext());
    }

    public static String getCommunity() {
        return LanguageManager.getLanguageCommunityTag(AppContextHolder.getContext());
    }

    public static String getDeviceId() {
        return PreferenceUtils.getString(AppContextHolder.getContext(), "device_id", "");
    }

    public static String getAppKey() {
        return RomUtils.getMetaData(AppContextHolder.getContext(), "XiaoYing_AppKey", "");
    }
}
