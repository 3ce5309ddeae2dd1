package com.selterel.library.gallery.panel;

/**
 * Told when the user closes a panel from its title bar.
 */
public interface PanelDismissListener {

    void onDismiss();
}
