/*
 * Shows lyric themes as text cells in a RecyclerView, with a blank, unclickable cell at position
 * 0, so data index i sits at list position i + 1. The selected theme, matched by ttid, is drawn
 * black on amber and the others white on grey. A title gets a trailing down-arrow until its
 * theme's download state is Downloaded. A tap hands the theme to the listener, and setSelected or
 * updateItem then redraws the cells.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlavia.mobile.tools.service.template.VidTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * The lyric themes in a row after a leading spacer (so list positions are one ahead of the data
 * indexes); the selected theme is marked, a theme not yet downloaded says so.
 */
public class LyricsThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(VidTemplate theme);
    }

    private final Context context;
    private final OnItemClickListener listener;
    private final List<VidTemplate> data = new ArrayList<>();
    /**
     * Kept apart from data and compared by ttid, so the theme stays marked after updateItem puts a
     * new object in place for the same theme.
     */
    private VidTemplate selected;

    public LyricsThemeAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public List<VidTemplate> getData() {
        return data;
    }

    public void setData(List<VidTemplate> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** The list position of the theme (same ttid), or -1. */
    public int indexOf(VidTemplate theme) {
        // Example: with themes A, B, C and a theme matching B, i is 1 and the result is 2; a null
        // theme never matches and gives -1.
        for (int i = 0; i < data.size(); i++) {
            if (theme != null && data.get(i).getTtidLong() == theme.getTtidLong()) {
                return i + 1;
            }
        }
        return -1;
    }

    public void setSelected(VidTemplate theme) {
        selected = theme;
        notifyDataSetChanged();
    }

    public VidTemplate getSelected() {
        return selected;
    }

    /** Puts the theme's new state (such as downloaded) in place of its item. */
    public void updateItem(VidTemplate theme) {
        int position = indexOf(theme);
        // Position 0 is the spacer, so only a positive result is a real item; -1 leaves data
        // unchanged.
        if (position > 0) {
            data.set(position - 1, theme);
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return data.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView item = new TextView(context);
        item.setGravity(Gravity.CENTER);
        item.setPadding(24, 24, 24, 24);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView item = (TextView) holder.itemView;
        // The spacer cell is recycled like any other, so its text, colour and click must be
        // cleared here.
        if (position == 0) {
            item.setText("");
            item.setBackgroundColor(Color.TRANSPARENT);
            item.setOnClickListener(null);
            return;
        }
        VidTemplate theme = data.get(position - 1);
        boolean isSelected = selected != null && selected.getTtidLong() == theme.getTtidLong();
        item.setText(theme.getDownloadState() == VidTemplate.DownloadState.Downloaded
                ? theme.getTitle() : theme.getTitle() + " \u2193");
        item.setTextColor(isSelected ? Color.BLACK : Color.WHITE);
        item.setBackgroundColor(isSelected ? Color.parseColor("#FFC107") : Color.parseColor("#424242"));
        item.setOnClickListener(v -> listener.onItemClick(theme));
    }
}
