// Stand-in for androidx.paging PagingDataAdapter (paging is not served by the registry): holds the loaded items, loads
// the first page on submitData and the next page when an item within prefetchDistance of the end is read; its header and
// footer load-state adapters follow each append.
package androidx.paging

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    private val diffCallback: DiffUtil.ItemCallback<T>
) : RecyclerView.Adapter<VH>() {
    private val items = ArrayList<T>()
    private var data: PagingData<T>? = null
    private var nextKey: Any? = null
    private var loading = false
    private val loadStateAdapters = ArrayList<LoadStateAdapter<*>>()

    /** This adapter between a header and a footer that show its append load state. */
    fun withLoadStateHeaderAndFooter(header: LoadStateAdapter<*>, footer: LoadStateAdapter<*>): ConcatAdapter {
        loadStateAdapters.add(header)
        loadStateAdapters.add(footer)
        return ConcatAdapter(header, this, footer)
    }

    private fun setLoadState(state: LoadState) {
        loadStateAdapters.forEach { it.loadState = state }
    }

    suspend fun submitData(pagingData: PagingData<T>) {
        data = pagingData
        val size = items.size
        items.clear()
        notifyItemRangeRemoved(0, size)
        nextKey = null
        loading = true
        append(pagingData, pagingData.initialKey, pagingData.config?.initialLoadSize ?: 0)
    }

    private suspend fun append(pagingData: PagingData<T>, key: Any?, size: Int) {
        setLoadState(LoadState.Loading)
        val result = pagingData.load(key, size)
        loading = false
        if (pagingData !== data) {
            return
        }
        if (result is PagingSource.LoadResult.Page) {
            val start = items.size
            items.addAll(result.data)
            nextKey = result.nextKey
            notifyItemRangeInserted(start, result.data.size)
            setLoadState(LoadState.NotLoading(endOfPaginationReached = result.nextKey == null))
        } else if (result is PagingSource.LoadResult.Error) {
            setLoadState(LoadState.Error(result.throwable))
        }
    }

    protected fun getItem(position: Int): T? {
        val pagingData = data
        val config = pagingData?.config
        val key = nextKey
        if (pagingData != null && config != null && key != null && !loading
            && position >= items.size - 1 - config.prefetchDistance) {
            loading = true
            CoroutineScope(Dispatchers.Main).launch { append(pagingData, key, config.pageSize) }
        }
        return items.getOrNull(position)
    }

    override fun getItemCount(): Int = items.size
}
