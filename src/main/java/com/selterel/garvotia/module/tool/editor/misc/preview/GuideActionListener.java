/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview;

public interface GuideActionListener {
    void onAction();
}
