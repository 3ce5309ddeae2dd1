package app.gallery.config.picker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The selection of one picker, shared under its key by the picker's fragments and its grid: the
 * chosen paths in the order they were chosen, the selection mode (1 = single choice) and the most
 * that may be chosen (-1: no limit).
 */
public class PickerManager {

    private static final Map<String, PickerManager> INSTANCES = new HashMap<>();

    private final ArrayList<String> selected = new ArrayList<>();
    private int selectionMode;
    private int maxSelectedCount = -1;

    public static synchronized PickerManager getInstance(String key) {
        PickerManager manager = INSTANCES.get(key);
        if (manager == null) {
            manager = new PickerManager();
            INSTANCES.put(key, manager);
        }
        return manager;
    }

    /** The chosen paths themselves. */
    public ArrayList<String> getSelected() {
        return selected;
    }

    /** A copy of the chosen paths, which later changes of the selection leave as it is. */
    public ArrayList<String> getSelectedPaths() {
        return new ArrayList<>(selected);
    }

    /** Adds the path once; type is the file type of the picker (one list holds every type). */
    public void addPath(String path, int type) {
        if (!selected.contains(path)) {
            selected.add(path);
        }
    }

    public void addSelection(String path, int type) {
        addPath(path, type);
    }

    public void removePath(String path, int type) {
        selected.remove(path);
    }

    public void clearSelection() {
        selected.clear();
    }

    public boolean canSelectMore() {
        return maxSelectedCount == -1 || selected.size() < maxSelectedCount;
    }

    public int getMaxSelectedCount() {
        return maxSelectedCount;
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
    }
}
