/*
 * Shares a template preview (a video, an image or just a link) to a set of third-party apps and to
 * the system chooser, and logs whether each attempt went through. Each channel method checks that
 * its target package is installed, builds an intent or SDK request, and takes its caption from
 * shareInfo through buildShareLink. buildShareLink joins that caption with shareUrl, which
 * generateShortLink may later replace through applyShareContent. getShareWord only delivers the
 * fetched words to its observer, so shareInfo and the short link must be in place before a share
 * call, or the default texts and URLs are used. reportShareResult sends one analytics event per
 * outcome and adds vidTemplate's fields when they are set.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.util.Pair

import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity

import appcontext.AppContextHolder

import com.privatra.dorritro.library.commonutils.ToastUtils
import com.dordeno.dorritro.entity.TemplateShareWordEntity
import com.dordeno.dorritro.router.ModuleServiceMgr
import com.dordeno.dorritro.share.ShareResultListener
import com.dordeno.dorritro.utils.EventTracker
import com.lorlavia.mobile.common.service.shortlink.IBuildShortLinkService
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.garvotia.module.service.setting.IModuleSettingService
import com.selterel.garvotia.module.tool.editor.R
import com.selterel.garvotia.retrofit.entity.base.MiddleBaseDataWrapper
import com.selterel.garvotia.template.net.TemplateApi
import com.garvotia.mast.studio.share.ShareLinkHandler

import com.bytedance.sdk.open.tiktok.base.MediaContent
import com.bytedance.sdk.open.tiktok.base.VideoObject

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.Observable

import network.RequestBodyBuilder
import network.ServiceFactory

import org.json.JSONException
import org.json.JSONObject

/**
 * activity may be null, but every share method except shareToWhatsApp and shareToTiktok reaches it
 * with !!. isAppInstalled also reaches it with !!, so all the channel checks need a non-null
 * activity, even in the overloads that take their own Activity.
 */
class TemplatePreviewShareManager(private val activity: Activity?) {

    /**
     * Fallback link that applyShareContent uses when the link service returns empty content. Its
     * "<ttid>" token is replaced with the template id at that point.
     */
    private val defaultUrl =
        "https://share.example/api/rest/report/moito/penetrate?referrer=mediaSource%3Dshare%26campaign%3DpreviewTemplate%26adset%3D<ttid>"
    /**
     * Link appended after the caption in buildShareLink and used directly by shareToSystem's text
     * path. It starts out identical to shareContentUrl, with the "<ttid>" token still unreplaced.
     */
    private var shareUrl =
        "https://share.example/api/rest/report/moito/penetrate?referrer=mediaSource%3Dshare%26campaign%3DpreviewTemplate%26adset%3D<ttid>"
    /**
     * Content returned by the link service. buildShareLink checks whether it differs from shareUrl
     * to decide whether the service supplied its own share content.
     */
    private var shareContentUrl =
        "https://share.example/api/rest/report/moito/penetrate?referrer=mediaSource%3Dshare%26campaign%3DpreviewTemplate%26adset%3D<ttid>"
    /**
     * Source of the template_* and traceId fields in reportShareResult. While it is null, events
     * carry only sns and result.
     */
    var vidTemplate: VidTemplate? = null
    /**
     * Per-channel caption texts. While this is null every channel passes an empty caption, which
     * buildShareLink turns into either the service content or the default text plus shareUrl.
     */
    var shareInfo: TemplateShareWordEntity? = null

    fun updateVidTemplate(vidTemplate: VidTemplate?) {
        this.vidTemplate = vidTemplate
    }

    /**
     * 拉取分享文案
     */
    fun getShareWord(
        templateCode: String?,
        groupCode: String?,
        observer: Observer<MiddleBaseDataWrapper<TemplateShareWordEntity?>?>?
    ) {

        val requestParams = JSONObject()
        try {
            requestParams.put("country", "IN")
            // The country is always sent as "IN". The language comes from the settings service
            // with "_IN" appended, so a community language "en" is sent as "en_IN". If the service
            // is missing, no lang key is sent.
            val service =
                ModuleServiceMgr.getService(IModuleSettingService::class.java)
            if (service != null) {
                requestParams.put(
                    "lang",
                    service.getCommunityLanguage(AppContextHolder.getContext()) + "_IN"
                )
            }

            // Null or empty codes are left out of the request instead of being sent as empty
            // strings.
            if (!TextUtils.isEmpty(templateCode)) {
                requestParams.put("templateCode", templateCode)
            }
            if (!TextUtils.isEmpty(groupCode)) {
                requestParams.put("groupCode", groupCode)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            // On a JSON error the method returns before subscribing, so the observer gets no
            // callback of any kind.
            return
        }

        // Any exception thrown while creating the API service or building the request body becomes
        // Observable.error. The observer then receives it through onError instead of the exception
        // reaching the caller.
        val compose: Observable<MiddleBaseDataWrapper<TemplateShareWordEntity?>?> =
            try {
                val time = System.currentTimeMillis()
                // The flatMap re-emits each response unchanged as a one-item source that then
                // completes, so the observer sees exactly what the API returned.
                ServiceFactory
                    .createService(TemplateApi::class.java, "/api/rest/tc/getShareWord")
                    .getShareWord(RequestBodyBuilder.build("/api/rest/tc/getShareWord", requestParams))
                    .flatMap { response ->
                        ObservableSource<MiddleBaseDataWrapper<TemplateShareWordEntity?>?> { subscriber ->
                            subscriber.onNext(response)
                            subscriber.onComplete()
                        }
                    }
            } catch (e: Exception) {
                Observable.error(e)
            }

        // The request runs on the IO scheduler and results arrive on the main thread. observer!!
        // throws if a null observer is passed, and that happens only after the request chain has
        // been built.
        compose
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(observer!!)
    }

    /**
     * 分享到 Whatsapp
     */
    fun shareToWhatsApp(uri: Uri?) {
        // This is the only method that returns silently when no activity was supplied.
        if (null == activity) return
        val whatsapp = "com.whatsapp"
        // When the package is missing, a toast is shown and, unlike most other channels, no share
        // result is reported.
        if (!isAppInstalled(whatsapp)) {
            // 弹出提示
            ToastUtils.showToast(R.string.str_about_us_not_whatsapp)
            return
        }
        val text = if (shareInfo == null) "" else shareInfo!!.whatsappShareText
        // Outcomes are reported only from the listener callbacks. Success and failure each log one
        // event, while finish and cancel log nothing.
        TemplatePreviewShareUtils.shareToWhatsApp(
            uri,
            buildShareLink(text, "WhatsApp"),
            activity as FragmentActivity,
            object : ShareResultListener {
                override fun onShareSuccess(shareType: Int) {
                    reportShareResult("whatsapp", true)
                }

                override fun onShareFailed(errCode: Int, errType: Int, errorMsg: String) {
                    reportShareResult("whatsapp", false)
                }

                override fun onShareFinish(shareType: Int) {
                }

                override fun onShareCanceled(shareType: Int) {

                }
            })
    }

    /**
     * Returns false only when the package manager throws NameNotFoundException. Any other
     * exception propagates to the caller, and a null activity throws through the !!.
     */
    private fun isAppInstalled(packageName: String): Boolean {
        val pm = activity!!.packageManager
        var installed = false
        installed = try {
            pm.getPackageInfo(
                packageName, PackageManager.GET_SIGNING_CERTIFICATES
            )
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        return installed
    }

    /**
     * 分享到 Facebook
     */
    fun shareToFacebook(uri: Uri?, mime: String?) {
        // The not-installed message reuses the WhatsApp string with "WhatsApp" replaced
        // case-sensitively. If a translation does not contain that exact word, the text is shown
        // unchanged. No result is reported on this path.
        val whatsapp = "com.facebook.katana"
        if (!isAppInstalled(whatsapp)) {
            // 弹出提示
            ToastUtils.showToastWithDuration(
                activity,
                activity!!.resources.getString(R.string.str_about_us_not_whatsapp)
                    .replace("WhatsApp", "facebook", false),
                0
            )
            return
        }
        // The raw caption and the processed link are both handed to the utility, which decides how
        // each is used.
        val text = if (shareInfo == null) "" else shareInfo!!.facebookShareText
        val shareLink = buildShareLink(text, "Facebook")
        TemplatePreviewShareUtils.shareToFacebook(
            activity as FragmentActivity, text, shareLink, uri, mime,
            object : ShareResultListener {
                override fun onShareSuccess(shareType: Int) {
                    reportShareResult("facebook", true)
                }

                override fun onShareFailed(errCode: Int, errType: Int, errorMsg: String) {
                    reportShareResult("facebook", false)
                }

                override fun onShareFinish(shareType: Int) {

                }

                override fun onShareCanceled(shareType: Int) {

                }
            })
    }

    /**
     * 分享到系统弹框
     */
    fun shareToSystem(uri: Uri?) {
        if (null != uri) {
            TemplatePreviewShareUtils.shareMediaToSystem(
                activity!!,
                uri,
                "video/*",
                activity.resources.getString(R.string.str_setting_share),
                if (shareInfo == null) "" else shareInfo!!.other
            )
        } else {
            TemplatePreviewShareUtils.shareTextToSystem(
                activity!!,
                activity.resources.getString(R.string.str_setting_share),
                if (shareInfo == null) "" else shareInfo!!.other,
                ShareLinkHandler.handle(shareUrl, "More")
            )
        }
    }

    /**
     * 分享到Youtube
     */
    fun shareToYoutube(uri: Uri?, mine: String) {
        val packageName = "com.google.android.youtube"
        if (!isAppInstalled(packageName)) {
            // 弹出提示
            ToastUtils.showToastWithDuration(
                activity,
                activity!!.resources.getString(R.string.str_about_us_not_whatsapp)
                    .replace("WhatsApp", "Youtube", false),
                0
            )
            // A missing app is reported as a failure.
            reportShareResult("youtube", false)
            return
        }
        // Success is logged here, before any intent is resolved, so it means only that the app is
        // installed.
        reportShareResult("youtube", true)
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT)
        shareIntent.setPackage(packageName)
        var mime = "text/plain"
        if (uri != null) {
            mime = if (mine.endsWith(".mp4")) {
                "video/*"
            } else {
                "image/*"
            }
            // 分享视频、图片 在这里添加上
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        }
        shareIntent.type = mime

        val text = if (shareInfo == null) "" else shareInfo!!.youtubeText
        val shareLink = buildShareLink(text, "Youtube")
        // The caption-plus-link is attached only when it is non-empty.
        if (!TextUtils.isEmpty(shareLink)) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareLink)
        }

        // 读取uri临时权限
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // If no activity in the target package accepts the intent, nothing is launched and no
        // further event is sent, because success was already logged above.
        if (null != activity!!.packageManager.resolveActivity(shareIntent, 0)) {
            // Request code 0 is used, and this class does not handle the activity result.
            activity.startActivityForResult(shareIntent, 0)
        }
    }

    /**
     * 分享到theheloapp
     */
    fun shareToHelo(uri: Uri?, mine: String) {
        // The install check, reporting and MIME rules match the YouTube path.
        val packageName = "app.buzz.share"
        if (!isAppInstalled(packageName)) {
            // 弹出提示
            ToastUtils.showToastWithDuration(
                activity,
                activity!!.resources.getString(R.string.str_about_us_not_whatsapp)
                    .replace("WhatsApp", "Helo", false),
                0
            )
            reportShareResult("helo", false)
            return
        }
        reportShareResult("helo", true)
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT)
        // The intent names an explicit component, so it resolves only if the target package
        // contains that exact activity class.
        shareIntent.setClassName(
            packageName,
            "com.ss.android.buzz.proxy.MediaIntentReceiveActivity"
        )
        var mime = "text/plain"
        if (uri != null) {
            mime = if (mine.endsWith(".mp4")) {
                "video/*"
            } else {
                "image/*"
            }
            // 分享视频、图片 在这里添加上
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        }
        shareIntent.type = mime

        val text = if (shareInfo == null) "" else shareInfo!!.heloShareText
        val shareLink = buildShareLink(text, "Helo")
        if (!TextUtils.isEmpty(shareLink)) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareLink)
        }

        // 读取uri临时权限
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (null != activity!!.packageManager.resolveActivity(shareIntent, 0)) {
            activity.startActivityForResult(shareIntent, 0)
        }
    }

    /**
     * Reporting follows the same pattern as the YouTube path, under the "ins" label.
     */
    fun shareToInstagramStory(uri: Uri?, mine: String) {
        val packageName = "com.instagram.android"
        if (!isAppInstalled(packageName)) {
            ToastUtils.showToastWithDuration(
                activity,
                activity!!.resources.getString(R.string.str_about_us_not_whatsapp)
                    .replace("WhatsApp", "Instagram", false),
                0
            )
            reportShareResult("ins", false)
            return
        }
        reportShareResult("ins", true)
        // This uses a custom action rather than ACTION_SEND and sets no package, so
        // resolveActivity matches any installed activity that declares this action.
        val shareIntent = Intent("com.instagram.share.ADD_TO_STORY")
        // Unlike the YouTube path, the MIME type is chosen from the suffix even when uri is null,
        // because it is set through setDataAndType together with the uri.
        val mime = if (mine.endsWith(".mp4")) {
            "video/*"
        } else {
            "image/*"
        }
        // 分享视频、图片 在这里添加上
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        shareIntent.setDataAndType(uri, mime)
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT)

        // 读取uri临时权限
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        val text = if (shareInfo == null) "" else shareInfo!!.insShareText
        val shareLink = buildShareLink(text, "Instagram")
        if (!TextUtils.isEmpty(shareLink)) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareLink)
        }

        // 读取uri临时权限
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (null != activity!!.packageManager.resolveActivity(shareIntent, 0)) {
            activity.startActivityForResult(shareIntent, 0)
        }
    }

    /**
     * The install check and the success report follow the story path, under the "insFeed" label.
     */
    fun shareToInstagramFeed(uri: Uri?, mine: String) {
        val packageName = "com.instagram.android"
        if (!isAppInstalled(packageName)) {
            ToastUtils.showToastWithDuration(
                activity,
                activity!!.resources.getString(R.string.str_about_us_not_whatsapp)
                    .replace("WhatsApp", "Instagram", false),
                0
            )
            reportShareResult("insFeed", false)
            return
        }
        reportShareResult("insFeed", true)
        val mime = if (mine.endsWith(".mp4")) {
            "video/*"
        } else {
            "image/*"
        }
        val shareIntent = Intent("com.instagram.share.ADD_TO_FEED")
        shareIntent.setPackage("com.instagram.android")
        shareIntent.setDataAndType(uri, mime)
        // Assigning flags replaces any earlier flags. At this point only the read-URI grant is
        // set.
        shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        // 分享视频、图片 在这里添加上
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)

        val text = if (shareInfo == null) "" else shareInfo!!.insNewShareText
        val shareLink = buildShareLink(text, "InsFeed")
        if (!TextUtils.isEmpty(shareLink)) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareLink)
        }

        if (null != activity!!.packageManager.resolveActivity(shareIntent, 0)) {
            activity.startActivityForResult(shareIntent, 0)
        }
    }

    /**
     * 分享到 Messenger
     */
    fun shareToMessenger(uri: Uri, mime: String, path: String, activity: Activity) {
        // The toast and the launch use the activity parameter, but isAppInstalled still goes
        // through the constructor's activity.
        val packageName = "com.facebook.orca"
        if (!isAppInstalled(packageName)) {
            ToastUtils.showToastWithDuration(
                activity,
                activity.resources.getString(R.string.str_about_us_not_whatsapp)
                    .replace("WhatsApp", "Messenger", false),
                0
            )
            reportShareResult("messenger", false)
            return
        }

        val fileType = if (mime.endsWith(".mp4")) "video/*" else "image/*"

        val text = if (shareInfo == null) "" else shareInfo?.messengerText
        val link = buildShareLink(text, "Messenger")

        val share = Intent("android.intent.action.SEND")
        share.action = Intent.ACTION_SEND
        share.addCategory(Intent.CATEGORY_DEFAULT)
        share.setPackage("com.facebook.orca")
        share.putExtra(Intent.EXTRA_STREAM, uri)
        share.type = fileType
        if (!TextUtils.isEmpty(link)) {
            share.putExtra(Intent.EXTRA_TEXT, link)
        }
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // 读取uri临时权限
        if (null != activity.packageManager.resolveActivity(share, 0)) {
            activity.startActivityForResult(share, 0)
            reportShareResult("Messenger", true)
            return
        }
        reportShareResult("Messenger", false)
    }

    /**
     * 分享到 Sharechat
     */
    fun shareToSharechat(uri: Uri, mime: String, path: String, activity: Activity) {
        // A missing app shows a toast but reports no result. The launch path then mirrors the
        // Messenger method.
        val sharechat = "in.mohalla.sharechat"
        if (!isAppInstalled(sharechat)) {
            ToastUtils.showToastWithDuration(
                activity,
                activity.resources.getString(R.string.str_about_us_not_whatsapp)
                    .replace("WhatsApp", "Sharechat", false),
                0
            )
            return
        }

        val fileType = if (mime.endsWith(".mp4")) "video/*" else "image/*"

        val text = if (shareInfo == null) "" else shareInfo?.snapchatText
        val link = buildShareLink(text, "Sharechat")

        val share = Intent("android.intent.action.SEND")
        share.action = Intent.ACTION_SEND
        share.addCategory(Intent.CATEGORY_DEFAULT)
        share.setPackage(sharechat)
        share.putExtra(Intent.EXTRA_STREAM, uri)
        share.type = fileType
        if (!TextUtils.isEmpty(link)) {
            share.putExtra(Intent.EXTRA_TEXT, link)
        }
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // 读取uri临时权限
        if (null != activity.packageManager.resolveActivity(share, 0)) {
            activity.startActivityForResult(share, 0)
            reportShareResult("Sharechat", true)
            return
        }

        reportShareResult("Sharechat", false)
    }

    /**
     * 分享到 Snapchat
     */
    fun shareToSnapchat(uri: Uri, mime: String, path: String, mActivity: Activity) {
        // Follows the Messenger pattern, using the mActivity parameter for the toast and the
        // launch. Success is logged only when the intent resolves.
        val packageName = "com.snapchat.android"
        if (!isAppInstalled(packageName)) {
            // 弹出提示
            ToastUtils.showToastWithDuration(
                mActivity,
                mActivity.resources.getString(R.string.str_about_us_not_whatsapp)
                    .replace("WhatsApp", "Snapchat", false),
                0
            )
            reportShareResult("Snapchat", false)
            return
        }

        val fileType = if (mime.endsWith(".mp4")) "video/*" else "image/*"

        val text = if (shareInfo == null) "" else shareInfo?.snapchatText
        val shareLink = buildShareLink(text, "Snapchat")

        var share = Intent("android.intent.action.SEND")
        share.action = Intent.ACTION_SEND
        share.addCategory(Intent.CATEGORY_DEFAULT)
        share.setPackage(packageName)
        share.putExtra(Intent.EXTRA_STREAM, uri)
        share.type = fileType
        if (!TextUtils.isEmpty(shareLink)) {
            share.putExtra(Intent.EXTRA_TEXT, shareLink)
        }
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // 读取uri临时权限
        if (null != mActivity.packageManager.resolveActivity(share, 0)) {
            mActivity.startActivityForResult(share, 0)
            reportShareResult("Snapchat", true)
            return
        }

        reportShareResult("Snapchat", false)
    }

    /**
     * 分享到 telegram
     */
    fun shareToTelegram(uri: Uri?, mime: String) {
        // Same flow as the YouTube path. Success is logged once the package is found, and
        // "text/plain" is used with no stream when uri is null.
        var packageName = "org.telegram.messenger"
        if (!isAppInstalled(packageName)) {
            // 弹出提示
            ToastUtils.showToastWithDuration(
                activity,
                activity!!.resources.getString(R.string.str_about_us_not_whatsapp)
                    .replace("WhatsApp", "Telegram", false),
                0
            )
            reportShareResult("telegram", false)
            return
        }
        reportShareResult("telegram", true)
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT)
        shareIntent.setPackage(packageName)
        var finalMime = "text/plain"
        if (uri != null) {
            finalMime = if (mime.endsWith(".mp4")) {
                "video/*"
            } else {
                "image/*"
            }
            // 分享视频、图片 在这里添加上
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        }
        shareIntent.type = finalMime

        val text = if (shareInfo == null) "" else shareInfo!!.telegramText
        val shareLink = buildShareLink(text, "Telegram")
        if (!TextUtils.isEmpty(shareLink)) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareLink)
        }

        // 读取uri临时权限
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (null != activity!!.packageManager.resolveActivity(shareIntent, 0)) {
            activity.startActivityForResult(shareIntent, 0)
        }
    }

    /**
     * 分享到Tiktok
     * 要求参数是mp4文件 path完整路径
     */
    fun shareToTiktok(uri: Uri, mine: String, filePath: String, activity: Activity) {
        // Only names ending in ".mp4" are accepted. Anything else gets a fixed English toast and
        // no result report.
        if (!mine.endsWith(".mp4")) {
            ToastUtils.showToastWithDuration(AppContextHolder.getContext(), "Tiktok: only support videos", 0)
            return
        }

        // 判断是 国际版本 lite版本
        val tiktokPackageName = "com.zhiliaoapp.musically"
        val tiktokLitePackageName = "com.ss.android.ugc.trill"
        val isInstallTiktok =
            isAppInstalled(tiktokPackageName) || isAppInstalled(tiktokLitePackageName)
        if (!isInstallTiktok) {
            // 弹出提示
            ToastUtils.showToastWithDuration(
                AppContextHolder.getContext(),
                AppContextHolder.getContext().getString(R.string.str_about_us_not_whatsapp)
                    .replace("WhatsApp", "Tiktok", false),
                0
            )
            reportShareResult("tiktok", false)
            return
        }
        val shareFilePackageName = tiktokPackageName

        // 将下载的文件改为provider path
        val mediaUri = convertToProviderUri(shareFilePackageName, filePath)
        val tikTopOpenApi: com.bytedance.sdk.open.tiktok.api.TikTokOpenApi = com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory.create(activity)
        val shareRequest = com.bytedance.sdk.open.tiktok.share.Share.Request()

        //构建多媒体资源，用于分享到TikTok
        val medias: ArrayList<String> = ArrayList()
        medias.add(mediaUri)

        val content = MediaContent()

        // A content URI built from a ".mp4" file keeps the file name at its end, so in practice
        // the video branch is taken. The image branch applies only when the string ends otherwise.
        if (mediaUri.endsWith(".mp4")) {
            val videoObj = VideoObject()
            videoObj.mVideoPaths = medias
            content.mMediaObject = videoObj
        } else {
            val videoObj = com.bytedance.sdk.open.tiktok.base.ImageObject()
            videoObj.mImagePaths = medias
            content.mMediaObject = videoObj
        }
        shareRequest.mMediaContent = content

        // 获取分享文本
        val text = if (shareInfo == null) "" else shareInfo!!.tiktokShareText
        val shareLink = buildShareLink(text, "Tiktok")

        val users = ArrayList<String>()
        // The caption-plus-link is sent as the request's single hashtag entry, with "moito" used
        // when it is empty.
        users.add(if (TextUtils.isEmpty(shareLink)) "moito" else shareLink)

        shareRequest.mHashTagList = users

        // Success is logged right after the request is handed to the SDK, without waiting for any
        // outcome from the target app.
        tikTopOpenApi.share(shareRequest)
        reportShareResult("tiktok", true)
    }

    /**
     * 拼接分享文案和链接
     */
    fun buildShareLink(mText: String?, chareChannel: String): String {
        // The result is built from one of three cases. A non-empty caption "Look" gives "Look "
        // followed by shareUrl. An empty caption gives shareContentUrl alone when it differs from
        // shareUrl. Otherwise it gives the utility's default text, a space and shareUrl. The
        // result is then passed through ShareLinkHandler with the channel label. Before
        // applyShareContent runs, both URLs are equal, so an empty caption always takes the
        // default-text case.
        var shareText = mText ?: ""
        var shareLink: String
        if (!TextUtils.isEmpty(mText)) {
            shareLink = "$shareText $shareUrl"
        } else {
            if (shareContentUrl != shareUrl) {
                shareLink = shareContentUrl
            } else {
                shareText = TemplatePreviewShareUtils.getDefaultShareText(mText)
                shareLink = "$shareText $shareUrl"
            }
        }
        shareLink = ShareLinkHandler.handle(shareLink, chareChannel)
        return shareLink
    }

    /**
     * 文件转化为provider path
     */
    fun convertToProviderUri(packageName: String?, filePath: String): String {
        // The authority is the app's package name plus ".provider", so "com.app" gives
        // "com.app.provider". It must match a FileProvider the app registers, or getUriForFile
        // throws.
        try {
            val fileUri = FileProvider.getUriForFile(
                AppContextHolder.getContext(),
                getFileProviderAuthority(AppContextHolder.getContext()),
                File(filePath)
            )
            AppContextHolder.getContext()
                .grantUriPermission(
                    packageName,
                    fileUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            return fileUri.toString()
        } catch (e: Exception) {
        }
        return filePath
    }

    private fun getFileProviderAuthority(context: Context): String {
        return context.applicationContext.packageName + ".provider"
    }

    /**
     * Debug and test builds read a different config key from release builds. The template id is
     * passed as a single "ttid" pair. When the service invokes the callback, applyShareContent
     * overwrites both URLs, and share calls made before that keep the earlier values. If the
     * service is absent, nothing changes.
     */
    fun generateShortLink(ttid: String?) {
        val service =
            ModuleServiceMgr.getService(IBuildShortLinkService::class.java)
        if (service != null) {
            var path = "RELEASE_TEMPLATE_PREVIEW_SHARE_CONFIG"
            if (commonutils.file.BuildFlags.isDebug || commonutils.file.BuildFlags.isTest) {
                path = "debug_template_preview_share_config"
            }
            val jsonPair = listOf(Pair("ttid", ttid))
            service.buildShareContentWithConfig(0, path, { content, url ->
                applyShareContent(
                    ttid,
                    content,
                    url
                )
            }, jsonPair.iterator(), false)
        }
    }

    /**
     * Empty content falls back to defaultUrl with "<ttid>" replaced by the id, so ttid "42" gives
     * a link ending in "42"; that fallback throws if ttid is null. shareUrl takes the returned url
     * when it is non-empty and otherwise copies shareContentUrl. When the two end up equal,
     * buildShareLink treats the service as having given no separate content.
     */
    private fun applyShareContent(ttid: String?, content: String, url: String?) {
        shareContentUrl =
            if (content.isNotEmpty()) content else defaultUrl.replace("<ttid>", ttid!!)
        shareUrl = if (TextUtils.isEmpty(url)) shareContentUrl else url!!
    }

    /**
     * Each call sends one event named Templates_Preview_Page_Share_Result_V1_3_3 with the sns
     * label and "success" or "fail". Template fields are added only when vidTemplate is set, with
     * a null traceId sent as "". The possibly-null constructor activity is passed as the tracking
     * context.
     */
    fun reportShareResult(sns: String, isSuccess: Boolean) {
        val map: MutableMap<String, String> = HashMap()
        map["sns"] = sns
        map["result"] = if (isSuccess) "success" else "fail"
        vidTemplate?.let {
            map["template_name"] = it.title
            map["template_id"] = it.ttid
            map["template_type"] = it.typeName
            map["template_subtype"] = it.subtype
            map["traceId"] = if (it.traceId == null) "" else it.traceId
        }
        EventTracker.getInstance().onKVEvent(activity, "Templates_Preview_Page_Share_Result_V1_3_3", map)
    }

}
