/*
 * Supplies the footer row for paged search results, showing a loading view while a page loads and
 * a no-more layout once pagination has ended. Each bind in the end state calls the optional
 * listener, which may pass the holder to hideFooterView to hide that layout again.
 */
package app.search.result

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import com.dordeno.dorritro.base.BindingViewHolder
import com.dordeno.dorritro.search.R
import databinding.SearchResultListFooterBinding

class ResultFooterAdapter : LoadStateAdapter<BindingViewHolder<SearchResultListFooterBinding>>() {

    var mResultEnterListener: ResultEnterListener? = null

    interface ResultEnterListener {

        fun onFooterShown(holder: BindingViewHolder<SearchResultListFooterBinding>)

    }

    /**
     * The default is true only for Loading and Error, so this adds one case: a finished NotLoading
     * state also yields a row, which lets the no-more layout appear.
     */
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        return super.displayLoadStateAsItem(loadState) ||
                (loadState is LoadState.NotLoading && loadState.endOfPaginationReached)
    }

    fun hideFooterView(holder: BindingViewHolder<SearchResultListFooterBinding>) {
        holder.binding.noMoreLayout.isVisible = false
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<SearchResultListFooterBinding>,
        loadState: LoadState
    ) {
        holder.binding.apply {
            noMoreLayout.isVisible =
                loadState is LoadState.NotLoading && loadState.endOfPaginationReached
            if (loadState is LoadState.NotLoading && loadState.endOfPaginationReached) {
                mResultEnterListener?.onFooterShown(holder)
            }
            // For an Error state both views end up hidden, leaving an empty row.
            loadingView.isVisible = loadState is LoadState.Loading
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): BindingViewHolder<SearchResultListFooterBinding>{
        return BindingViewHolder(DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.search_result_list_footer,
            parent,
            false
        ))
    }

    /**
     * Every state gets view type 2, which differs from the 0 the head adapter returns.
     */
    override fun getStateViewType(loadState: LoadState): Int {
        return 2
    }
}
