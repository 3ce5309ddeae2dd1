/*
 * Shows filter templates as square title cells. setTemplates swaps in a list, selectTemplate and
 * deselectTemplate move a single highlight, and a tap hands that cell's template to the listener.
 * The highlight is decided at bind time, so each change of list or selection redraws every cell.
 */
package cameraui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlavia.mobile.tools.service.template.VidTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter strip: one cell per filter template with its title, the selected one highlighted; a
 * tap hands the template to the listener.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {
    public interface OnTemplateClickListener {
        void onTemplateClick(VidTemplate template);
    }

    private final Context context;
    private final OnTemplateClickListener listener;
    /**
     * The list given to setTemplates is kept, not copied, and getData returns that same list, so
     * edits to it show after the next notify.
     */
    private List<VidTemplate> data = new ArrayList<>();
    /**
     * Compared by reference, so a different but equal template object is not highlighted; null
     * means nothing is selected.
     */
    private VidTemplate selected;

    public FilterAdapter(Context context, OnTemplateClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public List<VidTemplate> getData() {
        return data;
    }

    public void setTemplates(List<VidTemplate> templates) {
        data = templates;
        notifyDataSetChanged();
    }

    public void selectTemplate(VidTemplate template) {
        selected = template;
        notifyDataSetChanged();
    }

    public void deselectTemplate(VidTemplate template) {
        // A template that is not the selected one leaves the selection and the cells unchanged.
        if (selected == template) {
            selected = null;
            notifyDataSetChanged();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // 64 dp converted to pixels, for example 192 px at density 3.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final VidTemplate template = data.get(position);
        holder.title.setText(template.getTitle());
        holder.title.setBackgroundColor(template == selected ? 0xFFE6A100 : 0xFF444444);
        holder.title.setOnClickListener(v -> {
            // With a null listener, taps do nothing.
            if (listener != null) {
                listener.onTemplateClick(template);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(TextView view) {
            super(view);
            title = view;
        }
    }
}
