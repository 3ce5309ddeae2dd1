// Stand-in for androidx.paging PagingState (paging is not served by the registry): the pages loaded so far.
package androidx.paging

class PagingState<Key : Any, Value : Any>(
    val pages: List<PagingSource.LoadResult.Page<Key, Value>>,
    val anchorPosition: Int?,
    val config: PagingConfig
)
