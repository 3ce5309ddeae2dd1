/*
 * Declares one callback through which a refresh layout reports its old and new RefreshState.
 */
package app.refresh.listener;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.refresh.layout.RefreshLayout;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 刷新状态改变监听器
 */
public interface OnStateChangedListener {

    /**
     * RestrictTo limits intended callers to the library, its group and subclasses, and lint warns
     * about any other caller.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    //状态改变事件回调
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

}
