package snap;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Watches a list that a SnapHelper pages: each time the list comes to rest on another page than
 * before, the callback hears the old and the new position.
 */
public class SnapPageListener extends RecyclerView.OnScrollListener {
    private final SnapHelper snapHelper;
    private final PageChangeCallback callback;
    private int position = -1;

    public SnapPageListener(SnapHelper snapHelper, PageChangeCallback callback) {
        this.snapHelper = snapHelper;
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView.getLayoutManager() == null) {
            return;
        }
        View snapView = snapHelper.findSnapView(recyclerView.getLayoutManager());
        if (snapView == null) {
            return;
        }
        int newPosition = recyclerView.getLayoutManager().getPosition(snapView);
        if (newPosition != position) {
            int oldPosition = position;
            position = newPosition;
            callback.onPageChanged(oldPosition, newPosition);
        }
    }
}
