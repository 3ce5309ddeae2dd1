/*
 * Shares one process-wide list of selected media through a static instance; the status adapter
 * reads and toggles it.
 */
package ui.whatsapp;

import com.selterel.library.gallery.bean.Media;

import java.util.ArrayList;
import java.util.Collection;

public class SelectionStore {

    public static SelectionStore INSTANCE = new SelectionStore();

    public static SelectionStore getInstance() {
        return INSTANCE;
    }

    /**
     * Duplicates are possible, since add does not check contains. getSelected returns this same
     * list, not a copy.
     */
    public ArrayList<Media> selected = new ArrayList<>();

    public void add(Media media) {
        selected.add(media);
    }

    public void addAll(Collection<Media> listSelection) {
        selected.addAll(listSelection);
    }

    public void clear() {
        selected.clear();
    }

    public ArrayList<Media> getSelected() {
        return selected;
    }

    public int size() {
        return selected == null ? 0 : selected.size();
    }

    /**
     * Matches by Media.equals; containsPath instead compares getPath strings in a linear scan.
     */
    public boolean contains(Media mediaEntity) {
        return (selected != null && mediaEntity != null) && selected.contains(mediaEntity);
    }

    public boolean containsPath(String path) {
        if ((selected != null && path != null)) {
            for (Media media : selected) {
                if (path.equals(media.getPath())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes only the first equal entry.
     */
    public void remove(Media mediaEntity) {
        selected.remove(mediaEntity);
    }
}
