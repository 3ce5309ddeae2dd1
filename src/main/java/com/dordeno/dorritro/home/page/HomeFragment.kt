/*
 * Shows the home template groups as a horizontal row of tags above a ViewPager2 with one page per
 * group, and keeps the two in step both ways. The group list comes from the template service once
 * per view. Each group's GroupList holds its loaded templates and the page number in flight and
 * asks TemplateListViewModel for pages. onPagesArrived pulls finished pages out of the view
 * model's cache whenever templateGroupMap changes, and requestRefreshFailed and
 * loadMoreCompletedLiveData clear requests that ended without data. The settings drawer, the
 * banner config and the floating tools bar are set up alongside.
 */
package com.dordeno.dorritro.home.page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.core.view.GravityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.home.databinding.HomeTabTemplateBinding
import app.home.databinding.HomeTemplateListBinding
import com.dordeno.dorritro.base.BindingBaseFragment
import com.dordeno.dorritro.home.R
import com.dordeno.dorritro.home.adapter.HomeAdapter
import com.dordeno.dorritro.home.adapter.TemplateAdapter
import com.dordeno.dorritro.ad.TemplateListNativeAdHelper
import com.dordeno.dorritro.home.manager.ShareHelper
import com.dordeno.dorritro.home.page.home.HomeFloatHelper
import com.dordeno.dorritro.home.viewmodel.TemplateListViewModel
import com.dordeno.dorritro.router.ModuleServiceMgr
import app.apk.AppRouter
import app.rate.RateDialogManager
import com.dordeno.dorritro.setting.page.SettingActivity
import com.dordeno.dorritro.template.TemplatePackageList
import com.lorlavia.mobile.tools.service.template.ITemplatePackageListener
import com.lorlavia.mobile.tools.service.template.ITemplateService2
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService
import com.selterel.garvotia.module.service.personal.IModulePersonalService
import kotlinx.coroutines.launch
import template.TemplateItem
import org.json.JSONObject

/**
 * The home feed shown in MainActivity's fragmentContainer (layout fragment_home_tab_template):
 * the template groups as tags, and per group a page of template cards that TemplateListViewModel
 * loads page by page as the list scrolls, with pull to refresh and the list status view.
 */
class HomeFragment : BindingBaseFragment<HomeTabTemplateBinding>() {

  /**
   * The page of the shown group's template list loaded last; pages start at 1, as in the
   * "groupCode_pageIndex" keys of TemplateListViewModel's cache.
   */
  var pageIndex = 1

  /**
   * Scoped to the fragment rather than its view, so its cached pages outlive a re-created view;
   * built on first use.
   */
  private val viewModel by lazy { ViewModelProvider(this).get(TemplateListViewModel::class.java) }

  /** The home template groups: one tag in rvTemplateTag and one page in viewPagerTemplate each. */
  private val groups = ArrayList<TemplatePackageList.TemplateGroupListBean>()

  /** The list state of each group, by group code. */
  private val lists = HashMap<Long, GroupList>()

  /**
   * Set in onViewCreated before requestGroups runs, since the group result fills it.
   */
  private lateinit var tagAdapter: HomeAdapter

  override fun getLayoutResId() = R.layout.fragment_home_tab_template

  override fun returnPageName() = "HomeFragment"

  /**
   * Reports video URL support in a coroutine of the fragment's lifecycle, only when
   * HomeFragmentNeedReport() returns true; onViewCreated calls it.
   */
  override fun afterInject() {
    if (HomeFragmentNeedReport()) {
      lifecycleScope.launch { reportVideoUrlSupport() }
    }
  }

  /**
   * Adapters and observers are set before requestGroups, because its result fills the tag adapter
   * and the pager.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Without a binding nothing is set up.
    val homeBinding = mBinding ?: return
    // A tag tap marks the tag in the view model and moves the pager; the pager's callback then
    // updates selectedPosition.
    tagAdapter = HomeAdapter(requireContext()) { position, item ->
      viewModel.curSelectTag.value = item
      homeBinding.viewPagerTemplate.currentItem = position
    }
    homeBinding.rvTemplateTag.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    homeBinding.rvTemplateTag.adapter = tagAdapter
    homeBinding.viewPagerTemplate.adapter = GroupPageAdapter()
    homeBinding.viewPagerTemplate.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        // Skips positions past the tag list, so a page selected before the tags are filled does
        // not index beyond it.
        if (position < tagAdapter.items.size) {
          tagAdapter.selectedPosition = position
          viewModel.curSelectTag.value = tagAdapter.items[position]
          // Follows the shown group: its loaded page count, at least 1. A group with 3 pages
          // loaded gives 3; one with none loaded, no numeric code or no GroupList yet gives 1.
          pageIndex = groups[position].groupcode?.toLongOrNull()?.let { lists[it]?.loadedPages }?.coerceAtLeast(1) ?: 1
        }
      }
    })
    // One change of the map can carry pages for several lists, so every pending list is checked.
    viewModel.templateGroupMap.observe(viewLifecycleOwner) { onPagesArrived() }
    // The banner goes only to the first group's list, and only once that list exists; a list made
    // later takes the current value in onBindViewHolder.
    viewModel.bannerList.observe(viewLifecycleOwner) { config ->
      groups.firstOrNull()?.groupcode?.toLongOrNull()?.let { lists[it] }?.adapter?.setBanner(config)
    }
    viewModel.requestRefreshFailed.observe(viewLifecycleOwner) { failed ->
      if (failed == true) {
        // Only lists waiting for page 1 are marked failed and cleared, so their status view offers
        // the retry.
        lists.values.filter { it.requested == 1 }.forEach { it.requested = 0; it.failed = true; it.show() }
      }
    }
    viewModel.loadMoreCompletedLiveData.observe(viewLifecycleOwner) { completed ->
      if (completed == false) {
        // When a load-more ends incomplete, each list waiting for a page above 1 drops its request
        // so a later scroll can ask again; loaded templates stay.
        lists.values.filter { it.requested > 1 }.forEach { it.requested = 0 }
      }
    }
    bindDrawer(homeBinding)
    afterInject()
    requestGroups()
    // The config arrives through bannerList, observed above.
    viewModel.fetchAppModelConfig(BANNER_MODEL_CODE)
    HomeFloatHelper(homeBinding.stubBottomFloat, requireActivity()).loadToolsFloater()
  }

  /**
   * The settings drawer: the set button opens it; feedback and about open through the settings
   * service, the other rows as the settings screen opens them (rate us: the rate dialog); the share
   * rows share the app's link (ShareHelper); my videos shows how many videos the template database
   * holds and opens the personal album. The search bar opens the search screen.
   */
  private fun bindDrawer(homeBinding: HomeTabTemplateBinding) {
    val drawer = homeBinding.drawerHome
    homeBinding.flSet.setOnClickListener {
      // Counts the stored videos each time the drawer opens, so the number is current.
      drawer.sizeText.text = HomeFragmentTemplateDBManager().queryAll().size.toString()
      homeBinding.drawerLayout.openDrawer(GravityCompat.START)
    }
    homeBinding.clSearch.setOnClickListener { AppRouter.openSearch(requireActivity()) }
    drawer.feedbackLayout.setOnClickListener { HomeFragmentSettingService().startFeedback(requireActivity()) }
    drawer.aboutAsLayout.setOnClickListener { HomeFragmentSettingService().startAboutUSActivity(requireActivity()) }
    drawer.cacheLayout.setOnClickListener { HomeFragmentSettingService().startSettingActivity(requireActivity()) }
    drawer.rateUsLayout.setOnClickListener { RateDialogManager.getInstance().onAppStart(requireActivity()) }
    drawer.userAgreementLayout.setOnClickListener { SettingActivity.openH5Page(requireActivity(), SettingActivity.USER_AGREEMENT_URL) }
    drawer.privacyPolicyLayout.setOnClickListener { SettingActivity.openH5Page(requireActivity(), SettingActivity.PRIVACY_POLICY_URL) }
    drawer.rulesLayout.setOnClickListener { SettingActivity.openH5Page(requireActivity(), SettingActivity.RULES_URL) }
    drawer.shareLayout.setOnClickListener { ShareHelper(requireActivity()).shareGeneric() }
    drawer.whatsappButton.setOnClickListener { ShareHelper(requireActivity()).shareToWhatsApp() }
    drawer.fbButton.setOnClickListener { ShareHelper(requireActivity()).shareToFacebook() }
    // One listener serves both the row and the button.
    val openMyVideos = View.OnClickListener {
      ModuleServiceMgr.getService(IModulePersonalService::class.java).startPersonalActivity(requireActivity())
    }
    drawer.videoLayout.setOnClickListener(openMyVideos)
    drawer.viewButton.setOnClickListener(openMyVideos)
  }

  /**
   * If the template service is not available, nothing is requested and the pager stays empty.
   */
  private fun requestGroups() {
    ModuleServiceMgr.getService(ITemplateService2::class.java)
      ?.requestTemplatePackageList(MODEL_HOME, null, null, object : ITemplatePackageListener {
        override fun onNetSuccess(obj: Any?) {
          // A result that is not a TemplatePackageList or has no group list is ignored.
          val list = (obj as? TemplatePackageList)?.templateGroupListBeanList ?: return
          // Posted to the view so lists and adapters change on the UI thread; if the view is gone
          // by then, the result is dropped.
          view?.post {
            val homeBinding = mBinding ?: return@post
            groups.clear()
            groups.addAll(list)
            tagAdapter.setItems(list.map { HomeAdapter.Item(it.groupcode ?: "", it.title ?: "") })
            homeBinding.viewPagerTemplate.adapter?.notifyDataSetChanged()
            // Tab data is applied again here because a selectGroup call made before the groups
            // arrived finds no match.
            selectGroup((activity as? MainActivity)?.tabData)
          }
        }

        // A failed request leaves the tags and pager empty.
        override fun onNetFailed() {
        }
      })
  }

  /** Shows the group that home was opened for: tab data {"groupCode": ...} ("mainactivity_tab_data"). */
  fun selectGroup(tabData: String?) {
    if (tabData.isNullOrEmpty()) {
      return
    }
    // Tab data that is not valid JSON is ignored.
    val groupCode = runCatching { JSONObject(tabData).optString("groupCode") }.getOrNull() ?: return
    // An unknown code gives -1 and the pager stays put; a match jumps there without a scroll
    // animation.
    val position = groups.indexOfFirst { it.groupcode == groupCode }
    if (position >= 0) {
      mBinding?.viewPagerTemplate?.setCurrentItem(position, false)
    }
  }

  /** Takes each requested page that the view model has put in its cache into its group's list. */
  private fun onPagesArrived() {
    for ((groupCode, list) in lists) {
      if (list.requested == 0) {
        continue
      }
      // The cache is keyed by group code and page number; a page not cached yet leaves the request
      // pending for the next change.
      val page = viewModel.getTemplateListFromCache(groupCode, list.requested) ?: continue
      list.failed = false
      // Page 1 replaces the list (first load, refresh or retry); later pages append.
      if (list.requested == 1) {
        list.templates.clear()
      }
      list.templates.addAll(page)
      list.loadedPages = list.requested
      // A full page means another may follow: 20 templates keep hasMore true, 13 make it false and
      // scrolling stops asking.
      list.hasMore = page.size >= PAGE_SIZE
      list.requested = 0
      // pageIndex tracks only the group on screen.
      if (isShown(groupCode)) {
        pageIndex = list.loadedPages
      }
      list.show()
    }
  }

  /**
   * Compares with the pager's current group; false without a binding.
   */
  private fun isShown(groupCode: Long): Boolean {
    val position = mBinding?.viewPagerTemplate?.currentItem ?: return false
    return groups.getOrNull(position)?.groupcode?.toLongOrNull() == groupCode
  }

  /** One group's template list: the pages loaded so far and the page asked for, if any. */
  private inner class GroupList(val group: TemplatePackageList.TemplateGroupListBean, val groupCode: Long) {
    val templates = ArrayList<VidTemplate>()
    /**
     * 0 until the first page arrives; the scroll listener asks for more only after that.
     */
    var loadedPages = 0
    /**
     * The page number in flight, 0 when none, so each list has at most one request at a time.
     */
    var requested = 0
    var hasMore = true
    var failed = false
    /**
     * The pager page bound to this list, or null once that page is rebound to another group.
     */
    var page: HomeTemplateListBinding? = null
    /**
     * Each list has its own adapter and native-ad helper for its group code; a tap passes the
     * shown templates and position to openTemplate.
     */
    val adapter = TemplateAdapter(requireContext()) { shown, position -> openTemplate(group, shown, position) }
      .also { it.nativeAdHelper = TemplateListNativeAdHelper(groupCode) }

    fun request(pageNo: Int, canUseCache: Boolean = true) {
      // A request while one is pending is dropped, e.g. repeated scroll events while page 3 loads.
      if (requested != 0) {
        return
      }
      requested = pageNo
      viewModel.requestTemplateGroupDetail(groupCode, pageNo, PAGE_SIZE, canUseCache, viewCount = templates.size)
    }

    /** Shows the list, or the status view while loading, when empty or when the request failed. */
    fun show() {
      // Nothing to draw while unbound; the next bind calls show again.
      val page = page ?: return
      page.swipeRefreshLayout.isRefreshing = false
      // Compared by list equality, so the adapter is reset only when its contents differ.
      if (adapter.getTemplates() != templates) {
        adapter.setTemplates(templates)
      }
      val status = page.statusInclude
      // The status view shows only while no templates are held: the spinner while a request is
      // pending, the empty view when none is pending and none failed, the failed view after a
      // failure. A first load that failed (requested 0, failed true) shows just the failed view.
      val loading = templates.isEmpty() && requested != 0
      val empty = templates.isEmpty() && requested == 0 && !failed
      status.root.visibility = if (templates.isEmpty()) View.VISIBLE else View.GONE
      status.ivLoading.visibility = if (loading) View.VISIBLE else View.GONE
      status.groupLoadEmpty.visibility = if (empty) View.VISIBLE else View.GONE
      status.groupLoadFailed.visibility = if (failed && templates.isEmpty()) View.VISIBLE else View.GONE
    }
  }

  /** One page of fragment_home_template_list per group. */
  private inner class GroupPageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val page = HomeTemplateListBinding.inflateFrom(LayoutInflater.from(parent.context), parent, false)
      page.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
      // SPAN_COUNT columns; banner items take the full row, other items one column.
      val grid = GridLayoutManager(parent.context, SPAN_COUNT)
      grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int) =
          if (page.rvTemplateList.adapter?.getItemViewType(position) == TemplateItem.TYPE_BANNER) SPAN_COUNT else 1
      }
      page.rvTemplateList.layoutManager = grid
      // The binding is kept as the tag so onBindViewHolder can get it back from a recycled view.
      page.root.tag = page
      return object : RecyclerView.ViewHolder(page.root) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val page = holder.itemView.tag as HomeTemplateListBinding
      val group = groups[position]
      val groupCode = group.groupcode?.toLongOrNull() ?: return
      // A recycled page may still belong to another group's list; that list is unbound first so
      // its show() no longer draws here.
      lists.values.filter { it.page === page }.forEach { it.page = null }
      // getOrPut keeps each group's list across rebinds; the list at position 0 takes the current
      // banner when made.
      val list = lists.getOrPut(groupCode) {
        GroupList(group, groupCode).also { if (position == 0) it.adapter.setBanner(viewModel.bannerList.value) }
      }
      list.page = page
      page.rvTemplateList.adapter = list.adapter
      // Cleared so a recycled page stops loading for the group it showed before.
      page.rvTemplateList.clearOnScrollListeners()
      page.rvTemplateList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
          val last = (recyclerView.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
          // Asks for the next page once the last visible item is within SPAN_COUNT of the end:
          // with 40 items, reaching position 38 asks for page loadedPages + 1.
          if (list.hasMore && list.loadedPages > 0 && last >= list.adapter.itemCount - SPAN_COUNT) {
            list.request(list.loadedPages + 1)
          }
        }
      })
      page.swipeRefreshLayout.setOnRefreshListener {
        // The pending request is dropped so page 1 goes out even during a load-more, and the cache
        // is bypassed.
        viewModel.hasPullRefreshThisTime = true
        list.requested = 0
        list.request(1, canUseCache = false)
      }
      page.statusInclude.tvLoadFailedRetry.setOnClickListener {
        // Clearing failed first lets show() switch to the spinner.
        list.failed = false
        list.request(1)
        list.show()
      }
      // Only a list's first bind starts page 1; rebinds keep the pages already loaded.
      if (list.loadedPages == 0) {
        list.request(1)
      }
      list.show()
    }
  }

  /**
   * Hands the loaded page to the editor's template wheel (setTemplateWheel) and opens the wheel on
   * the tapped template of the group's list.
   */
  private fun openTemplate(group: TemplatePackageList.TemplateGroupListBean, templates: List<VidTemplate>, position: Int) {
    // Copies each list of the group map, so the map given to setTemplateWheel is apart from the
    // view model's lists.
    val allLocalTemplateList = HashMap<String, MutableList<VidTemplate>>()
    viewModel.templateGroupMap.value?.forEach { (key, list) -> allLocalTemplateList[key] = list.toMutableList() }
    // Runs in the view's lifecycle scope, so it is cancelled if the view goes first;
    // setTemplateWheel is called before the wheel opens.
    viewLifecycleOwner.lifecycleScope.launch {
      setTemplateWheel(allLocalTemplateList, group, this@HomeFragment)
      ModuleServiceMgr.getService(IEditorService::class.java).startTemplateWheel(
        requireActivity(), templates, position, group.groupcode ?: "", group.title ?: "", FROM_HOME, false
      )
    }
  }

  /**
   * PAGE_SIZE is both the requested page size and the hasMore threshold; SPAN_COUNT is both the
   * grid width and the load-more distance.
   */
  companion object {
    /** The template-centre model of the home groups. */
    const val MODEL_HOME = "home"
    /** The model code of the home banner's config (as HomeBannerModel requests it). */
    const val BANNER_MODEL_CODE = "660"
    const val PAGE_SIZE = 20
    const val SPAN_COUNT = 2
    const val FROM_HOME = "home"
  }
}
