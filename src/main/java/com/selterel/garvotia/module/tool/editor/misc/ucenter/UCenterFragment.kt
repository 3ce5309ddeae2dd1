/*
 * Shows a creator's profile page: a header first filled from the fragment arguments and then
 * replaced by fetched creator data, a two-column staggered grid of that creator's templates, a
 * link to the creator's social platform, and a back-press interstitial. afterInject runs the setup
 * in a fixed order: read arguments, build the grid, request the template list, request creator
 * info, then prepare the ad. The template-list callback converts each server bean into a
 * VidTemplate, replaces the adapter data and schedules an exposure pass. Exposure passes also run
 * on scroll idle and in onResume; they are throttled by lastRecordTime and deduplicated by ttid
 * through exposureTagCache. The cancelAdPreLoad flag set in initAd decides what onBack and
 * onDestroy do with the shared ad helper.
 */
package com.selterel.garvotia.module.tool.editor.misc.ucenter

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dordeno.dorritro.ad.CreatorBackAdPresenterHelper
import com.dordeno.dorritro.lib.ad.AdListener2
import adclient.AdIdConfig
import app.base.core.permission.PermissionDialogConfig
import app.base.core.permission.XYPermissionConstant
import app.apk.UserBehaviorStats
import com.privatra.dorritro.library.commonutils.DimenUtils as DensityUtils
import app.image.GlideUtils
import app.image.ImageOptions
import app.editor.slideshow.ui.page.home.creator.ucenter.UCenterTemplateAdapter
import appcontext.AppContextHolder
import routing.RouterBranch
import routing.RouteService
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.dordeno.dorritro.base.BaseFragment
import com.dordeno.dorritro.base.XYPermissionHelper
import com.dordeno.dorritro.base.XYPermissionProxyFragment
import com.dordeno.dorritro.entity.UCreator
import com.dordeno.dorritro.kotlinext.addScrollStateListener
import com.dordeno.dorritro.router.ModuleServiceMgr
import com.dordeno.dorritro.wiget.SafeStaggeredGridLayoutManager
import com.dordeno.wecycle.module.db.entity.TemplatePackage
import com.lorlavia.lib.annotation.LeafType
import com.lorlavia.mobile.common.service.RetrofitCallback
import com.lorlavia.mobile.tools.service.template.TemplateServiceUtils
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService
import com.selterel.garvotia.module.service.pay.IModulePayService
import com.selterel.garvotia.module.tool.editor.R
import com.selterel.garvotia.template.net.TemplateProxy
import com.dordeno.dorritro.wiget.DorriTroTitleView
import java.util.LinkedList
import kotlin.math.abs
import kotlin.math.min

/**
 * Declares this fragment as a FRAGMENT leaf with scheme "tool/UCenterFragment" in the named router
 * branch.
 */
@RouteService(
    leafType = LeafType.FRAGMENT,
    scheme = "tool/UCenterFragment",
    branch = RouterBranch(name = "com.selterel.garvotia.module.tool.editor.misc.ModuleToolEditorRouterMap")
)
class UCenterFragment : BaseFragment() {
    val TAG = "UCenterFragment"
    /**
     * Each of these getters calls requireView() and findViewById on every access, so they throw
     * IllegalStateException before the view exists or after it is destroyed.
     */
    private val titleView get() = requireView().findViewById<DorriTroTitleView>(R.id.titleView)
    private val imageViewAvatarSlide get() = requireView().findViewById<android.widget.ImageView>(R.id.imageViewAvatarSlide)
    private val textViewUserName get() = requireView().findViewById<android.widget.TextView>(R.id.textViewUserName)
    private val textViewDesc get() = requireView().findViewById<android.widget.TextView>(R.id.textViewDesc)
    private val layoutPlatform get() = requireView().findViewById<View>(R.id.layoutPlatform)
    private val imageViewPlatform get() = requireView().findViewById<android.widget.ImageView>(R.id.imageViewPlatform)
    private val recyclerTemplates get() = requireView().findViewById<RecyclerView>(R.id.recyclerTemplates)
    /**
     * Set from the "creatorId" argument, which defaults to "" when the key is missing. It stays
     * null only when there are no arguments at all; requestCreatorInfo then sends nothing, and the
     * list request receives null.
     */
    var creatorId: String? = null
    /**
     * Holds the fetched creator once requestCreatorInfo succeeds; the arguments-based header never
     * sets it.
     */
    var creator: UCreator? = null

    /**
     * Time in milliseconds of the last exposure pass that got past the checks, used for the
     * one-second throttle in recordTemplateExposure.
     */
    private var lastRecordTime: Long = 0
    /**
     * Lazy because it needs requireContext(); initRecyclerView is its first use, so it is created
     * while the fragment is attached.
     */
    val adapter by lazy { UCenterTemplateAdapter(requireContext()) }

    /**
     * ttid strings already reported as Template_Exposure, so each template is reported at most
     * once per fragment instance.
     */
    private val exposureTagCache = HashSet<String>(16)

    override fun afterInject() {
        titleView.setLeftIconClickListener1 {
            callActivityBack()
        }
        titleView.background.alpha = 0
        arguments?.let { arg ->
            creatorId = arg.getString("creatorId", "")
            // Fills the header from the arguments at once, so it is not blank while
            // requestCreatorInfo is in flight; a successful fetch overwrites it.
            bindCreatorUI(arg)
        }
        // The grid and its adapter are set up before either request starts, so the list callback
        // always finds an attached adapter.
        initRecyclerView()
        requestTemplateList()
        requestCreatorInfo()
        initAd()
    }

    /**
     * Reads the keys "avatarUrl", "nickname" and "selfIntro", each defaulting to "". The avatar is
     * center-cropped, then rounded with 40dp corners. It leaves the platform row and the creator
     * field unchanged.
     */
    private fun bindCreatorUI(creator: Bundle) {
        val avatar = creator.getString("avatarUrl", "")
        GlideUtils.loadWithOptionsOnly(
            imageViewAvatarSlide,
            avatar,
            ImageOptions.create()
                .setTransformation(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(DensityUtils.dp2px(40f))
                    )
                )
                .setPlaceholderId(R.drawable.mast_edit_avatar_creator_default)
        )
        textViewUserName.text = creator.getString("nickname", "")
        textViewDesc.text = creator.getString("selfIntro", "")
    }

    /**
     * Stores the creator, redraws the header with a different placeholder, and decides whether the
     * platform row is shown and where a tap on it leads.
     */
    private fun bindCreatorUI(creator: UCreator) {
        this.creator = creator
        GlideUtils.loadWithOptionsOnly(
            imageViewAvatarSlide,
            creator.avatarUrl ?: "",
            ImageOptions.create()
                .setTransformation(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(DensityUtils.dp2px(40f))
                    )
                )
                .setPlaceholderId(R.drawable.lorlavia_user_personal_default_no_gender)
        )
        textViewUserName.text = creator.nickname ?: ""
        textViewDesc.text = creator.extendInfo?.selfIntro ?: ""
        val platformId = creator.extendInfo?.platform?.platformId
        // The row is shown only when both platformId and platformName are non-null. In every other
        // case control falls through to the INVISIBLE line below, which hides the row but keeps
        // its layout space.
        if (platformId != null) {
            val platformName = creator.extendInfo?.platform?.platformName
            if (platformName != null) {
                layoutPlatform.visibility = View.VISIBLE
                imageViewPlatform.setImageResource(
                    when (creator.extendInfo?.platform?.platformType) {
                        31 -> R.drawable.lorlavia_instagram_16
                        26 -> R.drawable.lorlavia_youtube_16
                        else -> R.drawable.lorlavia_facebook_16
                    }
                )
                layoutPlatform.setOnClickListener {
                    // Read again at tap time from the captured creator. Only types 31, 26 and 28
                    // open anything; any other type only reports "social_media".
                    val platformId = creator.extendInfo?.platform?.platformId
                    reportOperation("social_media")
                    when (creator.extendInfo?.platform?.platformType) {
                        31 -> {
                            // The first intent is pinned to the app package. If that app is not
                            // installed, startActivity throws ActivityNotFoundException, and the
                            // catch opens the web URL with no package set. The fallback
                            // startActivity has no catch around it.
                            try {
                                val uri: Uri = Uri.parse("http://instagram.com/_u/$platformId")
                                val likeIng = Intent(Intent.ACTION_VIEW, uri)
                                likeIng.setPackage("com.instagram.android")
                                startActivity(likeIng)
                            } catch (e: java.lang.Exception) {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://www.instagram.com/$platformId/")
                                    )
                                )
                            }
                        }
                        26 -> {
                            try {
                                val uri: Uri = Uri.parse("https://www.youtube.com/channel/$platformId")
                                val likeIng = Intent(Intent.ACTION_VIEW, uri)
                                likeIng.setPackage("com.google.android.youtube")
                                startActivity(likeIng)
                            } catch (e: Exception) {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://www.youtube.com/channel/$platformId")
                                    )
                                )
                            }
                        }
                        28 -> {
                            try {
                                val uri =
                                    Uri.parse("fb://facewebmodal/f?href=" + Uri.encode("https://www.facebook.com/") + creator.extendInfo?.platform?.platformId)
                                startActivity(Intent(Intent.ACTION_VIEW, uri))
                            } catch (e: java.lang.Exception) {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://www.facebook.com/$platformId")
                                    )
                                )
                            }
                        }
                    }
                }
                // Returns early so the INVISIBLE line below runs only when the id or name is
                // missing.
                return
            }
        }
        layoutPlatform.visibility = View.INVISIBLE
    }

    /**
     * Captured once in initAd. It stays false when the pay service is absent.
     */
    private var isPro: Boolean = false
    /**
     * True only when this page's initAd started the ad load. onBack uses it to decide whether to
     * try the interstitial, and onDestroy to decide whether to reset the helper.
     */
    private var cancelAdPreLoad: Boolean = false
    /**
     * Pro users get no ad work at all. Otherwise the entry is recorded, and only a helper with no loaded ad
     * triggers a new load. That load also sets cancelAdPreLoad, which later gates the back
     * interstitial and the release in onDestroy.
     */
    private fun initAd() {
        val pService: IModulePayService? =
            ModuleServiceMgr.getService(IModulePayService::class.java)
        // A missing pay service is treated as a non-Pro user.
        if (pService != null) {
            isPro = pService.isPro
        }
        if (isPro) {
            return
        }

        val adHelper = CreatorBackAdPresenterHelper.INSTANCE
        adHelper.recordEnterPage()
        if (!adHelper.isAdLoaded) {
            cancelAdPreLoad = true
            adHelper.load(null)
        }

    }

    private fun initRecyclerView() {
        // Two columns, scrolling vertically.
        recyclerTemplates.layoutManager = SafeStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerTemplates.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // outRect.set replaces whatever the super call set. Each item gets 8dp on all four
                // sides, so neighbouring items are 16dp apart and edge items sit 8dp from the list
                // edge. At density 2.75 the spacing is (8 * 2.75).toInt() = 22px.
                super.getItemOffsets(outRect, view, parent, state)
                // 8dp spacing on every side of an item
                val spacing = (8 * view.resources.displayMetrics.density).toInt()
                outRect.set(spacing, spacing, spacing, spacing)
            }
        })
        recyclerTemplates.adapter = adapter
        // Without an item animator, the notifyDataSetChanged refresh runs with no change
        // animations.
        recyclerTemplates.itemAnimator = null
        adapter.setTemplateListener(object : UCenterTemplateAdapter.OnGetTemplateListener {
            override fun onPlayTemplateVideo(position: Int) {
            }

            override fun onGetTemplateClick(position: Int) {
                reportOperation("template")
                // If storage permission is already held, the template opens at once. Otherwise a
                // permission proxy fragment is added over android.R.id.content. A grant opens the
                // same position; a denial does nothing.
                if (XYPermissionHelper.hasPermission(context, XYPermissionConstant.EXTERNAL_STRORAGE)) {
                    onGetTemplate(position)
                } else {
                    val config = PermissionDialogConfig(XYPermissionConstant.EXTERNAL_STRORAGE, 123, "template", 1007)
                    val fragment = XYPermissionProxyFragment.newInstance(config, object : XYPermissionProxyFragment.OnRationalListener {
                        override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
                            onGetTemplate(position)
                        }

                        override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
                        }
                    })
                    // commitNowAllowingStateLoss adds the proxy fragment synchronously and does
                    // not throw if the activity state was already saved.
                    activity?.supportFragmentManager?.beginTransaction()?.add(android.R.id.content, fragment)?.commitNowAllowingStateLoss()
                }

            }
        })
        // An exposure pass runs each time scrolling settles to idle.
        recyclerTemplates.addScrollStateListener{
            if(it == RecyclerView.SCROLL_STATE_IDLE){
                recordTemplateExposure()
            }
        }
    }

    private fun onGetTemplate(position: Int) {
        // Indexes the current adapter data directly, so a position outside the list throws.
        val vidTemplate = adapter.data[position]
        // The tapped template's ttid and traceId (traceId defaulting to "") go into AdIdConfig
        // before the template flow starts. The flow gets the whole list and the tapped position,
        // with the source "creator_page".
        AdIdConfig.adIdPrimary = vidTemplate?.ttid
        AdIdConfig.adIdSecondary = vidTemplate?.traceId ?: ""
        ModuleServiceMgr.getService(IEditorService::class.java).startTemplateWheel(
            activity,
            adapter.data,
            position,
            "",
            "",
            "creator_page",
            false
        )
    }

    private fun recordTemplateExposure() {
        // Guarded by isAdded because this also runs from a delayed post and from scroll callbacks,
        // which can fire after the fragment is detached.
        if(isAdded){
            recyclerTemplates?:return
            if (adapter.itemCount <= 0) {
                return
            }
            val spanCount = (recyclerTemplates.layoutManager as SafeStaggeredGridLayoutManager).spanCount
            val firstPositions = IntArray(spanCount)
            val lastSpanCount = (recyclerTemplates.layoutManager as SafeStaggeredGridLayoutManager).spanCount
            val lastPositions = IntArray(lastSpanCount)
            (recyclerTemplates.layoutManager as SafeStaggeredGridLayoutManager).findFirstVisibleItemPositions(firstPositions)
            (recyclerTemplates.layoutManager as SafeStaggeredGridLayoutManager).findLastVisibleItemPositions(lastPositions)
            var firstIndex = -1
            var lastIndex = -1
            // The visible range runs from the smaller of the first two spans' first visible
            // positions to the smaller of their last visible positions. For example, first [0,1]
            // and last [6,7] give 0..6. A span with no visible item reports
            // RecyclerView.NO_POSITION (-1); that makes the minimum -1, and the check below skips
            // the pass.
            if (spanCount > 1) {
                firstIndex = min(firstPositions[0], firstPositions[1])
            }
            if (lastSpanCount > 1) {
                lastIndex = min(lastPositions[0], lastPositions[1])
            }
            if (firstIndex >= 0 && lastIndex >= 0) {
                // Passes within 1000 ms of the last counted one are dropped, and abs also covers a
                // clock that moved backwards. The time is updated only after the range check, so a
                // skipped pass does not start the window.
                if (abs(System.currentTimeMillis() - lastRecordTime) < 1000) {
                    // avoid too much check
                    return
                }
                lastRecordTime = System.currentTimeMillis()
                for (index in firstIndex..lastIndex) {
                    // Guards against positions beyond the current data, for example just after a
                    // data swap.
                    if (index < adapter.data.size) {
                        val templateInfo = adapter.data[index]
                        // Native ad items are never reported. Other items are reported only the
                        // first time their ttid string is seen.
                        if (!templateInfo.isNativeAd) {
                            if (!exposureTagCache.contains(templateInfo.ttid.toString())) {
                                exposureTagCache.add(templateInfo.ttid.toString())
                                val eventMap = HashMap<String, String>()
                                eventMap["template_name"] = templateInfo.title
                                eventMap["template_id"] = templateInfo.ttid
                                eventMap["template_type"] = templateInfo.typeName
                                eventMap["template_subtype"] = templateInfo.subtype
                                eventMap["from"] = "creator_page"
                                // Sends title, ttid, type name and subtype with from =
                                // "creator_page" under Template_Exposure.
                                UserBehaviorStats.getUserBehaviorService()
                                    .onKVEvent(
                                        context,
                                        "Template_Exposure",
                                        eventMap
                                    )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun requestCreatorInfo() {
        // Sends a request only when creatorId is non-null, so the "" argument default still
        // triggers a request.
        creatorId?.let { id ->
            TemplateProxy.getCreatorInfo(id, object : RetrofitCallback<UCreator>() {
                override fun onSuccess(t: UCreator?) {
                    t?.run {
                        // The reply can arrive after the user has left, so views are touched only
                        // while the fragment has a context and its activity is not finishing. A
                        // null result is ignored.
                        if (context != null && activity != null && activity?.isFinishing == false) {
                            bindCreatorUI(this)
                        }
                    }
                }
            })
        }
    }

    private fun requestTemplateList() {
        TemplateProxy.getTemplateList(
            "500", "1", "en", creatorId,
            object : RetrofitCallback<TemplatePackage>() {
                override fun onSuccess(tp: TemplatePackage?) {
                    // Results arriving after the activity is finishing or detached are dropped
                    // without touching the adapter.
                    if (context != null && activity != null && activity?.isFinishing == false) {
                        val downTemplateList: MutableList<VidTemplate> = LinkedList<VidTemplate>()
                        // A null package or null templatelist still replaces the adapter data,
                        // with an empty list, which clears the grid.
                        if (tp?.templatelist != null) {
                            for (templateBean in tp.templatelist) {
                                val templateInfo = VidTemplate()
                                templateInfo.audioFlag = templateBean.audioFlag
                                templateInfo.author = templateBean.author
                                // Most fields copy across by the same name. The exceptions are
                                // downurl, which comes from templateurl, and subtype, which comes
                                // from subTcid. ttidLong is derived from the same ttid string
                                // through TemplateServiceUtils.hexToLong.
                                templateInfo.downurl = templateBean.templateurl
                                templateInfo.duration = templateBean.duration
                                templateInfo.event = templateBean.event
                                templateInfo.height = templateBean.height
                                templateInfo.icon = templateBean.icon
                                templateInfo.intro = templateBean.intro
                                templateInfo.lang = templateBean.lang
                                templateInfo.likecount = templateBean.likecount
                                templateInfo.orderno = templateBean.orderno
                                templateInfo.points = templateBean.points
                                templateInfo.previewtype = templateBean.previewtype
                                templateInfo.previewurl = templateBean.previewurl
                                templateInfo.publishtime = templateBean.publishtime
                                templateInfo.scenecode = templateBean.scenecode
                                templateInfo.subtype = templateBean.subTcid
                                templateInfo.tcid = templateBean.tcid
                                templateInfo.templateExtend = templateBean.templateExtend
                                templateInfo.templateImgLength = templateBean.templateImgLength
                                templateInfo.templateTextLength = templateBean.templateTextLength
                                templateInfo.templateCode = templateBean.templateCode
                                templateInfo.templateRule = templateBean.templateRule
                                templateInfo.title = templateBean.title
                                templateInfo.ttid = templateBean.ttid
                                templateInfo.ver = templateBean.ver
                                templateInfo.width = templateBean.width
                                templateInfo.ttidLong =
                                    TemplateServiceUtils.hexToLong(templateBean.ttid)
                                templateInfo.setEventFromTemplateInfo(templateBean.eventFromTemplateInfo)
                                templateInfo.newflag = templateBean.newFlag
                                templateInfo.hotflag = templateBean.hotFlag
                                templateInfo.recommendflag = templateBean.recommendFlag
                                templateInfo.extendFromTemplateInfoCountry =
                                    templateBean.extendFromTemplateInfoCountry
                                templateInfo.creatorAddress = templateBean.creatorAddress
                                templateInfo.creatorAvatarUrl = templateBean.creatorAvatarUrl
                                templateInfo.creatorBirthday = templateBean.creatorBirthday
                                templateInfo.creatorCountry = templateBean.creatorCountry
                                templateInfo.creatorExtendInfo = templateBean.creatorExtendInfo
                                templateInfo.creatorGender = templateBean.creatorGender
                                templateInfo.creatorId = templateBean.creatorId
                                templateInfo.creatorLanguage = templateBean.creatorLanguage
                                templateInfo.creatorName = templateBean.creatorName
                                downTemplateList.add(templateInfo)
                            }
                        }
                        // The whole list is swapped and redrawn in one step. The exposure pass is
                        // posted 100 ms later so the grid has laid out the new items before
                        // visible positions are read.
                        adapter.data = downTemplateList
                        adapter.notifyDataSetChanged()
                        recyclerTemplates.postDelayed({
                            recordTemplateExposure()
                        },100)
                    }
                }
            },
            object : RetrofitCallback<Int>() {
                override fun onSuccess(integer: Int?) {
                    if (context != null && activity != null && activity?.isFinishing == false) {
                    }
                }
            })
    }

    override fun getLayoutResId(): Int {
        return R.layout.dorritro_ucenter_home
    }

    /**
     * The interstitial is tried only when this page started an ad load in initAd and the user is
     * not Pro when back is pressed. If show returns true, back is consumed here, and
     * "back" is reported and the activity finished from the dismiss or failure callback instead.
     */
    override fun onBack(): Boolean {
        if(cancelAdPreLoad ){
            // Pro status is read again at back time, so a user who became Pro after initAd skips
            // the interstitial and goes back normally.
            if(ModuleServiceMgr.getService(IModulePayService::class.java).isPro){
                reportOperation("back")
                return super.onBack()
            }
            if (CreatorBackAdPresenterHelper.INSTANCE.show(requireActivity(), object : AdListener2() {
                    override fun onAdClosed() {
                        super.onAdClosed()
                        reportOperation("back")
                        activity?.finish()
                    }

                    override fun onAdFailed(errorCode: Int) {
                        super.onAdFailed(errorCode)
                        reportOperation("back")
                        activity?.finish()
                    }

                    override fun onAdOpened() {
                        super.onAdOpened()

                    }
                })) {
                return false
            }
        }
        // Reached when this page did not start the ad load, or when show returned false because no
        // interstitial was displayed.
        reportOperation("back")
        return super.onBack()
    }

    override fun onDestroy() {
        // The shared helper is reset only when this page started the load; otherwise its state is
        // left as it was.
        if (cancelAdPreLoad){
            CreatorBackAdPresenterHelper.INSTANCE.resetAdState()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Counts templates that are visible when the page comes back to the foreground, subject to
        // the same throttle and dedup as other passes.
        recordTemplateExposure()
        ModuleServiceMgr.getService(IModulePayService::class.java)?.preDialogByAds(activity)
    }

    /**
     * Reports "social_media", "template" or "back" under Creator_Homepage_Operation_Result. It
     * never reads the fragment's own context, so the ad callbacks can call it while the activity
     * is finishing.
     */
    fun reportOperation(operation: String) {
        val eventMap = HashMap<String, String>()
        eventMap["operation"] = operation
        UserBehaviorStats.getUserBehaviorService().onKVEvent(
            AppContextHolder.getContext(),
            "Creator_Homepage_Operation_Result", eventMap
        )
    }

    /**
     * The page name reported is the TAG value, "UCenterFragment".
     */
    override fun returnPageName(): String {
        return TAG
    }


}
