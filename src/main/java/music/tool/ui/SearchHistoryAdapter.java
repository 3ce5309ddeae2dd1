/*
 * Lists search history strings under a single clear-all row at position 0, and shows nothing at
 * all when the history is empty. The adapter works on its own copy of the list. A row's delete
 * icon removes the entry from that copy, calls SearchHistoryListener.onHistoryDelete and redraws,
 * while a tap on the text reports onHistoryClick with the entry and its list index. The clear-all
 * row only calls onClearAll and does not change the list itself.
 */
package music.tool.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privatra.dorritro.library.commonutils.DimenUtils;

import com.selterel.garvotia.module.tool.music.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Never null after the constructor or setItems, which both copy the input, so later changes to
     * the caller's list do not reach the adapter.
     */
    private List<String> historyItems;

    private final int itemViewType = 1;

    private final int footerViewType = 2;

    private SearchHistoryListener listener;

    public SearchHistoryAdapter(List<String> historyItems) {
        if (historyItems == null) {
            this.historyItems = new ArrayList<>();
        } else {
            this.historyItems = new ArrayList<>(historyItems);
        }
    }

    @Override
    public int getItemCount() {
        // The extra position is the clear-all row, and with no entries that row is hidden too. For
        // example, 3 entries give 4 rows and 0 entries give 0.
        if (historyItems != null && historyItems.size() > 0) {
            return historyItems.size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // footerViewType marks position 0, the clear-all row at the top. Every later position is a
        // history entry.
        if (historyItems == null || historyItems.size() <= 0 || position != 0) {
            return itemViewType;
        } else {
            return footerViewType;
        }
    }

    public void setItems(List<String> historyItems) {
        if (historyItems == null) {
            this.historyItems = new ArrayList<>();
        } else {
            this.historyItems = new ArrayList<>(historyItems);
        }
        notifyDataSetChanged();
    }

    public void setListener(SearchHistoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof SearchHistoryItemViewHolder) {
            // Shifts past the clear-all row, so adapter position 1 shows list index 0.
            final int index = position - 1;
            ((SearchHistoryItemViewHolder) holder).textView.setText(historyItems.get(index));
            ((SearchHistoryItemViewHolder) holder).deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that DimenUtils.isFastClick flags are dropped.
                    if (DimenUtils.isFastClick()) {
                        return;
                    }
                    // The index was captured at bind time and can be stale after an earlier
                    // delete, so it is checked against the current size before anything is
                    // removed.
                    if (listener != null && index < historyItems.size()) {
                        String item = historyItems.remove(index);
                        listener.onHistoryDelete(item);
                        notifyItemRemoved(index);
                        // A full rebind gives every row a freshly captured index after the list
                        // has shifted. When the last entry is removed, getItemCount drops to 0 and
                        // the clear-all row disappears as well.
                        notifyDataSetChanged();
                    }
                }
            });
            ((SearchHistoryItemViewHolder) holder).textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        if (index < historyItems.size()) {
                            // Reports the list index, not the adapter position, so index 0 here is
                            // the first history entry.
                            listener.onHistoryClick(historyItems.get(index), index);
                        }
                    }
                }
            });
        } else if (holder instanceof SearchHistoryFooterViewHolder) {
            ((SearchHistoryFooterViewHolder) holder).clearAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClearAll();
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == itemViewType) {
            return new SearchHistoryItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_music_history_item_normal, parent, false));
        } else if (viewType == footerViewType) {
            return new SearchHistoryFooterViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_music_history_item_footer, parent, false));
        }
        return null;
    }

    public class SearchHistoryItemViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView deleteIcon;
        private View itemView;
        public SearchHistoryItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            textView = itemView.findViewById(R.id.tv_search_history_item);
            deleteIcon = this.itemView.findViewById(R.id.iv_delete_search_history_item);
        }
    }

    /**
     * Wraps the clear-all row. ll_clear_all is the tap target that onBindViewHolder wires to
     * onClearAll.
     */
    public class SearchHistoryFooterViewHolder extends RecyclerView.ViewHolder {
        private View clearAllView;

        public SearchHistoryFooterViewHolder(View itemView) {
            super(itemView);
            clearAllView = itemView.findViewById(R.id.ll_clear_all);
        }
    }

    /**
     * Each method is called only from click handlers set in onBindViewHolder, and only while a
     * listener has been set through setListener.
     */
    public interface SearchHistoryListener {

        void onHistoryDelete(String item);

        void onHistoryClick(String item, int position);

        void onClearAll();
    }

}
