/*
 * Base binding for the list head view layout. It holds its single end-of-list text view as a final
 * field, set by the generated implementation's constructor.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract view holder for search_result_list_headview: the end-of-list text.
 */
public abstract class SearchResultListHeadviewBinding extends ViewDataBinding {
  @NonNull
  public final TextView endOfListView;

  public SearchResultListHeadviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView endOfListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endOfListView = endOfListView;
  }
}
