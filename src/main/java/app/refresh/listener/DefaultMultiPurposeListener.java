/*
 * Gives an empty body to every callback of OnMultiPurposeListener, which combines the refresh,
 * load-more and state-change callbacks with header and footer start, moving, release and finish
 * events. Because nothing runs here, a subclass can override just the events it needs and the rest
 * are ignored. Used as is, an instance reacts to nothing: onRefresh and onLoadMore start no
 * loading, and onStateChanged ignores both states.
 */
package app.refresh.listener;

import androidx.annotation.NonNull;

import app.refresh.layout.RefreshFooter;
import app.refresh.layout.RefreshHeader;
import app.refresh.layout.RefreshLayout;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 空的 {@link OnMultiPurposeListener} 监听器
 */
public class DefaultMultiPurposeListener implements OnMultiPurposeListener {

    @Override
    public void onHeaderStart(RefreshHeader header, int headerHeight, int extendHeight) {

    }

    @Override
    public void onFooterStart(RefreshFooter footer, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterFinish(RefreshFooter footer, boolean success) {

    }

    @Override
    public void onHeaderFinish(RefreshHeader header, boolean success) {

    }

    @Override
    public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

    }


}
