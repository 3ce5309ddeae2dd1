/*
 * Draws one slot per photo the template needs, or more if more have been chosen, from the list the
 * caller passes in. A slot whose index holds a media with a non-empty path loads that file with
 * Glide and shows its remove button; other slots are blank and the button is gone. The removal
 * itself is left to the RemoveListener, after which the adapter redraws every slot.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selterel.library.gallery.R;
import com.selterel.library.gallery.bean.Media;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of chosen photos under the gallery: one slot per photo the template takes, filled in
 * the order chosen, each with a button that removes it.
 */
public class PreviewListAdapter extends RecyclerView.Adapter<PreviewListAdapter.SlotHolder> {

    public interface RemoveListener {
        void onRemove(int position);
    }

    private final Context context;
    /**
     * Holds the caller's own list rather than a copy, so getMedias hands that same list back.
     */
    private List<Media> medias = new ArrayList<>();
    private int maxCount;
    private RemoveListener removeListener;

    public PreviewListAdapter(Context context) {
        this.context = context;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        notifyDataSetChanged();
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    /** Shows the chosen list itself, so a removal from it shows on the next redraw. */
    public void setMedias(List<Media> chosen) {
        medias = chosen;
        notifyDataSetChanged();
    }

    public List<Media> getMedias() {
        return medias;
    }

    @NonNull
    @Override
    public SlotHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SlotHolder(LayoutInflater.from(context).inflate(R.layout.vid_gallery_preview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SlotHolder holder, int position) {
        // A slot past the end of the list, or one whose media has an empty path, counts as empty.
        boolean filled = position < medias.size() && !TextUtils.isEmpty(medias.get(position).getPath());
        if (filled) {
            Glide.with(context).load(medias.get(position).getPath()).into(holder.image);
        } else {
            holder.image.setImageDrawable(null);
        }
        holder.remove.setVisibility(filled ? View.VISIBLE : View.GONE);
        holder.remove.setOnClickListener(v -> {
            if (removeListener != null) {
                // The position is read when the tap happens, since slots may have moved after this
                // bind.
                removeListener.onRemove(holder.getAdapterPosition());
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // Example: a template for 3 photos with 2 chosen shows 3 slots; with maxCount still 0 it
        // shows just the 2 chosen.
        return Math.max(maxCount, medias.size());
    }

    static class SlotHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View remove;

        SlotHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_preview_slot);
            remove = itemView.findViewById(R.id.tv_preview_remove);
        }
    }
}
