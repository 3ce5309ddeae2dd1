/*
 * Decides whether a share channel, identified by an integer item code, can be used on the device.
 * isShareChannelInstalled maps each code to a check. For most channels it first confirms that the
 * channel's share class can be loaded, for several it then consults SdkAvailability, and it
 * finally asks either the platform SDK or isPackageInstalled whether the app is present.
 * isPackageInstalled keeps positive results in a static list that all callers share for the life
 * of the process.
 */
package share.install;

import android.content.Context;
import android.text.TextUtils;

import app.share.core.PackageResolver;
import app.share.core.SdkAvailability;
import app.share.core.ShareConfig;

import com.dordeno.share.douyin.SnsShareDouyin;
import com.dordeno.share.douyin.tiktok.SnsShareTikTok;
import com.dordeno.share.facebook.SnsShareFacebook;
import com.dordeno.share.likee.SnsShareLikee;
import com.dordeno.share.qq.SnsShareQQ;
import com.dordeno.share.sina.SnsShareSina;
import com.dordeno.share.wechat.SnsShareWechat;
import com.sina.weibo.sdk.WbSdk;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class AppInstallChecker {

    /**
     * Holds package names already found to be installed. Misses are never stored, so an absent
     * package is queried again on every call, and a later uninstall goes unnoticed for a name
     * already cached.
     */
    private static final List<String> installedPackages = new ArrayList<>();

    public static boolean isPackageInstalled(Context context, final String packageName) {
        try {
            if (installedPackages.contains(packageName)) {
                return true;
            }
            // PackageManager.getPackageInfo throws when the package is not found, so reaching the
            // next line means it is installed. The catch turns that throw into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            installedPackages.add(packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public static boolean isWxShareRequest(BaseReq baseReq) {

        // The result of this call is discarded; the return value depends only on the request's
        // type.
        SdkAvailability.isSdkAvailable(7);

        boolean isFromWxShare = baseReq.getType() == 4;

        return isFromWxShare;
    }

    public static boolean isShareChannelInstalled(Context context, int item) {

        boolean isApkInstalled = false;

        // Codes 7, 47 and 6 share the WeChat check. The share class is touched inside a try that
        // catches Throwable because a class missing at runtime raises NoClassDefFoundError, an
        // Error that catching Exception would miss. When that happens hasSdk stays false and the
        // method returns false.
        if (item == 7 || item == 47 || item == 6) {
            boolean hasSdk = false;
            try {
                hasSdk = !TextUtils.isEmpty(SnsShareWechat.class.getSimpleName());
            } catch (Throwable ignored) {
            }
            if (hasSdk && SdkAvailability.isSdkAvailable(item)) {
                IWXAPI iwxapi =
                        WXAPIFactory.createWXAPI(context, ShareConfig.getInstance()
                                .getWechatAppKey(context), true);

                isApkInstalled = iwxapi.isWXAppInstalled();
            }
        } else if (item == 1) {
            boolean hasSdk = false;
            try {
                hasSdk =
                        !TextUtils.isEmpty(SnsShareSina.class.getSimpleName());
            } catch (Throwable ignored) {

            }
            if (hasSdk && SdkAvailability.isSdkAvailable(item)) {
                isApkInstalled = WbSdk.isWbInstall(context);
            }
        } else if (item == 11 || item == 10) {
            boolean hasSdk = false;
            try {
                hasSdk =
                        !TextUtils.isEmpty(SnsShareQQ.class.getSimpleName());
            } catch (Throwable ignored) {

            }
            if (hasSdk && SdkAvailability.isSdkAvailable(item)) {
                // Either the QQ or the TIM package counts. The second lookup runs only when the
                // first returns false.
                isApkInstalled = isPackageInstalled(context, "com.tencent.mobileqq")
                        || isPackageInstalled(context, "com.tencent.tim");
            }
        } else if (item == 37) {
            // Code 37 checks the package alone, with no share-class step and no SdkAvailability
            // step.
            isApkInstalled = isPackageInstalled(context, "com.snapchat.android");
        } else if (item == 28) {
            boolean hasSdk = false;
            try {
                hasSdk =
                        !TextUtils.isEmpty(SnsShareFacebook.class.getSimpleName());
            } catch (Throwable ignored) {

            }
            if (hasSdk && SdkAvailability.isSdkAvailable(item)) {
                isApkInstalled = isPackageInstalled(context, "com.facebook.katana");
            }
        } else if (item == 50) {
            // Codes 50, 54 and 56 skip SdkAvailability and rely only on the share class plus a
            // package lookup.
            boolean hasDouyinSDK = false;
            try {
                hasDouyinSDK = !TextUtils.isEmpty(SnsShareDouyin.class.getSimpleName());
            } catch (Throwable ignored) {
            }
            if (hasDouyinSDK) {
                isApkInstalled =
                        isPackageInstalled(context, "com.ss.android.ugc.aweme");

            }
        } else if (item == 54) {
            boolean hasTiktokSDK = false;
            try {
                hasTiktokSDK = !TextUtils.isEmpty(SnsShareTikTok.class.getSimpleName());
            } catch (Throwable ignored) {

            }

            // For code 54, each name in PackageResolver.DOUYIN_PACKAGES is tried in order until
            // one is installed. When hasTiktokSDK is false, the && short-circuits so no lookups
            // run, and an empty array leaves the result false.
            String[] tikToPackages = PackageResolver.DOUYIN_PACKAGES;

            for (String tikToPackage : tikToPackages) {
                isApkInstalled = hasTiktokSDK && isPackageInstalled(context, tikToPackage);
                if (isApkInstalled) {
                    break;
                }
            }
        } else if (item == 56) {
            boolean hasLikeeSDK = !TextUtils.isEmpty(SnsShareLikee.class.getSimpleName());
            if (hasLikeeSDK) {
                isApkInstalled =
                        isPackageInstalled(context, "video.like");
            }
        }

        // Any code not matched above falls through and returns false.
        return isApkInstalled;
    }
}
