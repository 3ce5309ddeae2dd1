/*
 * Base binding for the list footer layout. It holds the two views found at inflation as final
 * fields, which the generated implementation's constructor passes in.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract view holder for search_result_list_footer: the "no more" row and the loading spinner.
 */
public abstract class SearchResultListFooterBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout noMoreLayout;
  @NonNull
  public final ProgressBar loadingView;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged; the implementation passes 0 because
   * the layout observes no fields.
   */
  public SearchResultListFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout noMoreLayout, ProgressBar loadingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noMoreLayout = noMoreLayout;
    this.loadingView = loadingView;
  }
}
