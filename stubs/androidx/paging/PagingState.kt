// Stand-in for androidx.paging PagingState (paging is not served by the registry): what the source is asked a refresh
// key from; this stand-in always refreshes from the first page, so it carries nothing.
package androidx.paging

class PagingState<Key : Any, Value : Any>
