/*
 * Builds and fills the square photo cells of PhotoGridAdapter. createViewHolder sizes each
 * inflated cell to the column width set earlier. bind loads the photo, shows a formatted length
 * for media with a positive duration, and numbers the checkbox from the PickerManager selection
 * shared under pickerKey. setColumnSize must run before createViewHolder and bind, because both
 * read columnSize, which is 0 until it is set. release drops the context, so no cell may be
 * created or bound after it.
 */
package app.gallery.widget.media.loader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.selterel.library.gallery.bean.Media;

import java.util.List;

import app.apk.TimeFormatUtils;
import app.gallery.config.picker.PickerManager;
import app.picker.grid.ItemSelectedListener;
import app.picker.grid.PhotoGridAdapter;
import droidninja.filepicker.R;

/**
 * The picker grid's square photo cell: the photo, the video length, and the selection number on a
 * checkbox that shows whether the picker of pickerKey holds the photo. Clicks are left to the
 * adapter.
 */
public class DefaultMediaLoader implements MediaLoader<PhotoGridAdapter.PhotoViewHolder, Media> {

    /**
     * Not final because release sets it to null; createViewHolder and bind both need it.
     */
    private Context context;
    private final String pickerKey;
    /**
     * Pixel width of one grid column. It sets both sides of each cell and the size Glide loads the
     * photo at.
     */
    private int columnSize;

    public DefaultMediaLoader(Context context, String pickerKey) {
        this.context = context;
        this.pickerKey = pickerKey;
    }

    @Override
    public void setListener(ItemSelectedListener listener) {
        // The adapter tells its listener itself once a click is handled.
    }

    @Override
    public void setItems(List<Media> items) {
        // Each bind hands the cell's media in; the adapter keeps the list.
    }

    @Override
    public void setColumnSize(int columnSize) {
        this.columnSize = columnSize;
    }

    @Override
    public PhotoGridAdapter.PhotoViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.picker_item_photo, parent, false);
        // Width and height both take columnSize, so every cell is square.
        view.getLayoutParams().width = columnSize;
        view.getLayoutParams().height = columnSize;
        return new PhotoGridAdapter.PhotoViewHolder(view);
    }

    @Override
    public void bind(PhotoGridAdapter.PhotoViewHolder holder, int position, Media media, int indexToShow) {
        // override(columnSize) loads the image at cell size rather than full size, and centerCrop
        // fills the square without stretching.
        Glide.with(context).load(media.getPath()).override(columnSize).centerCrop().into(holder.photoImage);
        // Only media with a duration above zero get the length label. A zero duration hides it, so
        // a recycled cell never keeps a previous video's time.
        if (media.getDuration() > 0) {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(TimeFormatUtils.formatDurationHms(media.getDuration()));
        } else {
            holder.timeText.setVisibility(View.GONE);
        }
        holder.checkboxView.setVisibility(View.VISIBLE);
        // getSelected is the live list, so the cell reflects the current selection. index is the
        // path's place in choosing order, or -1 when it is not chosen.
        int index = PickerManager.getInstance(pickerKey).getSelected().indexOf(media.getPath());
        if (index >= 0) {
            // Example: with indexToShow -1, a path chosen third has index 2 and shows "3"; with
            // indexToShow 5 it shows "5". An indexToShow of 0 also falls back to index + 1.
            holder.checkboxText.setText(String.valueOf(indexToShow > 0 ? indexToShow : index + 1));
            holder.checkboxText.setBackgroundResource(R.drawable.dorritro_picker_galary_checkbox_bg);
        } else {
            // An unchosen cell clears its text, so a recycled holder shows no stale number.
            holder.checkboxText.setText("");
            holder.checkboxText.setBackgroundResource(R.drawable.dorritro_picker_galary_checkbox_bg_n);
        }
    }

    @Override
    public View getClickableView(PhotoGridAdapter.PhotoViewHolder holder) {
        // The whole cell takes the tap, not just the checkbox.
        return holder.itemView;
    }

    @Override
    public boolean handleClick(PhotoGridAdapter.PhotoViewHolder holder, int position, Media media, boolean isSelected) {
        // Returning false always leaves the selection step to the adapter.
        return false;
    }

    @Override
    public void release() {
        // After this, createViewHolder and bind would have no context to inflate or load with.
        context = null;
    }
}
