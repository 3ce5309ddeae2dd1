package app.editor.preview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privatra.dorritro.library.commonutils.DimenUtils;
import app.image.GlideUtils;

import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.selterel.garvotia.module.tool.editor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows template preview images as rounded thumbnails and pads the list with empty slots up to
 * maxSelectNum. Empty slots show a gray fill and a visible placeholder icon. A tap on any item
 * hands the listener a GalleryOutParams holding every non-empty URL. setMaxSelectNum must be
 * called before setPreviewUrls, because padding is applied only inside setPreviewUrls.
 */
public class TemplatePreviewAdapter extends RecyclerView.Adapter<TemplatePreviewAdapter.TemplateViewHolder> {
    private Context context;

    private List<String> previewUrls;

    private OnGalleryClickListener clickListener;

    /**
     * Stays 0 unless set, in which case setPreviewUrls adds no padding.
     */
    private int maxSelectNum;

    public TemplatePreviewAdapter(Context context) {
        this.context = context;
    }

    @Override
    @NonNull
    public TemplateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TemplateViewHolder(LayoutInflater.from(context).inflate(R.layout.module_tool_editor_template_preview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateViewHolder holder, int position) {
        String previewUrl = previewUrls.get(position);

        if (TextUtils.isEmpty(previewUrl)) {
            // Empty slots draw a solid gray drawable through the same rounded loader, so their
            // corners match the real previews.
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#E4E4E6"));
            GlideUtils.loadRoundedCorners(holder.image, colorDrawable, DimenUtils.dpToPx(8));
            holder.placeholder.setVisibility(View.VISIBLE);
        } else {
            GlideUtils.loadRoundedCorners(holder.image, previewUrl, DimenUtils.dpToPx(8));
            // INVISIBLE rather than GONE keeps the placeholder's space in the layout.
            holder.placeholder.setVisibility(View.INVISIBLE);
        }

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery list is the same whichever item is tapped. Padding slots are
                // filtered out, so ["a", "b", "", ""] yields ["a", "b"].
                if (clickListener != null) {
                    List<String> galleryDataList = new ArrayList<>();
                    for (String url : previewUrls) {
                        if (!TextUtils.isEmpty(url)) {
                            galleryDataList.add(url);
                        }
                    }

                    GalleryOutParams galleryOutParams = new GalleryOutParams(galleryDataList, true, false);
                    clickListener.onGalleryClick(galleryOutParams);
                }
            }
        });
    }

    public void setMaxSelectNum(int maxNum) {
        this.maxSelectNum = maxNum;
    }

    @Override
    public int getItemCount() {
        if (previewUrls == null) {
            return 0;
        }

        return previewUrls.size();
    }

    /**
     * Returns the stored list, including any empty padding entries.
     */
    public List<String> getPreviewUrlList() {
        return previewUrls;
    }

    public static class TemplateViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView placeholder;

        public TemplateViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_template_preview_image);
            placeholder = itemView.findViewById(R.id.iv_placeholder);
        }
    }

    public interface OnGalleryClickListener {
        void onGalleryClick(GalleryOutParams params);
    }

    public void setClickListener(OnGalleryClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Pads the caller's own list in place, so it must be non-null and mutable when shorter than
     * maxSelectNum. For example, 2 URLs with maxSelectNum 4 gain 2 empty strings. A list already
     * at or above the limit is kept as is, so passing it again adds nothing.
     */
    public void setPreviewUrls(List<String> previewUrls) {
        //保持占位
        if (previewUrls.size() < maxSelectNum) {
            int loopNum = maxSelectNum - previewUrls.size();
            for (int i = 0; i < loopNum; i++) {
                previewUrls.add("");
            }
        }

        this.previewUrls = previewUrls;
        notifyDataSetChanged();
    }
}
