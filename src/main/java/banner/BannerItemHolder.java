package banner;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one banner page and fills it with that page's data.
 */
public interface BannerItemHolder<T> {
    View createView(Context context);

    void bindView(Context context, int position, T data);
}
