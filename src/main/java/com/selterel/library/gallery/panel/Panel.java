package com.selterel.library.gallery.panel;

import android.view.ViewGroup;

/**
 * A panel that slides in over the gallery inside a container and tells when the user closes it.
 */
public interface Panel {

    boolean isShowing();

    void setDismissListener(PanelDismissListener listener);

    void show(ViewGroup container);

    void dismiss();
}
