/*
 * Supplies a header row for paged search results that shows an end-of-list view once pagination
 * has ended. Loading and Error states still produce a row, but it is bound with that view hidden.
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
import databinding.SearchResultListHeadviewBinding

class ResultHeadAdapter : LoadStateAdapter<BindingViewHolder<SearchResultListHeadviewBinding>>() {

    /**
     * The default gives a row only for Loading and Error, so a NotLoading state that has reached
     * the end is added. Any other NotLoading state shows no header.
     */
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        return super.displayLoadStateAsItem(loadState) ||
                (loadState is LoadState.NotLoading && loadState.endOfPaginationReached)
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<SearchResultListHeadviewBinding>,
        loadState: LoadState
    ) {
        holder.binding.apply {
            endOfListView.isVisible =
                loadState is LoadState.NotLoading && loadState.endOfPaginationReached
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): BindingViewHolder<SearchResultListHeadviewBinding>{
        return BindingViewHolder(DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.search_result_list_headview,
            parent,
            false
        ))
    }

    /**
     * Every state gets view type 0, which keeps these rows apart from the footer's type 2.
     */
    override fun getStateViewType(loadState: LoadState): Int {
        return 0
    }
}
