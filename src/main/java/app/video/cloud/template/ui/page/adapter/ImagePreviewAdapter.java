/*
 * Shows a list of picture paths as thumbnails in a RecyclerView. setData replaces the list and
 * redraws it. onBindViewHolder shows the add icon for an empty path and otherwise a bitmap that
 * decodeSampled reads at reduced size. Every cell, filled or empty, calls the one
 * OnAddClickListener when tapped, if one is set.
 */
package app.video.cloud.template.ui.page.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.mobile.cloud.template.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture slots of a template: a chosen picture shows as its thumbnail, an empty slot as an
 * "add" cell; a tap on any slot asks to pick pictures.
 */
public class ImagePreviewAdapter extends RecyclerView.Adapter<ImagePreviewAdapter.Holder> {

    public interface OnAddClickListener {
        void onAddClick();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_preview_image);
        }
    }

    private final Context context;
    /**
     * The adapter's own list of paths; an empty or null entry stands for a slot with no picture
     * yet.
     */
    private final List<String> paths = new ArrayList<>();
    private OnAddClickListener listener;

    public ImagePreviewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the entries of data into the adapter's list, so later changes to the caller's list do
     * not show. data must not be null, since addAll throws on null.
     */
    public void setData(ArrayList<String> data) {
        paths.clear();
        paths.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
        listener = onAddClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.library_cloud_template_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String path = paths.get(position);
        if (TextUtils.isEmpty(path)) {
            holder.image.setImageResource(R.drawable.library_cloud_template_add);
        } else {
            holder.image.setImageBitmap(decodeSampled(path, holder.itemView));
        }
        // The listener field is read at tap time, so a listener set after binding still gets the
        // taps.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAddClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    private Bitmap decodeSampled(String path, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The target width is the view's laid-out width, else a fixed positive layout width, else
        // the screen width. Before the first layout getWidth is 0, and MATCH_PARENT and
        // WRAP_CONTENT are negative, so both fall through to the next choice.
        int target = view.getWidth() > 0 ? view.getWidth()
                : (params != null && params.width > 0 ? params.width
                : context.getResources().getDisplayMetrics().widthPixels);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the image's size into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size while halving once more still keeps both sides at or above the
        // target. For example, a 4000x3000 picture with target 1080 stops at 2, because 4000/4 =
        // 1000 falls below 1080, so the bitmap decodes at about 2000x1500.
        while (options.outWidth / (options.inSampleSize * 2) >= target
                && options.outHeight / (options.inSampleSize * 2) >= target) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
