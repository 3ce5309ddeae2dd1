/*
 * Binds a list of templates to RecyclerView cards. onCreateViewHolder inflates the card layout,
 * and onBindViewHolder loads the cover with 8 dp rounded corners and sets the title. A tap reports
 * the card's current adapter position to the listener. setData only swaps the list reference and
 * notifies nothing, so the caller must call a notify method afterwards for the grid to redraw.
 */
package app.editor.slideshow.ui.page.home.creator.ucenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privatra.dorritro.library.commonutils.DimenUtils;
import app.image.GlideUtils;

import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.tool.editor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The creator page's grid of templates: each card shows the template's cover and title; a tap on
 * a card asks the listener to open that template.
 */
public class UCenterTemplateAdapter extends RecyclerView.Adapter<UCenterTemplateAdapter.TemplateViewHolder> {

    private final Context context;

    /**
     * getData hands out this same list, so changes made through it appear at the next bind.
     */
    private List<VidTemplate> data = new ArrayList<>();

    private OnGetTemplateListener templateListener;

    public UCenterTemplateAdapter(Context context) {
        this.context = context;
    }

    public List<VidTemplate> getData() {
        return data;
    }

    public void setData(List<VidTemplate> data) {
        this.data = data;
    }

    public void setTemplateListener(OnGetTemplateListener templateListener) {
        this.templateListener = templateListener;
    }

    @NonNull
    @Override
    public TemplateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TemplateViewHolder(LayoutInflater.from(context).inflate(R.layout.ucenter_template_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateViewHolder holder, int position) {
        VidTemplate template = data.get(position);
        GlideUtils.loadRoundedCorners(holder.cover, template.getIcon(), DimenUtils.dpToPx(8));
        holder.title.setText(template.getTitle());
        // The position is read when the click happens rather than captured at bind time, so it
        // stays right after items move. It can be RecyclerView.NO_POSITION (-1) while the holder
        // is being removed, and the listener receives that value unchecked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (templateListener != null) {
                    templateListener.onGetTemplateClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // setData may store null; the grid then shows no items instead of throwing here.
        return data == null ? 0 : data.size();
    }

    public interface OnGetTemplateListener {
        void onPlayTemplateVideo(int position);

        void onGetTemplateClick(int position);
    }

    static class TemplateViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;

        TemplateViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.imageViewCover);
            title = itemView.findViewById(R.id.textViewTitle);
        }
    }
}
