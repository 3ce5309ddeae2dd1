/*
 * Single-method callback whose onAction takes no arguments and returns nothing.
 */
package app.editor.template.wheel;

public interface WheelCallback {
    void onAction();
}
