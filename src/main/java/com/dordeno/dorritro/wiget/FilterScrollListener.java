/*
 * Each time the list settles, compares the visible range with the range seen at the previous
 * settle. It reports every newly visible position to the listener in ascending order. The first
 * settle reports all visible positions, because the stored range starts at -1..-1.
 */
package com.dordeno.dorritro.wiget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells, once a list stops scrolling, each position that came into view since it last stopped.
 */
public class FilterScrollListener extends RecyclerView.OnScrollListener {
    public interface OnIndexChangedListener {
        void onIndexChanged(int index);
    }

    private final LinearLayoutManager layoutManager;
    private final OnIndexChangedListener listener;
    private int lastFirst = -1, lastLast = -1;

    public FilterScrollListener(LinearLayoutManager layoutManager, OnIndexChangedListener listener) {
        this.layoutManager = layoutManager;
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // i >= 0 stops the loop when the manager returns NO_POSITION (-1), as for an empty list.
        // For example, a previous range of 3..7 and a new range of 5..10 report 8, 9 and 10.
        for (int i = first; i <= last && i >= 0; i++) {
            if (i < lastFirst || i > lastLast) {
                listener.onIndexChanged(i);
            }
        }
        lastFirst = first;
        lastLast = last;
    }
}
