/*
 * Callback with no arguments, fired after a grid item's selection has been handled.
 */
package app.picker.grid;

public interface ItemSelectedListener{
    void onItemSelected();
}
