/*
 * Coordinates the home screen's startup and event handling between a HomeContract view and a
 * HomeDataModel. start() loads the language, initializes Firebase and sets up the device id. It
 * then either runs initStartupTasks() at once or shows a privacy popup whose positive button runs
 * it. Push intents, from the launch intent or from onNewIntent, go first to the data model, then
 * are logged, cleared and forwarded to the notification service. onViewStart waits 1.5 seconds
 * before acting on a stored deeplink or splash-ad payload, and observers are registered in
 * onViewCreate and unregistered in onViewDestroy.
 */
package com.dordeno.dorritro.home.page.home

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.privatra.dorritro.library.commonutils.PreferenceUtils
import com.dordeno.dorritro.entity.PermissionChangeEvent
import com.dordeno.dorritro.eventbus.LanguageChangeEvent
import com.dordeno.dorritro.eventbus.LocalPushEvent
import com.dordeno.dorritro.eventbus.NetworkErrorEvent
import com.dordeno.dorritro.helper.VvcAiFxHelper
import com.dordeno.dorritro.home.manager.PrivacyPolicyManager
import com.dordeno.dorritro.home.page.PrivacyPopupDialog
import com.dordeno.dorritro.home.viewmodel.TemplateListViewModel
import com.dordeno.dorritro.router.ModuleServiceMgr
import com.dordeno.dorritro.task.getBackgroundExecutor
import com.dordeno.dorritro.task.getTaskExecutor
import app.apk.UserBehaviorStats
import app.home.model.HomeDataModel
import com.dordeno.dorritro.utils.LaunchTaskUtils
import com.dordeno.dorritro.utils.PushBlockChecker
import com.dordeno.dorritro.utils.QueryParamUtils
import app.apk.ServiceHelper
import com.dordeno.dorritro.utils.SimCardUtil
import app.apk.TodoDispatcher
import com.lorlavia.mobile.common.service.RetrofitCallback
import com.lorlavia.mobile.tools.service.template.ITemplateService2
import com.selterel.garvotia.module.service.multivideo.MaterialInfoBean
import com.selterel.garvotia.module.service.notification.INotificationService
import com.selterel.garvotia.module.service.notification.push.PushMsgIntent
import appcontext.AppContextHolder
import device.DeviceIdManager
import app.event.EventBusHelper
import export.ExportUtils
import io.reactivex.Observable
import app.template.SupportApiHelper
import music.TopMusicManager
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import push.PushReporter
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

class HomePresenter(context: Context, homeView: HomeContract.View2, dataModel: HomeDataModel) :
  HomeContract.Presenter {

  /**
   * Shared by every presenter instance: a language change sets it to false, markNeedRefresh sets
   * it to true, and needsRefresh returns it.
   */
  companion object {
    var isReport = true
  }

  val context: Context = context
  val homeView: HomeContract.View2 = homeView
  val dataModel: HomeDataModel = dataModel
  val APP_PACKAGE_SHORT_NAME = "Moito"

  /**
   * Event-bus subscriber owned by the presenter; all three handlers run on the main thread, and
   * registerObservers registers it on both the secondary and the default bus.
   */
  class EventBusObserver(
    val homePresenter: HomePresenter,
    val homeView: HomeContract.View2
  ) {

    /**
     * Reloads the language through the data model, then resets the music managers, the effect
     * helper and the template caches so content is fetched again in the new language; isReport is
     * cleared before the view is told.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLanguageChangedChanged(languageChangeEvent: LanguageChangeEvent) {
      homePresenter.refreshHomeData()
      TopMusicManager.getPrimaryInstance().reset()
      TopMusicManager.getSecondaryInstance().reset()
      VvcAiFxHelper.reset()
      TemplateListViewModel.dataHub.clear()
      ModuleServiceMgr.getService(ITemplateService2::class.java)?.clearRamCache()
      isReport = false
      homeView.onLanguageChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkErrorEvent(event: NetworkErrorEvent) {
      // Builds a flat string map for the stats event; a null error message becomes an empty string
      // and the code is turned into text.
      val paramMap = HashMap<String, String>()
      paramMap["url"] = event.url
      paramMap["errorMsg"] = event.errorMessage?:""
      paramMap["errorCode"] = event.errorCode.toString()
      UserBehaviorStats.getInstance().onKVEvent(homePresenter.context, "App_Network_Error", paramMap)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPermissionUpdateEvent(event: PermissionChangeEvent) {
      // Framework init is moved to a background executor so this main-thread handler returns at
      // once; any Throwable is printed and swallowed, so a failed init does not break event
      // dispatch.
      getBackgroundExecutor().execute {
        try {
          ServiceHelper.getToolsService().initToolsFramework()
        } catch (e: Throwable) {
          e.printStackTrace()
        }
      }
    }
  }

  /**
   * Returns the SHA-1 of the first signing certificate as uppercase hex pairs, each followed by a
   * colon; for example, bytes 0x0A and 0xFF give "0A:FF:" with the trailing colon kept. Returns
   * null if the package or digest lookup throws.
   */
  fun getSignatureSha1(context: Context): String? {
    try {
      val packageInfo = context.packageManager
        .getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
      val signature = packageInfo.signatures!![0].toByteArray()
      val messageDigest = MessageDigest.getInstance("SHA1")
      val digest = messageDigest.digest(signature)
      val hexString = StringBuilder()
      for (b in digest) {
        // Masking with 0xFF turns negative bytes into 0..255, and single-digit results get a
        // leading zero so every byte takes two characters.
        val hex = Integer.toHexString(b.toInt() and 0xFF).uppercase(Locale.US)
        if (hex.length == 1) {
          hexString.append("0")
        }
        hexString.append(hex).append(":")
      }
      return hexString.toString()
    } catch (e: PackageManager.NameNotFoundException) {
      e.printStackTrace()
    } catch (e: NoSuchAlgorithmException) {
      e.printStackTrace()
    }
    return null
  }

  /**
   * Lazy, so both observers are built on first registration and the same instances are later
   * unregistered.
   */
  val homeEventBusObserver by lazy {
    EventBusObserver(this, homeView)
  }
  val homeDialogEventBusObserver by lazy {
    HomeDialogModel(context, homeView)
  }

  /**
   * Taken from the view on first use, so it must not be read before the view can supply its host
   * activity.
   */
  val activity by lazy {
    homeView.getHostActivity()
  }

  override fun onViewCreate() {
    registerObservers()
  }

  override fun onViewStart() {
    // Waits 1500 ms and then reads any stored deeplink or splash-ad payload on the main thread.
    Observable.just(true).delay(1500, TimeUnit.MILLISECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(AndroidSchedulers.mainThread()).subscribe {
        handleDeepLinkOrSplashAd()
      }
  }

  override fun onNewIntent(intent: Intent?) {
    // The view's intent is replaced before either handler runs, so later reads of homeView.intent
    // see the new one.
    homeView.intent = intent
    dataModel.handlePushIntent(intent)
    handlePushIntent(intent)
  }

  /**
   * Reads push extras and sorts the intent into two cases: a push click, which is logged and
   * passed to the notification service, or a plain launch, which only forwards an optional tab
   * value to the view.
   */
  private fun handlePushIntent(intent: Intent?) {
    if (intent == null) return
    intent.extras?.run {
      val todoCode = getInt("event_todo_code", 0)
      val todoContent = getString("event_todo_content")
      val xyMsgId = getString("unique_messageid")
      val xyMsgTag = getString("xy_message_tag")
      val messageId = getString("event_message_id")
      val messageType = getString("message_type")

      // A missing or empty push_type is treated as FCM.
      val pushType = getString("push_type").run {
        if (TextUtils.isEmpty(this)) {
          "FCM"
        } else {
          this
        }
      }
      // A non-empty event_message_id marks the intent as a push click.
      if (!TextUtils.isEmpty(messageId)) {
        val params = HashMap<String, String>()
        params["xyMsgId"] = xyMsgId?:""
        params["todoCode"] = todoCode.toString()
        params["todoContent"] = todoContent?:""
        params["xyMsgTag"] = xyMsgTag?:""
        params["messageType"] = messageType?:"notification_msg"
        params["pushChannel"] = pushType?:""
        UserBehaviorStats.getInstance().onKVEvent(context, "App_Push_Click", params)
        // The extras are swapped for an empty bundle and written back to the view, so the same
        // click is not handled again when the intent is read later, for example by
        // initStartupTasks.
        intent.replaceExtras(Bundle())
        homeView.intent = intent
        val service = ModuleServiceMgr.getService(
          INotificationService::class.java
        )
        if (service != null) {
          // The source is fixed to "push", and the second argument is passed as an empty string.
          val pushMsgIntent = PushMsgIntent(
            todoCode,
            "",
            todoContent,
            messageId,
            xyMsgId,
            xyMsgTag,
            "push"
          )
          // The context is passed only if it is an Activity; otherwise the service receives null.
          service.handlerMsgEvent(context as? Activity, pushMsgIntent)
          reportPushClick(service, pushMsgIntent, messageType ?: "notification_msg", pushType ?: "")
          EventBusHelper.getDefaultBus().post(LocalPushEvent("type_close"))
        }
      } else {
        val tabData = getString("mainactivity_tab_data", "")
        homeView.setMainActivityTabData(tabData)
      }
    }
  }

  override fun onViewPause() {
  }

  override fun onViewDestroy() {
    unregisterObservers()
  }

  override fun releaseOnFinish() {
    // Dialog cleanup runs only when the host activity is finishing.
    if (activity.isFinishing) {
      homeDialogEventBusObserver.dialogManager.callOnDestroy()
    }
  }

  override fun needsRefresh(): Boolean {
    return isReport
  }

  override fun markNeedRefresh(bln: Boolean) {
    isReport = true
  }

  override fun loadMaterialList(
    videoId: Long, retrofitCallback: RetrofitCallback<List<MaterialInfoBean>>
  ) {
    SupportApiHelper.fetchTemplateInfo(videoId, retrofitCallback)
  }

  private fun initStatistics() {
    ExportUtils.init(AppContextHolder.getContext(), APP_PACKAGE_SHORT_NAME)
    ExportUtils.start(AppContextHolder.getContext())
  }

  // deeplink参数和开屏广告参数解析
  private fun handleDeepLinkOrSplashAd() {
    // Does nothing while no community value is stored and a SIM card is detected; the stored
    // deeplink and splash data are then left in place.
    if (TextUtils.isEmpty(
        PreferenceUtils.getString(context, "system_select_community_en", "")
      ) && SimCardUtil.checkSimCard(context)
    ) {
      return
    }
    val deeplinkUrl = PreferenceUtils.getString(context, "deeplink_uri_query", "")
    if (!TextUtils.isEmpty(deeplinkUrl)) {
      val eventInfoMap = QueryParamUtils.toMap(deeplinkUrl)
      val eventTodo = (eventInfoMap["todoCode"] as? String)?.toIntOrNull()
      if (eventTodo != null) {
        TodoDispatcher.dispatchTodo(
          activity,
          eventTodo,
          eventInfoMap["todoContent"] as String?,
          "deeplink"
        )
      }
      PreferenceUtils.remove(context, "deeplink_uri_query")
    } else {
      // The splash-ad payload is JSON; optInt returns 0 when eventType is absent, and that 0 is
      // still dispatched.
      val splashAdInfo = PreferenceUtils.getString(
        "DC_KEY_SPLASH_AD_DATA", ""
      )
      if ((TextUtils.isEmpty(splashAdInfo))) {
        return
      }
      try {
        val jsonObject = JSONObject(splashAdInfo)
        val adEventType = jsonObject.optInt("eventType")
        val adEventContent = jsonObject.optString("eventContent")
        // For this one event type, an extra Templates_List_Enter event is logged before the
        // dispatch.
        if (adEventType == 630007) {
          val paramMap = HashMap<String, String>()
          paramMap["from"] = "startup_banner"
          UserBehaviorStats.getInstance().onKVEvent(activity, "Templates_List_Enter", paramMap)
        }
        TodoDispatcher.dispatchTodo(
          activity,
          adEventType, adEventContent, "startup_banner"
        )
      } catch (e: Exception) {
      }
      // Removed whether or not parsing succeeded, so a malformed payload is used up once instead
      // of being retried.
      PreferenceUtils.remove("DC_KEY_SPLASH_AD_DATA")
    }
  }

  private fun initDeviceId() {
    val deviceId = PreferenceUtils.getString(
      context,
      "device_id",
      ""
    )
    // With no stored id a new one is requested; otherwise the stored id is handed to the data
    // model.
    if (TextUtils.isEmpty(deviceId)) {
      DeviceIdManager.requestDeviceId()
    } else {
      dataModel.updateDeviceId(deviceId)
    }
  }

  override fun start() {
    dataModel.initLanguage()
    dataModel.initFirebase()
    initDeviceId()
    dataModel.refreshFacebookUserProperties()
    // When the privacy popup is shown, startup tasks wait for its positive button.
    if (showPermissionDialogIfNeeded()) return
    initStartupTasks()
  }

  /**
   * init anything after privacy policy dialog is accepted (or when no dialog is needed)
   */
  fun initStartupTasks() {
    // Timing: the tools framework and statistics go to the task executor at once, the update check
    // is posted at 800 ms, delayed init at 1000 ms, and the push-tag update at 2000 ms, then
    // handed to the executor.
    val tm = getTaskExecutor()

    // 延迟执行的低优先级任务
    homeView.contentView.postDelayed({
      LaunchTaskUtils.runDelayedInit(context);
    }, 1000)
    homeView.contentView.postDelayed({
      ServiceHelper.getUpdateService().reset()
      ServiceHelper.getUpdateService().checkUpdate(context)
    }, 800)

    // 高优 -- 立即执行
    tm.execute {
      try {
        ServiceHelper.getToolsService().initToolsFramework()
      } catch (e: Throwable) {
        e.printStackTrace()
      }
    }
    tm.execute {
      initStatistics()
    }
    // 低优先级 -- 延迟两秒
    homeView.contentView.postDelayed({
      tm.execute {
        dataModel.updatePushTags()
      }
    }, 2000)

    // The launch intent goes through the same two-step push handling as onNewIntent.
    dataModel.handlePushIntent(homeView.intent)
    handlePushIntent(homeView.intent)
    // When push is forbidden, the Firebase installation and messaging token are deleted on a
    // background thread; failures, whether in submitting the task or in the deletes, are only
    // printed.
    if (PushBlockChecker.isPushForbidden()) {
      try {
        getBackgroundExecutor().execute {
          try {
            FirebaseInstallations.getInstance().delete()
            FirebaseMessaging.getInstance().deleteToken()
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  /**
   * @return true if the privacy dialog has been shown, false otherwise
   */
  private fun showPermissionDialogIfNeeded(): Boolean {
    if (!PrivacyPolicyManager.shouldShowPopup()) return false
    PrivacyPopupDialog(
      context,
      PrivacyPolicyManager.getPrivacyInfoOrDefault()
    ) { _, which ->
      if (which == DialogInterface.BUTTON_POSITIVE) {
        initStartupTasks()
      } else {
        Process.killProcess(Process.myPid())
        exitProcess(0)
      }
    }.show()
    return true
  }

  override fun reportAppInfo() {
    val params = HashMap<String, String>()
    val shaKey = getSignatureSha1(context)
    // Falls back to a fixed placeholder when the signature cannot be read.
    params["sha1"] = shaKey ?: "UNKONW"
    UserBehaviorStats.getInstance().onKVEvent(activity, "EVENT_APP_INFO", params)
  }

  override fun registerObservers() {
    // The same observer is registered on two buses; unregisterObservers undoes these three calls.
    EventBusHelper.getSecondaryBus().register(homeEventBusObserver)
    EventBusHelper.getDefaultBus().register(homeEventBusObserver)
    EventBusHelper.getDefaultBus().register(homeDialogEventBusObserver)
  }

  override fun unregisterObservers() {
    EventBusHelper.getSecondaryBus().unregister(homeEventBusObserver)
    EventBusHelper.getDefaultBus().unregister(homeEventBusObserver)
    EventBusHelper.getDefaultBus().unregister(homeDialogEventBusObserver)
  }

  fun refreshHomeData() {
    dataModel.initLanguage()
  }

  private fun reportPushClick(service: INotificationService, msgIntent: PushMsgIntent, messageType: String?, pushChannel: String?) {
    val todoCode: Int = msgIntent.todoCode
    val from = msgIntent.from
    val todoContent = msgIntent.todoContent
    val msgId = msgIntent.msgId
    val xyMsgId = msgIntent.strXYMsgId
    val strMsgTag = msgIntent.msgTag
    if (!TextUtils.isEmpty(msgId) && msgId.equals(
        "NOTIFICATION_TYPE_LOCAL",
        ignoreCase = true
      )
    ) {
      var videoId: Long = 0
      if (!TextUtils.isEmpty(todoContent)) {
        try {
          val jsonObject = JSONObject(todoContent)
          videoId = jsonObject.optLong("puid")
        } catch (e: JSONException) {
          e.printStackTrace()
        }
      }
      val paramMap: HashMap<String, String> = HashMap()
      paramMap["videoId"] = videoId.toString()
      UserBehaviorStats.getInstance().onKVEvent(context, "EVENT_LOCAL_NOTIFICAITON_CLICK", paramMap)
    } else {
      // For remote pushes, the style comes from preferences, defaulting to 0, and the optional
      // fields are added only when they are non-empty.
      val pushStyle: Int = PreferenceUtils.getInt(context, "SP_KEY_PUSH_STYLE", 0)
      val paramMap: HashMap<String, String> = HashMap()
      val type: String = service.checkPushType(todoCode)
      paramMap["type"] = type
      paramMap["todoCode"] = todoCode.toString()
      paramMap["msgId"] = msgId
      paramMap["from"] = from
      paramMap["msgStyle"] = pushStyle.toString()
      if (!TextUtils.isEmpty(xyMsgId)) {
        paramMap["vcm_msgid"] = xyMsgId
      }
      if (!TextUtils.isEmpty(strMsgTag)) {
        paramMap["tag"] = strMsgTag
      }
      if (!TextUtils.isEmpty(messageType)) {
        paramMap["messageType"] = messageType!!
      }
      if (!TextUtils.isEmpty(pushChannel)) {
        paramMap["pushChannel"] = pushChannel!!
      }
      UserBehaviorStats.getInstance().onKVEvent(context, "App_Push_notification_Click", paramMap)
      // Maps the channel name to a numeric id for PushReporter; any other value, including empty,
      // maps to 0, and a missing xyMsgId is sent as "-1".
      val channelId = when(pushChannel) {
        "FCM" -> 6
        "MIPUSH" -> 4
        else -> 0
      }
      PushReporter.reportClick(2, if (TextUtils.isEmpty(xyMsgId)) "-1" else xyMsgId, channelId)
    }
  }
}
