package com.selterel.garvotia.module.tool.editor.misc.panel;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The editor's music tab: back to the template's music, more music from the library, or no music.
 */
public class MusicPanel implements EditorMiscPanel {

    /** Each editor listens to the actions it offers. */
    public interface MusicPanelListener {
        default void onResetMusic() {
        }

        default void onMore() {
        }

        default void onClearMusic() {
        }

        /** The panel was closed. */
        default void onCancel() {
        }

        /** The editor is asked to show this panel. */
        default void onShowMusicPanel() {
        }
    }

    private MusicPanelListener listener;
    private LinearLayout view;
    private ViewGroup container;
    private long selectedMusicId = -1L;

    public void setListener(MusicPanelListener listener) {
        this.listener = listener;
    }

    /** The music marked as on the project; -1 for none. */
    public void setSelectedMusicId(long musicId) {
        selectedMusicId = musicId;
    }

    public long getSelectedMusicId() {
        return selectedMusicId;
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
            view.addView(button(container, "Reset", () -> listener.onResetMusic()));
            view.addView(button(container, "More music", () -> listener.onMore()));
            view.addView(button(container, "No music", () -> listener.onClearMusic()));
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
        if (isShowing()) {
            container.removeView(view);
            if (listener != null) {
                listener.onCancel();
            }
        }
    }
}
