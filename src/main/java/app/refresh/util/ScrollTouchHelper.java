/*
 * Decides whether a refresh or load-more gesture may begin at a touch point. It first checks
 * whether the view can still scroll vertically, then descends into the visible child that contains
 * the point. Both AtPoint methods recurse through nested ViewGroups: they shift the shared PointF
 * into each child's coordinates using the delta from isPointInChild, then shift it back. A child
 * tagged "fixed" under the point blocks the gesture.
 */
package app.refresh.util;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

public class ScrollTouchHelper {
    public static boolean canRefreshAtPoint(@NonNull View scrollableView, PointF ptAutoRelease, boolean defaultOk) {
        // A visible view that can still scroll in the positive direction, which is
        // canScrollVertically(1) on API 14 and later, refuses refresh before any child is
        // examined.
        if (canScrollDown(scrollableView) && scrollableView.getVisibility() == View.VISIBLE) {
            return false;
        }

        // Children are searched only when a point is given and ViewScrollChecker.isScrollableView
        // returns false for this group. They are tried from first to last, and the first one
        // containing the point decides the result.
        if (scrollableView instanceof ViewGroup && ptAutoRelease != null && !ViewScrollChecker.isScrollableView(scrollableView)) {
            ViewGroup viewGroup = ((ViewGroup) scrollableView);
            int childCount = viewGroup.getChildCount();

            // 查找子视图是否是触摸点
            PointF ptAutoReleaseChild = new PointF();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                // 检查触摸点是否在子视图中
                if (isPointInChild(viewGroup, child, ptAutoRelease.x, ptAutoRelease.y, ptAutoReleaseChild)) {
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }
                    // The shift is undone after the recursive call, so the caller's PointF ends
                    // unchanged. For example, a child at left 0, top 200 in an unscrolled parent
                    // turns (30, 250) into (30, 50).
                    ptAutoRelease.offset(ptAutoReleaseChild.x, ptAutoReleaseChild.y);
                    boolean result = canRefreshAtPoint(child, ptAutoRelease, defaultOk);
                    ptAutoRelease.offset(-ptAutoReleaseChild.x, -ptAutoReleaseChild.y);
                    return result;
                }
            }
        }
        // When no child decides, defaultOk true allows refresh outright; otherwise the answer is
        // canScrollUp, which is canScrollVertically(-1) on API 14 and later.
        return defaultOk ? true : canScrollUp(scrollableView);
    }

    public static boolean canLoadMoreAtPoint(@NonNull View scrollableView, PointF ptAutoLoadMore) {
        if (canScrollUp(scrollableView) && scrollableView.getVisibility() == View.VISIBLE) {
            return false;
        }

        if (scrollableView instanceof ViewGroup && ptAutoLoadMore != null) {
            ViewGroup viewGroup = ((ViewGroup) scrollableView);
            int childCount = viewGroup.getChildCount();

            // 查找子视图是否是触摸点
            PointF ptAutoLoadMoreChild = new PointF();
            // Unlike the refresh check, children are tried from last to first, and there is no
            // ViewScrollChecker test, so any ViewGroup is searched.
            for (int i = childCount; i > 0; i--) {
                View child = viewGroup.getChildAt(i - 1);
                // 检查触摸点是否在子视图中
                if (isPointInChild(viewGroup, child, ptAutoLoadMore.x, ptAutoLoadMore.y, ptAutoLoadMoreChild)) {
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }
                    ptAutoLoadMore.offset(ptAutoLoadMoreChild.x, ptAutoLoadMoreChild.y);
                    boolean result = canLoadMoreAtPoint(child, ptAutoLoadMore);
                    ptAutoLoadMore.offset(-ptAutoLoadMoreChild.x, -ptAutoLoadMoreChild.y);
                    return result;
                }
            }
        }
        // With no blocking scroll, no fixed child and no recursive refusal, load-more is allowed.
        return true;
    }

    public static boolean canScrollDown(@NonNull View view) {
        // Below API 14 the check falls back to AbsListView positions and child edges, or to
        // scrollY for other views; newer versions use canScrollVertically.
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                final ViewGroup viewGroup = (ViewGroup) view;
                final int childCount = viewGroup.getChildCount();
                return childCount > 0
                        && (absListView.getLastVisiblePosition() < childCount - 1
                        || viewGroup.getChildAt(childCount - 1).getBottom() > view.getPaddingBottom());
            } else {
                return view.getScrollY() < 0;
            }
        } else {
            return view.canScrollVertically(1);
        }
    }

    public static boolean canScrollUp(@NonNull View view) {
        return Build.VERSION.SDK_INT < 14 ? (view instanceof AbsListView ? ((ViewGroup) view).getChildCount() > 0 && (((AbsListView) view).getFirstVisiblePosition() > 0 || ((ViewGroup) view).getChildAt(0).getTop() < view.getPaddingTop()) : view.getScrollY() > 0) : view.canScrollVertically(-1);
    }

    /**
     * 检查触摸点是否在子视图中
     *
     * @param parent  父视图
     * @param child   子视图
     * @param touchX  触摸点X
     * @param touchY  触摸点Y
     * @param pointer child视图中点的pointer
     */
    public static boolean isPointInChild(@NonNull View parent, @NonNull View child, float touchX, float touchY, PointF pointer) {
        if (child.getVisibility() != View.VISIBLE) return false;

        float[] point = new float[]{touchX, touchY};
        // Moves the parent-space point into child space: a touch y of 200, parent scrollY of 100
        // and child top of 250 give 50, which is inside only if the child is taller than 50. The
        // child's translation and scale are not considered.
        point[0] += parent.getScrollX() - child.getLeft();
        point[1] += parent.getScrollY() - child.getTop();
        boolean isInChild = point[0] >= 0 && point[1] >= 0
                && point[0] < child.getWidth() && point[1] < child.getHeight();
        // pointer receives only the delta between child and parent coordinates, not the
        // child-space point itself, and it is left untouched when the point misses.
        if (isInChild && pointer != null) {
            pointer.set(point[0] - touchX, point[1] - touchY);
        }
        return isInChild;
    }
}
