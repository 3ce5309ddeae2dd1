// Stand-in for androidx.paging PagingData, Pager and cachedIn (paging is not served by the registry). A PagingData
// loads its pages from the Pager's source on demand: the first when an adapter takes it, the next ones as the adapter
// nears the end of what it holds.
package androidx.paging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PagingData<T : Any> internal constructor(
    internal val config: PagingConfig?,
    private val loader: (suspend (Any?, Int) -> PagingSource.LoadResult<Any, T>)?,
    internal val initialKey: Any?
) {
    internal suspend fun load(key: Any?, size: Int): PagingSource.LoadResult<Any, T>? = loader?.invoke(key, size)

    companion object {
        /** A PagingData of one page that holds data. */
        fun <T : Any> from(data: List<T>): PagingData<T> =
            PagingData(null, { _, _ -> PagingSource.LoadResult.Page(data, null, null) }, null)
    }
}

class Pager<Key : Any, Value : Any>(
    val config: PagingConfig,
    val initialKey: Key? = null,
    val pagingSourceFactory: () -> PagingSource<Key, Value>
) {
    @Suppress("UNCHECKED_CAST")
    val flow: Flow<PagingData<Value>> = flow {
        val source = pagingSourceFactory()
        emit(PagingData<Value>(config, { key, size ->
            source.load(PagingSource.LoadParams(key as Key?, size)) as PagingSource.LoadResult<Any, Value>
        }, initialKey))
    }
}

/** The pages are not shared between collectors here: each collection starts from the first page. */
fun <T : Any> Flow<PagingData<T>>.cachedIn(scope: CoroutineScope): Flow<PagingData<T>> = this
