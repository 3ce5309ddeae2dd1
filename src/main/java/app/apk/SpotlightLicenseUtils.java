/*
 * Makes sure a license file copied from the app assets sits under the base directory, then has the
 * face library check it and returns that library's result code. The copy runs when the file is
 * missing or when a preference flag has never been set. The flag is set after copying, so later
 * calls reuse the file already on disk.
 */
package app.apk;

import android.content.Context;
import android.content.res.AssetManager;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import commonutils.storage.AppPaths;
import com.privatra.dorritro.library.commonutils.FileUtils;
import commonutils.storage.AssetUtils;
import logging.Logger;

import xiaoying.engine.base.QFaceDTUtils;

/**
 * spotlight功能的证书 工具
 */
@Deprecated
public class SpotlightLicenseUtils {

    private static final String TAG = "LicenseUtil";

    private static final String LICENSE_FILE_NAME = "arcsoft_spotlight.license";
    private static final String LICENSE_UPDATED_FLAG_KEY = "HAS_UPDATE_SPOTLIGHT_LICENSE_20200713";

    /**
     * 校验并更新证书
     *
     * @param ctx app context
     * @return 证书加载结果
     */
    public static int checkLicense(Context ctx) {
        String licenseFilePath = AppPaths.baseDir + "fdfile/" + LICENSE_FILE_NAME;
        Logger.d(TAG, "LICENSE_FILE: " + licenseFilePath);

        AssetManager assetManager = ctx.getAssets();
        //检查证书文件是否存在 或者 是否需要更新证书
        if (!FileUtils.exists(licenseFilePath) ||
                !PreferenceUtils.getBoolean(LICENSE_UPDATED_FLAG_KEY, false)) {
            AssetUtils.copyAsset(LICENSE_FILE_NAME, licenseFilePath, assetManager);
            Logger.d(TAG, "LICENSE_FILE: copy");
            PreferenceUtils.putBoolean(LICENSE_UPDATED_FLAG_KEY, true);
        }

        //加载证书
        int ret = QFaceDTUtils.checkFaceDTLibLicenseFile(licenseFilePath);
        // A return value of 0 is logged as a successful load.
        Logger.d(TAG, "license加载: " + (0 == ret));
        return ret;
    }

}
