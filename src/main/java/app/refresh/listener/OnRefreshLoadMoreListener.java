package app.refresh.listener;

/**
 * 刷新加载动作监听器
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {

}
