package app.refresh.listener;

import androidx.annotation.NonNull;

import app.refresh.layout.RefreshLayout;

/**
 * 下拉刷新监听器
 */
public interface OnRefreshListener {
    /**
     * 触发下拉刷新时回调
     */
    void onRefresh(@NonNull RefreshLayout refreshLayout);

}
