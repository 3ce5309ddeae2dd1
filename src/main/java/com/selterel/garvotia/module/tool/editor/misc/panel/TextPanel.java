/*
 * Lays out one TextView per TextPanelItem in a horizontally scrolling row, with selected items in
 * black on amber and the rest in white on dark grey. The views are created on the first show, and
 * bind rebuilds the row each time updateItems swaps in a list. Before the first show, bind returns
 * at once and the first show builds the row from the stored items. A tap reports the item's index
 * and the item itself to the listener. Edits made to an item in place show only after updateItems
 * runs bind again.
 */
package com.selterel.garvotia.module.tool.editor.misc.panel;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's text tab: the template's texts in a row; tapping one asks for its new text.
 */
public class TextPanel implements EditorMiscPanel {

    public static class TextPanelItem {
        private String text;
        /**
         * Read only in bind, where it picks the colours.
         */
        public boolean selected;

        public TextPanelItem(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public interface TextPanelListener {
        void onTextClick(int position, TextPanelItem item);
    }

    private List<TextPanelItem> items = new ArrayList<>();
    private TextPanelListener listener;
    private HorizontalScrollView view;
    private LinearLayout row;
    private ViewGroup container;

    public void setListener(TextPanelListener listener) {
        this.listener = listener;
    }

    public List<TextPanelItem> getItems() {
        // The live list, not a copy, so edits to it appear at the next bind.
        return items;
    }

    public void updateItems(List<TextPanelItem> newItems) {
        items = newItems;
        bind();
    }

    private void bind() {
        if (row == null) {
            return;
        }
        // Removing every view and recreating them keeps the row matched to the list, also when it
        // shrinks.
        row.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextPanelItem item = items.get(i);
            TextView text = new TextView(row.getContext());
            text.setText(item.getText());
            text.setTextColor(item.selected ? Color.BLACK : Color.WHITE);
            text.setBackgroundColor(item.selected ? Color.parseColor("#FFC107") : Color.parseColor("#424242"));
            // Padding and margins are raw pixels, not dp.
            text.setPadding(24, 24, 24, 24);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 8, 8, 8);
            // A final copy of i gives each view's lambda its own index.
            final int position = i;
            text.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTextClick(position, item);
                }
            });
            row.addView(text, params);
        }
    }

    @Override
    public boolean isShowing() {
        return view != null && view.getParent() != null;
    }

    @Override
    public void show(ViewGroup container) {
        this.container = container;
        // The scroll view and row are made once and reused across later show and dismiss calls.
        if (view == null) {
            view = new HorizontalScrollView(container.getContext());
            row = new LinearLayout(container.getContext());
            view.addView(row);
            bind();
        }
        container.addView(view);
    }

    @Override
    public void dismiss() {
        if (container != null) {
            container.removeView(view);
        }
    }
}
