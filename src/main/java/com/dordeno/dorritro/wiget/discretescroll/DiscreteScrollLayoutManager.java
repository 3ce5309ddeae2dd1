package com.dordeno.dorritro.wiget.discretescroll;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import common.ui.view.widget.scroll.ScrollHelper;

/**
 * Layout manager of a discrete scroll list: DSVOrientation's helpers read its first and last
 * children and the extra space laid out beyond its edges, and scroll it by offsetting children.
 */
public class DiscreteScrollLayoutManager extends RecyclerView.LayoutManager implements ScrollHelper {
    private int extraLayoutSpace;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public View getFirstChild() {
        return getChildAt(0);
    }

    public View getLastChild() {
        return getChildAt(getChildCount() - 1);
    }

    public int getExtraLayoutSpace() {
        return extraLayoutSpace;
    }

    @Override
    public void offsetHorizontal(int distance) {
        offsetChildrenHorizontal(distance);
    }

    @Override
    public void offsetVertical(int distance) {
        offsetChildrenVertical(distance);
    }
}
