/*
 * Binds a list of image strings to thumbnails in a RecyclerView. It outlines the item at
 * selectedPosition and reports taps by position to an optional listener. setItems and
 * setSelectedPosition each trigger a full rebind, so highlight and click positions stay in step
 * with the data. getItemCount returns 0 until setItems is called, so no binding happens before
 * there is data.
 */
package app.editor.preview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privatra.dorritro.library.commonutils.DimenUtils;
import app.image.GlideUtils;

import com.selterel.garvotia.module.tool.editor.R;

import java.util.List;

public class MattingPreviewAdapter extends RecyclerView.Adapter<MattingPreviewAdapter.MattingPreviewHolder> {
    private Context context;

    private List<String> items;

    /**
     * Starts at 0, so the first item is outlined before setSelectedPosition is ever called.
     */
    private int selectedPosition = 0;

    public MattingPreviewAdapter(Context context) {
        this.context = context;
    }

    @Override
    @NonNull
    public MattingPreviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MattingPreviewHolder(LayoutInflater.from(context).inflate(R.layout.module_tool_editor_matting_preview_item, parent, false));
    }

    /**
     * Only the position reaches the listener; taps are ignored while no listener is set.
     */
    private void onItemClick(int position, View view) {
        if (photoClickListener != null) {
            photoClickListener.onPhotoClick(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MattingPreviewHolder holder, int position) {
        String content = items.get(position);

        // A null or empty entry shows the plain background color instead of loading an image.
        if (TextUtils.isEmpty(content)) {
            holder.image.setImageResource(R.color.color_bg_normal);

        } else {
            GlideUtils.loadRoundedCorners(holder.image, content, DimenUtils.dpToPx(4));
        }

        // Both branches set a background because holders are recycled and may still carry the
        // outline from another row.
        if (selectedPosition == position) {
            holder.background.setBackgroundResource(R.drawable.corners_stroke_white_bg);
        } else {
            holder.background.setBackgroundResource(R.color.transparent);
        }

        // The lambda keeps the position from bind time, which stays correct because every data or
        // selection change rebinds all rows.
        holder.image.setOnClickListener(v -> {
            onItemClick(position, v);
        });
    }

    /**
     * A full rebind clears the old outline and draws the new one; no range check is done on the
     * position.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }

        return items.size();
    }

    public static class MattingPreviewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public RelativeLayout background;

        public MattingPreviewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_template_preview_image);
            background = itemView.findViewById(R.id.bg_layout);
        }
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(int pos);
    }

    private OnPhotoClickListener photoClickListener;

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.photoClickListener = listener;
    }
}
