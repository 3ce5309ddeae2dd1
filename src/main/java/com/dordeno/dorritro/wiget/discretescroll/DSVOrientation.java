/*
 * Maps each scroll orientation to an OrientationHelper that reduces two-dimensional geometry to
 * the single axis the discrete-scroll layout manager works on. Callers get a helper from
 * createHelper and then ask it to choose width or height, pick a velocity component, test bounds,
 * or move a Point along the axis, so that layout code does not branch on orientation. Both helpers
 * use the same sign rules: a positive scroll amount moves a centre toward lower coordinates, and
 * distance from centre is the given coordinate minus the Point's coordinate.
 */
package com.dordeno.dorritro.wiget.discretescroll;

import android.graphics.Point;
import android.view.View;

import common.ui.view.widget.scroll.ScrollHelper;

public enum DSVOrientation {

    /**
     * Each constant overrides createHelper and returns a new helper on each call; the helpers have
     * no fields.
     */
    HORIZONTAL {
        @Override
        public OrientationHelper createHelper() {
            return new HorizontalHelper();
        }
    },

    VERTICAL {
        @Override
        public OrientationHelper createHelper() {
            return new VerticalHelper();
        }
    };


    public abstract OrientationHelper createHelper();

    /**
     * Utility layer for scroll calculations for various layout orientations
     */
    public interface OrientationHelper {

        /**
         * Moves center in place along the axis, and Direction.applyTo decides the sign of
         * distance.
         */
        void shiftCenter(Direction direction, int distance, Point center);

        int getRecyclerSize(int width, int height);

        /**
         * Tests whether the view's extent on the axis overlaps the range from -additionalSpace to
         * minBound + additionalSpace; the half size on the other axis is ignored.
         */
        boolean isInBounds(Point viewCenter, int viewHalfWidth, int viewHalfHeight,
                           int minBound, int additionalSpace);

        void performScroll(int position, ScrollHelper scroller);

        /**
         * Writes the result into outCenterAfterScroll instead of returning a new Point, and leaves
         * viewCenter unchanged.
         */
        void getCenterAfterScroll(Point viewCenter, int scrollAmount, Point outCenterAfterScroll);

        /**
         * Returns the int coordinate on this axis minus the Point's coordinate on the same axis;
         * the other axis plays no part.
         */
        float getDistanceFromCenter(Point viewCenter, int viewCenterX, int viewCenterY);

        int getStartScroll(int position);

        int getChildSize(int width, int height);

        int getVelocity(int velocityX, int velocityY);

        boolean canScrollMore(DiscreteScrollLayoutManager layoutManager);

        int getScrollAmount(int movement);

        boolean isVertical();

        boolean isHorizontal();
    }

    public static class VerticalHelper implements OrientationHelper {
        @Override
        public void shiftCenter(Direction direction, int distance, Point center) {
            // The Direction sign is applied to y only, and x stays as it was.
            int newY = center.y + direction.applyTo(distance);
            center.set(center.x, newY);
        }

        @Override
        public int getRecyclerSize(int width, int height) {
            return height;
        }

        @Override
        public boolean isInBounds(Point viewCenter, int viewHalfWidth, int viewHalfHeight,
                                  int minBound, int additionalSpace) {
            // Both edges are checked against the widened range. For example, centre y 50, half
            // height 20, minBound 100 and extra 10 give 30 < 110 and 70 > -10, so the view is in
            // bounds.
            return viewCenter.y - viewHalfHeight < minBound + additionalSpace &&
                    viewCenter.y + viewHalfHeight > -additionalSpace;
        }

        @Override
        public void performScroll(int position, ScrollHelper scroller) {
            scroller.offsetVertical(position);
        }

        @Override
        public void getCenterAfterScroll(Point viewCenter, int scrollAmount, Point outCenterAfterScroll) {
            // Content moves opposite to the scroll, so a scroll of 30 takes a centre at y 200 to y
            // 170.
            int newY = viewCenter.y - scrollAmount;
            outCenterAfterScroll.set(viewCenter.x, newY);
        }

        @Override
        public float getDistanceFromCenter(Point viewCenter, int viewCenterX, int viewCenterY) {
            // For example, a reference y of 400 and a view centre y of 250 give +150, meaning the
            // view sits above the reference.
            return viewCenterY - viewCenter.y;
        }

        @Override
        public int getStartScroll(int pendingScroll) {
            return pendingScroll;
        }

        @Override
        public int getChildSize(int width, int height) {
            return height;
        }

        @Override
        public int getVelocity(int velocityX, int velocityY) {
            return velocityY;
        }

        @Override
        public boolean canScrollMore(DiscreteScrollLayoutManager layoutManager) {
            // Scrolling up is possible when the first child's top lies below the border widened by
            // the extra layout space and that child is not adapter position 0. Scrolling down uses
            // the same test with the last child's bottom and the last position.
            View first = layoutManager.getFirstChild();
            View last = layoutManager.getLastChild();
            int upBorder = -layoutManager.getExtraLayoutSpace();
            int downBorder = layoutManager.getHeight() + layoutManager.getExtraLayoutSpace();
            boolean canScrollUp = layoutManager.getDecoratedTop(first) > upBorder && layoutManager.getPosition(first) > 0;
            boolean canScrollDown = layoutManager.getDecoratedBottom(last) < downBorder && layoutManager.getPosition(last) < layoutManager.getItemCount() - 1;
            return canScrollUp || canScrollDown;
        }

        @Override
        public int getScrollAmount(int movement) {
            return 0;
        }

        @Override
        public boolean isVertical() {
            return true;
        }

        @Override
        public boolean isHorizontal() {
            return false;
        }
    }

    public static class HorizontalHelper implements OrientationHelper {
        @Override
        public void shiftCenter(Direction direction, int distance, Point center) {
            center.set(center.x + direction.applyTo(distance), center.y);
        }

        @Override
        public int getRecyclerSize(int width, int height) {
            return width;
        }

        @Override
        public boolean isInBounds(Point viewCenter, int viewHalfWidth, int viewHalfHeight,
                                  int minBound, int additionalSpace) {
            // The same overlap test as the vertical helper, but on x with the half width.
            return viewCenter.x - viewHalfWidth < minBound + additionalSpace &&
                    viewCenter.x + viewHalfWidth > -additionalSpace;
        }

        @Override
        public void performScroll(int position, ScrollHelper scroller) {
            scroller.offsetHorizontal(position);
        }

        @Override
        public void getCenterAfterScroll(Point viewCenter, int scrollAmount, Point outCenterAfterScroll) {
            // A positive scroll amount moves the centre left, for example x 300 with a scroll of
            // 50 gives 250.
            outCenterAfterScroll.set(viewCenter.x - scrollAmount, viewCenter.y);
        }

        @Override
        public float getDistanceFromCenter(Point viewCenter, int viewCenterX, int viewCenterY) {
            return viewCenterX - viewCenter.x;
        }


        @Override
        public int getStartScroll(int pendingScroll) {
            return 0;
        }

        @Override
        public int getChildSize(int childWidth, int childHeight) {
            return childWidth;
        }

        @Override
        public int getVelocity(int velocityX, int velocityY) {
            return velocityX;
        }

        @Override
        public boolean canScrollMore(DiscreteScrollLayoutManager layoutManager) {
            View first = layoutManager.getFirstChild();
            View last = layoutManager.getLastChild();
            int leftBorder = -layoutManager.getExtraLayoutSpace();
            int rightBorder = layoutManager.getWidth() + layoutManager.getExtraLayoutSpace();
            // Mirrors the vertical check with left and right edges: the first child must be inside
            // the widened left border and past position 0, or the last child inside the right
            // border and before the final item.
            boolean canScrollLeft = layoutManager.getDecoratedLeft(first) > leftBorder && layoutManager.getPosition(first) > 0;
            boolean canScrollRight = layoutManager.getDecoratedRight(last) < rightBorder && layoutManager.getPosition(last) < layoutManager.getItemCount() - 1;
            return canScrollLeft || canScrollRight;
        }

        @Override
        public int getScrollAmount(int movement) {
            return movement;
        }

        @Override
        public boolean isVertical() {
            return false;
        }

        @Override
        public boolean isHorizontal() {
            return true;
        }
    }
}
