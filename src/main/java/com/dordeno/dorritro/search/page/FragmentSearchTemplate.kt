/*
 * Shows paged template search results in a two-column grid, and switches to an empty state with a
 * short recommended list when nothing is found. onViewCreated wires the result adapter, wrapped
 * with a load-state header and footer, and a second adapter for the recommended templates, then
 * starts requestSearch. requestSearch puts the keyword into the view model's paging source,
 * cancels the previous collection and submits each new PagingData. When the item count is zero,
 * showNoResult asks the template service for the configured group, and showTopNResult fills the
 * second grid. Clicks from either grid go to onItemClick.
 */
package com.dordeno.dorritro.search.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.apk.UserBehaviorStats
import app.search.result.ResultFooterAdapter
import app.search.result.ResultHeadAdapter
import com.dordeno.dorritro.config.TemplateSearchConfig
import com.dordeno.dorritro.router.ModuleServiceMgr
import com.dordeno.dorritro.search.R
import com.dordeno.dorritro.search.SearchEntity
import com.dordeno.dorritro.search.viewmodel.SearchViewModel
import com.google.android.material.appbar.AppBarLayout
import com.lorlavia.mobile.tools.service.template.ITemplateService2
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The search results of one keyword, paged from the template centre's search; a result opens the
 * template preview. When nothing is found, the empty state shows with the top templates of the
 * configured recommend group below it.
 */
class FragmentSearchTemplate : Fragment() {

    /**
     * Set directly by newInstance, and filled from the arguments in onViewCreated when still null.
     */
    var searchEntity: SearchEntity? = null
    /**
     * Empty until showNoResult sets "no_result"; recordExposureRate sends whichever value is
     * current.
     */
    var currentShowType: String = ""
    var viewContainer: View? = null
    var mAdapter: PagingDataAdapter<VidTemplate, *>? = null
    private var appBarLayout: AppBarLayout? = null
    private var emptyView: View? = null
    private var topNAdapter: SearchResultAdapter? = null
    private var searchJob: Job? = null

    /**
     * Created on first use, which happens inside requestSearch after the view check, so it is
     * never built for a fragment without a view.
     */
    private val viewModel: SearchViewModel by lazy {
        ViewModelProvider(
            ViewModelStoreProvider(lazy(ViewModelOwnerProvider(FragmentViewModelFragmentProvider(this)))).invoke(),
            ViewModelProvider.NewInstanceFactory()
        )[SearchViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.search_template_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When Android recreates the fragment through its no-argument constructor, the field
        // starts null and the Parcelable argument restores the entity.
        if (searchEntity == null) searchEntity = arguments?.getParcelable(SearchEntity.SEARCH_ENTITY)
        appBarLayout = view.findViewById(R.id.search_appbar)
        viewContainer = view.findViewById(R.id.ll_search_empty)
        emptyView = view.findViewById(R.id.tv_search_empty)
        val results = SearchResultAdapter { template, position -> onItemClick(template, position) }
        mAdapter = results
        val header = ResultHeadAdapter()
        val footer = ResultFooterAdapter()
        // The grid's adapter is this concatenation, so positions count the header first, then
        // results, then the footer.
        val list = results.withLoadStateHeaderAndFooter(header, footer)
        view.findViewById<RecyclerView>(R.id.rv_search_result).apply {
            layoutManager = GridLayoutManager(context, 2).apply {
                // The header and the footer take a whole row.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Example: header count 0, 10 results, footer count 1, so list.itemCount is
                    // 11. Positions 0 to 9 take one column each, and position 10, the footer,
                    // spans both columns.
                    override fun getSpanSize(position: Int) =
                        if (position < header.itemCount || position >= list.itemCount - footer.itemCount) 2 else 1
                }
            }
            adapter = list
        }
        // Uses the same click handler. Its items are not in mAdapter's snapshot, so onItemClick
        // opens them alone.
        topNAdapter = SearchResultAdapter { template, position -> onItemClick(template, position) }
        view.findViewById<RecyclerView>(R.id.rv_search_top_n).apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = topNAdapter
        }
        requestSearch(true)
    }

    /**
     * Searches the entity's keyword again from its first page; an empty keyword sends nothing.
     */
    fun requestSearch(refresh: Boolean) {
        val keyword = searchEntity?.keyword
        // Returns before touching viewLifecycleOwner, which throws when there is no view, for
        // example when called before onViewCreated or after onDestroyView.
        if (keyword.isNullOrEmpty() || view == null) {
            return
        }
        view?.findViewById<TextView>(R.id.tv_search_title)?.text = getString(R.string.search_result_title, keyword)
        // The keyword must be on the paging source before search() runs, or the first page would
        // load the old keyword.
        viewModel.pagingSource.keyword = keyword
        viewModel.resetPreviewLoadMorePageNo()
        hideSearchViewContainer(this)
        // Cancels the earlier keyword's collection, so its pages cannot be submitted after the new
        // keyword's.
        searchJob?.cancel()
        searchJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.search().collectLatest {
                submitSearchData(this@FragmentSearchTemplate, it)
                // Checked after each submitted emission. Zero switches to the empty state and
                // requests the recommended list.
                if ((mAdapter?.itemCount ?: 0) == 0) {
                    showNoResult()
                }
            }
        }
        // A separate coroutine, so the delayed step does not wait on the collection. Both
        // coroutines end when the view's lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { showSearchTypeAfterDelay(this@FragmentSearchTemplate) }
    }

    /** The empty state, and the top templates from the template centre under it. */
    private fun showNoResult() {
        viewContainer?.visibility = View.VISIBLE
        emptyView?.visibility = View.VISIBLE
        currentShowType = "no_result"
        // Without the template service, the empty state still shows, but no recommended list is
        // loaded.
        val service = ModuleServiceMgr.getService(ITemplateService2::class.java) ?: return
        // The remote recommend group is converted to a Long to serve as the template group code.
        val code = TemplateSearchConfig.getRemoteValue().recommendGroup.toLong()
        service.refreshTemplateList(code, NoSearchResultRefreshListener(service, code, this))
    }

    /**
     * Null or empty input leaves only the empty state. Otherwise the first topN items are shown;
     * for example, 20 templates with topN 6 show 6, and 4 templates with topN 6 show all 4.
     */
    fun showTopNResult(templates: List<VidTemplate>?) {
        if (templates.isNullOrEmpty()) {
            showEmptyResult()
            return
        }
        viewLifecycleOwner.lifecycleScope.launch { topNAdapter?.submitData(PagingData.from(templates.take(TemplateSearchConfig.getRemoteValue().topN))) }
    }

    fun showEmptyResult() {
        viewContainer?.visibility = View.VISIBLE
        emptyView?.visibility = View.VISIBLE
    }

    fun resetAppbarLayoutTop() {
        // Expands the app bar without animation.
        appBarLayout?.setExpanded(true, false)
    }

    fun recordExposureRate() {
        // A null keyword is sent as an empty string.
        UserBehaviorStats.getInstance().onKVEvent(
            context, "Template_Search_Result_Show",
            hashMapOf("keyword" to (searchEntity?.keyword ?: ""), "type" to currentShowType)
        )
    }

    /** Opens the template preview on the clicked result, with the results around it. */
    fun onItemClick(vidTemplate: VidTemplate, position: Int) {
        val list = mutableListOf<VidTemplate>()
        val adapter = mAdapter as? SearchResultAdapter
        // A paged result opens with the whole loaded snapshot, so the preview can move between
        // results. A recommended item is not in that snapshot and opens as a one-item list.
        if (adapter != null && adapter.snapshotItems().contains(vidTemplate)) {
            list.addAll(adapter.snapshotItems())
        } else {
            list.add(vidTemplate)
        }
        // indexOf finds the first equal item in the list. coerceAtLeast turns a not-found -1 into
        // 0.
        ModuleServiceMgr.getService(IEditorService::class.java)?.startTemplateWheel(
            requireActivity(), list, list.indexOf(vidTemplate).coerceAtLeast(0), "search",
            searchEntity?.keyword ?: "", "search", true
        )
    }

    /**
     * newInstance both sets the field and stores the arguments: the field serves this instance,
     * and the arguments survive recreation.
     */
    companion object {
        @JvmStatic
        fun newInstance(searchEntity: SearchEntity?, materialType: String, from: String): FragmentSearchTemplate {
            val fragment = FragmentSearchTemplate()
            fragment.arguments = Bundle().apply {
                putParcelable(SearchEntity.SEARCH_ENTITY, searchEntity)
                // The key is the simple class name of MaterialType, so readers must build the same
                // key to get the value back.
                putString(MaterialType::class.java.simpleName, materialType)
                putString("from", from)
            }
            fragment.searchEntity = searchEntity
            return fragment
        }
    }
}
