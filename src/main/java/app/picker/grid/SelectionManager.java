/*
 * Selection operations on items of type T: test whether one is selected, toggle it, clear all, and
 * count.
 */
package app.picker.grid;

public interface SelectionManager<T> {
    boolean isSelected(T object);
    void toggleSelection(T object);
    void clearSelection();
    int getSelectedCount();
}
