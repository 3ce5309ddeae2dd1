/*
 * Turns main-thread event bus events into dialogs on the home screen. A pop-window list first
 * tries the recommend path, which filters items with modelCode "750", groups them by user type,
 * picks one by a per-type shown history and fetches its template before an editor-service popup is
 * shown. If that path does not start, the "62001" item with the highest configId has its
 * background downloaded and becomes a unite dialog. Update info either schedules a reward dialog
 * followed by the update dialog, or requests pop windows instead. The mutable fields carry the
 * last dialog id, config, show flag and update response between these calls.
 */
package com.dordeno.dorritro.home.page.home

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import commonutils.file.PackageInfoUtils
import com.privatra.dorritro.library.commonutils.PreferenceUtils
import com.dordeno.mobile.platform.support.api.model.AppDialogResponse
import com.dordeno.dorritro.eventbus.OnReceiveUpdateInfoEvent
import com.dordeno.dorritro.home.event.OnPopWindowEvent
import com.dordeno.dorritro.lib.ad.AdIds
import com.dordeno.dorritro.router.ModuleServiceMgr
import app.apk.UserBehaviorStats
import app.apk.ServiceHelper
import com.dordeno.dorritro.utils.NumberUtils
import com.dordeno.dorritro.utils.SimCardUtil
import com.lorlavia.mobile.common.service.RetrofitCallback
import com.lorlavia.mobile.common.service.download.IDownloadListener
import com.lorlavia.mobile.common.service.download.IDownloadService
import com.lorlavia.mobile.tools.service.template.ITemplateService2
import com.lorlavia.mobile.tools.service.template.TemplateListType
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService
import com.selterel.garvotia.module.service.dialog.IDialogService
import com.selterel.garvotia.module.service.update.UpdateVersionResponse
import appcontext.AppContextHolder
import dialogconfig.ExtendInfo
import remoteconfig.ConfigManager
import app.template.SupportApiHelper
import homeevent.HomeShowPopEvent
import homeevent.HomeShowUniteDialogEvent
import io.reactivex.Single
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.event.EventBusHelper

class HomeDialogModel(val context: Context, val homeView: HomeContract.View2) {

    /**
     * Set by showDownloadedDialog before its download starts and read by showUniteDialog, so it
     * can name a dialog whose config was never built; it stays 0 until then.
     */
    var dialogId : Int = 0
    val dialogManager by lazy { ModuleServiceMgr.getService(IDialogService::class.java) }
    /**
     * Replaced when a background download completes; showUniteDialog re-shows whatever was built
     * last, or this empty default if none was built.
     */
    var config: IDialogService.UnitiAppDialogConfig = IDialogService.UnitiAppDialogConfig()
    /**
     * Set only by HomeShowUniteDialogEvent and checked only in showUniteDialog; the show on
     * download completion does not read it.
     */
    var needShow = true
    /**
     * Kept between calls so a later reward dialog posted with a null response still hands the last
     * known update info to the update dialog.
     */
    private var updateVersionResponse: UpdateVersionResponse? = null
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivePopWindowEvent(event: OnPopWindowEvent) {
        if (homeView.isHidden()) {
            return
        }
        if (event.popList.isEmpty()) {
            return
        }
        // Once the recommend path has sent its template request, the "62001" selection below is
        // skipped for this event.
        if (tryShowRecommendPop(event.popList)) {
            return
        }
        // 只取 modelCode 为 62001 的数据，configId 取最大值
        var item = event.popList.get(0);
        // The scan keeps the first element until a "62001" item appears, then prefers larger
        // configIds. For example, with [A("750",5), B("62001",3), C("62001",7)], B replaces A
        // because A is not "62001", and C then replaces B because 7 > 3. With no "62001" item at
        // all, the check below shows nothing.
        for (i in event.popList) {
            if (i.modelCode == "62001" && (item.modelCode != "62001" || i.configId > item.configId)) {
                item = i;
            }
        }
        if (item.modelCode == "62001") {
            showDownloadedDialog(item)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveUpdateInfoEvent(event: OnReceiveUpdateInfoEvent) {
        if (homeView.isHidden()) {
            return
        }
        SupportApiHelper.fetchAndShowContent()
        // While the invited-restart flag is set, posting false clears needShow, which keeps
        // showUniteDialog from showing.
        if (PreferenceUtils.getBoolean(
                context,
                "pre_referrer_invited_restart",
                false
            )
        ) {
            EventBusHelper.getInstance().post(HomeShowUniteDialogEvent.create(false))
        }
        if (event.info != null) {
            // The remote-config market id is used when present; an empty value falls back to this
            // app's own package name.
            var downLoadTarket =
                ConfigManager.getInstance().getString("RELEASE_MARKET_APP_ID_V_2_0")
            if (TextUtils.isEmpty(downLoadTarket)) {
                downLoadTarket = context.packageName
            }
            if (ServiceHelper.getUpdateService()
                    .needShowUpdateDialog(
                        homeView.getActivity(),
                        event.info,
                        downLoadTarket
                    )
            ) {
                // Runs after the current event dispatch finishes, so the hidden state is checked
                // again before the reward dialog is posted.
                Handler(Looper.getMainLooper()).post {
                    if (homeView.isHidden()) {
                        return@post
                    }
                    postRewardDialog(homeView.getActivity(), event.info)
                }
            } else {
                fetchPopWindow()
                // The flag is cleared before the reward dialog is posted, so one flag setting
                // yields one reward dialog here; the null response keeps any stored update info.
                if (PreferenceUtils.getBoolean(
                        context,
                        "pre_referrer_invited_restart",
                        false
                    )
                ) {
                    PreferenceUtils.putBoolean(
                        context,
                        "pre_referrer_invited_restart",
                        false
                    )
                    postRewardDialog(context, null)
                }
            }
        } else {
            // Without update info, only pop windows are requested.
            fetchPopWindow()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeShowPopEvent(event: HomeShowPopEvent) {
        // Passing null leaves the stored updateVersionResponse unchanged.
        postRewardDialog(homeView.getActivity(), null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeShowUniteDialogEvent(event: HomeShowUniteDialogEvent) {
        needShow = event.show
    }

    fun showUniteDialog(){
        if (dialogManager != null && needShow) {
            dialogManager.showUniteDialog(homeView.getActivity(), dialogId, config)
        }
    }

    private fun fetchPopWindow() {
        // Country code and SIM provider both come from the application context, not from the
        // activity.
        val provider = SimCardUtil.getSimProvider(AppContextHolder.getContext())
        SupportApiHelper.fetchAndShowPopWindow(SimCardUtil.getCountryCode(AppContextHolder.getContext()), provider)
    }

    fun postRewardDialog(context: Context, response: UpdateVersionResponse?) {
        if (homeView.getActivity().isFinishing) {
            return
        }
        // Only a non-null response overwrites the field, so an earlier response survives later
        // null calls.
        if (response != null) {
            updateVersionResponse = response
        }
        // The dialog waits 100 ms on the content view, and the activity and hidden state are
        // checked again because either may change during the delay.
        homeView.getContentView().postDelayed(Runnable {
            if (homeView.getActivity() == null || homeView.isHidden() || homeView.getActivity().isFinishing) {
                return@Runnable
            }
            val dialogService = ModuleServiceMgr.getService(IDialogService::class.java)
            // The update dialog is started from the reward dialog's callback, so it always follows
            // the reward dialog.
            dialogService.showRewardDialog(homeView.getActivity()) {
                dialogManager.showUpdateDialog(homeView.getActivity(), updateVersionResponse)
            }
        }, 100)
    }

    fun showDownloadedDialog(info:AppDialogResponse.Item) {
        dialogId = info.vcmConfigId;
        // displayCount stays 0 when extendInfo is null, empty, or parses to null.
        var displayCount :Int = 0
        if (info.extendInfo != null && info.extendInfo.isNotEmpty()) {
            val extendInfo : ExtendInfo? = Gson().fromJson(info.extendInfo, ExtendInfo::class.java);
            if (extendInfo != null) {
                displayCount = extendInfo.getDisplayCount();
            }
        }
        val downloadService = ModuleServiceMgr.getService(IDownloadService::class.java)
        // Without a download service, nothing is shown, but dialogId has already been changed.
        if (null != downloadService) {
            downloadService.downloadFile(info.configUrl, object : IDownloadListener {
                override fun onDownloadProgress(downloadId: String?, progress: Long) {

                }
                override fun onDownloadComplete(downloadId: String?, fileName: String?, filePath: String?, size: Long) {
                    // The download callback thread is not fixed here, so view and dialog work is
                    // moved onto the main looper and skipped if home is hidden by then.
                    Handler(Looper.getMainLooper()).post {
                        if (homeView.isHidden()) {
                            return@post
                        }
                        // The built config is stored in the field, so showUniteDialog can show the
                        // same dialog again later. The local file path becomes the background.
                        config = IDialogService.UnitiAppDialogConfig()
                            .setDialogId(info.vcmConfigId)//弹窗id
                            .setBackgroudResUrl(filePath)//背景图片
                            .setBtnDesc(info.configTitle)//按钮描述
                            .setDialogDesc(info.configDetail)//弹窗描述
                            .setDisplayCount(displayCount)//最大出现次数
                            .setConfigId(info.configId)
                            .setListener(PreloadDialogListener(info, this@HomeDialogModel))

                        val map: HashMap<String, String> = HashMap()
                        map["title"] = info.configTitle
                        UserBehaviorStats.getInstance().onKVEvent(
                            homeView.getActivity(),
                            "Rec_Dialog_Show",
                            map
                        )
                        // This call is not gated by needShow.
                        dialogManager.showUniteDialog(homeView.getActivity(), info.vcmConfigId, config)
                    }
                }

                // A failed or paused download produces no dialog and no retry.
                override fun onDownloadFailed(downloadId: String?, errorCode: Int, errorMessage: String?) {
                }

                override fun onDownloadPause() {
                }

            })
        }
    }

    /**
     * Returns true as soon as the template request is sent, not when the popup is shown. A request
     * that later fails still counts as handled for the caller.
     */
    private fun tryShowRecommendPop(popList: MutableList<AppDialogResponse.Item>?): Boolean {
        // The default of -1 marks "never shown"; NumberUtils.isRecent decides whether the last
        // show is too close to allow another.
        val time = PreferenceUtils.getLong(SP_KEY_LAST_SHOW_RECOMMEND_POP_TIME, -1L)
        if (NumberUtils.isRecent(time)) {
            return false
        }
        val gson = Gson()
        val now = System.currentTimeMillis()
        if (null == popList) {
            return false
        }
        val itemList = arrayListOf<AppDialogResponse.Item>()
        for (item in popList) {
            // Keeps only "750" items whose expireTime, in epoch milliseconds, is still in the
            // future.
            if (null != item.modelCode
                && "750" == item.modelCode
                && now < item.expireTime
            ) {
                itemList.add(item)
            }
        }
        if (itemList.isEmpty()) {
            return false
        }
        val installTime = PackageInfoUtils.getInstallTime(
            AppContextHolder.getContext(),
            AppContextHolder.getContext().packageName
        )
        val before7Day = NumberUtils.isNewUser(installTime, System.currentTimeMillis())
        // Bucket "1" is used when isNewUser says the install is recent, otherwise "2"; bucket "0"
        // is the fallback below.
        val type = if (before7Day) "1" else "2"

        val map = hashMapOf<String, MutableList<AppDialogResponse.Item>>()
        for (item in itemList) {
            // Items whose extendInfo parses to null are skipped; the rest are grouped by
            // getUserType().
            val extendInfo = gson.fromJson<ExtendInfo>(item.extendInfo, ExtendInfo::class.java) ?: continue
            map.getOrPut(extendInfo.getUserType()) { arrayListOf() }.add(item)
        }

        // Example: for a new user where only bucket "0" exists, map["1"] is null, pickDialogItem
        // returns null, and the "0" bucket is tried next. Each pick writes that bucket's history
        // even if the request below never succeeds.
        var item = pickDialogItem(type, map[type])
        if (null == item) {
            item = pickDialogItem("0", map["0"])
        }
        if (null == item) {
            return false
        }
        // eventContent must be a JSON object with a "ttid" member; if it is not, false is returned
        // before any request is made.
        val jsonElement = JsonParser.parseString(item.eventContent) ?: return false
        val jsonObject = jsonElement.asJsonObject ?: return false
        val ttid = jsonObject.get("ttid") ?: return false
        val pickIdString = ttid.asString ?: return false

        val vidTemplateService = ModuleServiceMgr.getService(ITemplateService2::class.java)
        // Both ids come from TemplateListType.mAst and are passed as strings.
        val tcid = TemplateListType.mAst.tcid
        val subtcid = TemplateListType.mAst.subtcid
        val itemData: AppDialogResponse.Item = item
        vidTemplateService.getVidTemplateAsync(
            false,
            pickIdString,
            tcid.toString(),
            subtcid.toString(),
            object : RetrofitCallback<VidTemplate?>() {
                override fun onError(code: Int, msg: String) {
                    super.onError(code, msg)
                }

                override fun onFinish() {
                    super.onFinish()
                }

                override fun onSuccess(vidTemplate: VidTemplate?) {
                    if (null != vidTemplate) {
                        // The template's ttid and traceId are copied into AdIds; a null traceId
                        // becomes an empty string.
                        AdIds.admobId = vidTemplate.ttid
                        AdIds.fbanId = vidTemplate.traceId ?: ""
                        Single.create<Any> {
                            // The timestamp is saved only on a non-null template, so the
                            // recent-show check at the top throttles only popups that reached this
                            // point.
                            PreferenceUtils.putLong(SP_KEY_LAST_SHOW_RECOMMEND_POP_TIME, System.currentTimeMillis())

                            val editorService = ModuleServiceMgr.getService(
                                IEditorService::class.java
                            )
                            editorService?.showRecommendPopupWindow(
                                homeView.getActivity(), homeView.getContentView(),
                                itemData.vcmConfigId, itemData.configTitle, itemData.configDetail,
                                vidTemplate
                            )
                        }.subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe()
                    }
                }
            })
        // Returned synchronously, before the callback runs.
        return true
    }

    private fun pickDialogItem(
        userType: String,
        itemList: MutableList<AppDialogResponse.Item>?
    ): AppDialogResponse.Item? {
        // The history key includes the user type, so each bucket keeps its own list of shown
        // vcmConfigIds.
        if (null == itemList || itemList.isEmpty()) {
            return null
        }
        val key = "user_type_${userType}_history_show_config_id_list_key"
        val gson = Gson()
        // Sorts ascending by modelIndex. sortedWith is stable, so equal indices keep their input
        // order.
        val realList = itemList.sortedWith(object : Comparator<AppDialogResponse.Item> {
            override fun compare(
                left: AppDialogResponse.Item,
                right: AppDialogResponse.Item
            ): Int {
                if (left.modelIndex > right.modelIndex) {
                    return 1
                } else if (left.modelIndex < right.modelIndex) {
                    return -1
                }
                return 0
            }
        })
        val showListJson = PreferenceUtils.getString(key, "")
        // With no history yet, the lowest-modelIndex item is chosen and recorded.
        if (null == showListJson || showListJson.isEmpty()) { // 首次使用，取配置的第一条弹窗
            // 更新 已展示弹窗列表
            PreferenceUtils.putString(
                key,
                gson.toJson(listOf(realList[0].vcmConfigId))
            )
            return realList[0]
        } else { // 需要从已生效的弹窗配置中，取未展示的一条
            val type = object : TypeToken<MutableList<Int>?>() {}.type
            val showList: MutableList<Int>? = try {
                gson.fromJson(showListJson, type)
            } catch (e: Exception) {
                // Unparseable history is deleted and treated as empty, which leads to the reset
                // branch below.
                PreferenceUtils.remove(key)
                mutableListOf()
            }
            val showedList = if (null != showList && showList.isNotEmpty()) showList else null
            if (null != showedList) {
                val shouldShowList = arrayListOf<AppDialogResponse.Item>()
                // Example: sorted ids [10,20,30] with history [10] give candidates [20,30]. The
                // last one, 30, is chosen and the history becomes [10,30]; the next call picks 20.
                // Once every id is in the history, null is returned and the bucket stays exhausted
                // until new ids arrive.
                for (item in realList) {
                    if (!showedList.contains(item.vcmConfigId)) {
                        shouldShowList.add(item)
                    }
                }
                // 需要取最后一条未展示的
                val shouldShowItem = if (shouldShowList.isNotEmpty()) shouldShowList.last() else null
                // 更新 已展示弹窗列表
                shouldShowItem?.let {
                    showedList.add(it.vcmConfigId)
                    PreferenceUtils.putString(key, gson.toJson(showedList))
                }
                return shouldShowItem
            } else {
                // 如果 SP 里面 用于 标记已展示列表 的数据发生了丢失，从头来
                PreferenceUtils.putString(
                    key,
                    gson.toJson(listOf(realList[0].vcmConfigId))
                )
                // Empty history restarts from the first sorted item and resets the stored list to
                // that one id.
                return realList[0]
            }
        }
    }

    companion object {
        /**
         * Preference key holding the epoch-millisecond time of the last recommend popup.
         */
        const val SP_KEY_LAST_SHOW_RECOMMEND_POP_TIME = "key_last_show_recommend_pop_time"
        const val CODE_SHOW_RECOMMEND_POPUP_WINDOW = "750"

    }
}
