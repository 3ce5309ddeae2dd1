package app.refresh.listener;

import app.refresh.layout.RefreshFooter;
import app.refresh.layout.RefreshHeader;

/**
 * 能响应刷新加载动作和监听状态改变的 Listener
 */
public interface OnMultiPurposeListener extends OnRefreshLoadMoreListener, OnStateChangedListener {
    /**
     * 开始初始化Header时回调
     */
    public void onHeaderStart(RefreshHeader header, int headerHeight, int extendHeight);

    /**
     * 开始初始化底部时回调
     */
    public void onFooterStart(RefreshFooter footer, int footerHeight, int extendHeight);

    /**
     * 底部完成时被回调
     */
    public void onFooterFinish(RefreshFooter footer, boolean success);

    /**
     * Header完成时被回调
     */
    public void onHeaderFinish(RefreshHeader header, boolean success);

    /**
     * Header释放时回调
     */
    public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight);

    /**
     * Header移动时被回调
     */
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);

    /**
     * Footer移动时被回调
     */
    public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight);

    /**
     * Footer释放时回调
     */
    public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight);
}
