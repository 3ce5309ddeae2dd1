/*
 * Base adapter that keeps the shown items and a list of selected items, and answers
 * SelectionManager calls with membership tests on that list. The starting selection is built once
 * in the constructor by matching the given paths against the item paths. Later changes go through
 * toggleSelection or clearSelection.
 */
package app.picker.grid;

import androidx.recyclerview.widget.RecyclerView;

import com.selterel.library.gallery.bean.BaseFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Parent class for media selection adapter
 */

public abstract class BaseMediaAdapter<VH extends RecyclerView.ViewHolder, T extends BaseFile> extends RecyclerView.Adapter<VH>  implements SelectionManager<T> {
    public List<T> selectedItems;
    private List<T> items;
    private final static String TAG = "e";

    public BaseMediaAdapter(List<T> photos, List<String> selectedImagePaths){
        this.items = photos;
        selectedItems = new ArrayList<>();
        collectSelected(selectedImagePaths);
    }

    /**
     * Compares every item with every path. An item whose path appears twice in the input is added
     * twice. A null path list leaves the selection empty.
     */
    private void collectSelected(List<String> selectedImagePaths){
        if(selectedImagePaths == null)return;
        for(int j = 0 ; j < items.size() ; j ++){
            for (int i = 0; i < selectedImagePaths.size(); i++) {
                if (items.get(j).getPath().equals(selectedImagePaths.get(i))) {
                    selectedItems.add(items.get(j));
                }
            }
        }
    }

    @Override
    public void clearSelection(){
        selectedItems.clear();
    }


    @Override
    public int getSelectedCount(){
        return selectedItems.size();
    }

    public List<T> getItems(){
        return items;
    }

    @Override
    public boolean isSelected(T photo){
        return selectedItems.contains(photo);
    }

    /**
     * Replacing the items leaves selectedItems as it is, so selections from the old list stay.
     */
    public void setItems(List<T> items){
        this.items = items;
    }

    @Override
    public void toggleSelection(T photo){
        // Membership is decided by equals on T, so what counts as the same item depends on how
        // BaseFile defines equality.
        if (selectedItems.contains(photo)){
            selectedItems.remove(photo);
        }else {
            selectedItems.add(photo);
        }
    }
}
