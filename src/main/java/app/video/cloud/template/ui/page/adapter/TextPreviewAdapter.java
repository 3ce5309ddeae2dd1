/*
 * Lists labelled texts, one row per TextItem showing its key and its text. A row tap goes to
 * OnTextClickListener with the row's text and position. The caller hands that position back to
 * updateText, which changes the item in place and redraws only that row. getTexts then reads every
 * text in row order into a new list.
 */
package app.video.cloud.template.ui.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.mobile.cloud.template.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The texts of a template, one row each ("Text1" and its text); a tap on a row asks to edit it.
 */
public class TextPreviewAdapter extends RecyclerView.Adapter<TextPreviewAdapter.Holder> {

    /**
     * A row's fixed label and its text; updateText changes the text in place.
     */
    public static class TextItem {
        public final String key;
        public String text;

        public TextItem(String key, String text) {
            this.key = key;
            this.text = text;
        }
    }

    public interface OnTextClickListener {
        void onTextClick(String text, int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView key;
        final TextView text;

        Holder(View view) {
            super(view);
            key = view.findViewById(R.id.tv_text_key);
            text = view.findViewById(R.id.tv_text_content);
        }
    }

    private final Context context;
    private final List<TextItem> items = new ArrayList<>();
    private OnTextClickListener listener;

    public TextPreviewAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TextItem> data) {
        items.clear();
        // Only references are copied, so the TextItem objects stay shared with the caller's list,
        // and updateText changes them there too.
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnTextClickListener(OnTextClickListener onTextClickListener) {
        listener = onTextClickListener;
    }

    /** The current texts, in row order. */
    public ArrayList<String> getTexts() {
        ArrayList<String> texts = new ArrayList<>();
        for (TextItem item : items) {
            texts.add(item.text);
        }
        return texts;
    }

    public void updateText(String text, int position) {
        // Positions outside the list are ignored. This includes -1, which getAdapterPosition gives
        // for a holder that is no longer in the adapter.
        if (position >= 0 && position < items.size()) {
            items.get(position).text = text;
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.library_cloud_template_text_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TextItem item = items.get(position);
        holder.key.setText(item.key);
        holder.text.setText(item.text);
        // The item is the one bound here, but its position is read at tap time, so it stays right
        // after rows shift.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTextClick(item.text, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
