/*
 * Shows a row of photo file paths as 64dp square thumbnails, followed by an add tile while fewer
 * than maxCount photos are held. setData replaces the list and redraws, and setSelected highlights
 * one thumbnail. Clicks go to the listener together with a fresh GalleryOutParams that holds a
 * copy of the current paths. Each thumbnail is decoded from its file when its row is bound.
 */
package photolist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The template's photos in a row, with an add item at the end while there is room for more.
 */
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Clicks hand over the whole current path list, as GalleryOutParams, along with the tapped
     * path, its view and its position.
     */
    public interface OnItemListener {
        void onItemClick(GalleryOutParams result, String data, View view, int position);

        void onAddClick(GalleryOutParams result);
    }

    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_ADD = 1;

    /**
     * Paths of the shown photos, in display order. getData hands out this same list, so changes
     * made through it show on the next redraw.
     */
    private final List<String> photos = new ArrayList<>();
    /**
     * With this default the cap is never reached, so the add tile is always shown.
     */
    private int maxCount = Integer.MAX_VALUE;
    private int selected = -1;
    private OnItemListener listener;

    /**
     * Null clears the row, leaving only the add tile.
     */
    public void setData(List<String> data) {
        photos.clear();
        if (data != null) {
            photos.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<String> getData() {
        return photos;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        notifyDataSetChanged();
    }

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    /** Marks the photo whose options are open; -1 marks none. */
    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    /**
     * Copies the paths, so a listener that keeps the result does not see later setData changes.
     */
    private GalleryOutParams result() {
        return new GalleryOutParams(new ArrayList<>(photos), true, false);
    }

    @Override
    public int getItemCount() {
        // Example: maxCount 9 with 3 photos gives 4 items, with the add tile at position 3. With 9
        // photos it gives 9 items and no add tile.
        return photos.size() < maxCount ? photos.size() + 1 : photos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < photos.size() ? TYPE_PHOTO : TYPE_ADD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 64dp in pixels: at density 2.0 this is 128 px, and the margins below are 16 px on each
        // side.
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        View view;
        if (viewType == TYPE_PHOTO) {
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view = image;
        } else {
            TextView add = new TextView(parent.getContext());
            add.setText("+");
            add.setTextSize(28);
            add.setTextColor(Color.WHITE);
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(Color.DKGRAY);
            view = add;
        }
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        view.setLayoutParams(params);
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (getItemViewType(position) == TYPE_ADD) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAddClick(result());
                }
            });
            return;
        }
        String path = photos.get(position);
        ((ImageView) view).setImageBitmap(decode(path));
        // The selected thumbnail gets 6 px padding over a yellow background, which shows as a
        // frame. Every other bind resets both, since recycled views keep their last values.
        int pad = position == selected ? 6 : 0;
        view.setPadding(pad, pad, pad, pad);
        view.setBackgroundColor(position == selected ? Color.YELLOW : Color.TRANSPARENT);
        view.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time, because the bound position may be stale
                // after the list changes.
                listener.onItemClick(result(), path, v, holder.getAdapterPosition());
            }
        });
    }

    /** The image file's bitmap, or null when it cannot be read. */
    private static Bitmap decode(String path) {
        // A missing file raises FileNotFoundException, an IOException, and yields null. A file
        // that is not an image makes decodeStream return null. The stream is closed either way.
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
