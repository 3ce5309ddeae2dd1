package app.refresh.listener;

import androidx.annotation.NonNull;

import app.refresh.layout.RefreshLayout;

/**
 * 加载更多监听器
 */
public interface OnLoadMoreListener {
    /**
     * 触发加载更多时回调
     */
    void onLoadMore(@NonNull RefreshLayout refreshLayout);

}
