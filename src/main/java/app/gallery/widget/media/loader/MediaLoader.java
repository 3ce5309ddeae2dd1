package app.gallery.widget.media.loader;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.picker.grid.ItemSelectedListener;

/**
 * How a picker grid shows its media: PhotoGridAdapter hands it the creation and binding of its
 * cells and the first look at each click.
 */
public interface MediaLoader<VH extends RecyclerView.ViewHolder, T> {

    void setListener(ItemSelectedListener listener);

    void setItems(List<T> items);

    /** The width of one grid column in pixels; cells are that wide and as high. */
    void setColumnSize(int columnSize);

    VH createViewHolder(ViewGroup parent, int viewType);

    /** indexToShow is the selection number the cell shows, or -1 to take it from the selection. */
    void bind(VH holder, int position, T media, int indexToShow);

    View getClickableView(VH holder);

    /** True when the click is handled here, so the adapter's own selection step is skipped. */
    boolean handleClick(VH holder, int position, T media, boolean isSelected);

    void release();
}
