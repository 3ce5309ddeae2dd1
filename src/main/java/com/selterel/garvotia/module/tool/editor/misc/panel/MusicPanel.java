package com.selterel.garvotia.module.tool.editor.misc.panel;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The editor's music tab: back to the template's music, or more music from the library.
 */
public class MusicPanel implements EditorMiscPanel {

    public interface MusicPanelListener {
        void onReset();

        void onMore();

        void onClosed();
    }

    private MusicPanelListener listener;
    private LinearLayout view;
    private ViewGroup container;

    public void setListener(MusicPanelListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isShowing() {
        return view != null && view.getParent() != null;
    }

    @Override
    public void show(ViewGroup container) {
        this.container = container;
        if (view == null) {
            view = new LinearLayout(container.getContext());
            view.addView(button(container, "Reset", () -> listener.onReset()));
            view.addView(button(container, "More music", () -> listener.onMore()));
        }
        container.addView(view);
    }

    private Button button(ViewGroup container, String text, Runnable action) {
        Button button = new Button(container.getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            if (listener != null) {
                action.run();
            }
        });
        return button;
    }

    @Override
    public void dismiss() {
        if (container != null) {
            container.removeView(view);
            if (listener != null) {
                listener.onClosed();
            }
        }
    }
}
