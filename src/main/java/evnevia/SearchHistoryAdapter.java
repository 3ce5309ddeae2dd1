/*
 * Lists search history keywords under a clear-all row in a RecyclerView and reports clear, delete
 * and keyword taps to a SearchHistoryListener. The adapter keeps its own copy of the list, and a
 * delete removes the keyword from that copy before the listener is told; when the list is empty,
 * no rows are shown at all.
 */
package evnevia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privatra.dorritro.library.commonutils.ClickUtils;
import com.selterel.garvotia.module.tool.music.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<String> historyItems;

    public final int VIEW_TYPE_HISTORY = 0x1;

    public final int VIEW_TYPE_FOOTER = 0x2;

    public interface SearchHistoryListener {
        void onClearAll();

        void onDeleteItem(String keyword);

        void onSearchItemClick(String keyword, int position);
    }

    public SearchHistoryListener listener;

    /**
     * Copies the given list so later removals don't touch the caller's list; null becomes an empty
     * list.
     */
    public SearchHistoryAdapter(List<String> historyItems) {
        if (historyItems == null) {
            this.historyItems = new ArrayList<>();
        } else {
            this.historyItems = new ArrayList<>(historyItems);
        }
    }

    @Override
    public int getItemCount() {
        // Keywords plus one clear-all row, or zero rows for an empty list so the clear-all row is
        // hidden too; e.g. 3 keywords give 4 rows.
        return historyItems != null && historyItems.size() > 0 ? historyItems.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = VIEW_TYPE_HISTORY;
        // Position 0 is the clear-all row even though its type is named footer; all other
        // positions are keywords.
        if (historyItems != null && historyItems.size() > 0 && position == 0) {
            viewType = VIEW_TYPE_FOOTER;
        }
        return viewType;
    }

    public void setHistoryItems(List<String> historyItems) {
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // The index is fixed when the row is bound and is a list index, not an adapter position;
        // both click handlers below use it.
        if (holder instanceof  SearchHistoryViewHolder) {
            // 第0项是"清除全部"，历史条目从第1项开始
            int index = position - 1;
            ((SearchHistoryViewHolder)holder).titleView.setText(historyItems.get(index));
            ((SearchHistoryViewHolder)holder).deleteView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rapid repeat taps are dropped before anything changes.
                            if (ClickUtils.isFastClick()){
                                return;
                            }
                            // Without a listener a delete tap does nothing, not even the local
                            // removal.
                            if (listener != null) {
                                // The bounds check guards against an index left stale by an
                                // earlier delete, since only the list size is rechecked.
                                if (index < historyItems.size()) {
                                    // The listener receives the keyword that was just removed from
                                    // the local copy.
                                    String keyword = historyItems.remove(index);
                                    listener.onDeleteItem(keyword);
                                    // notifyDataSetChanged right after rebinds every row, which
                                    // refreshes each row's stored index.
                                    notifyItemRemoved(index);
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    }
            );
            ((SearchHistoryViewHolder)holder).titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        if (index < historyItems.size()) {
                            // Passes the list index, which is one less than the row's adapter
                            // position.
                            listener.onSearchItemClick(historyItems.get(index), index);
                        }
                    }
                }
            });
        } else if (holder instanceof ClearAllViewHolder) {
            ((ClearAllViewHolder)holder).clearAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing is left entirely to the listener; the adapter's own list is
                    // unchanged until setHistoryItems is called.
                    if (listener != null) {
                        listener.onClearAll();
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HISTORY) {
            return new SearchHistoryViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_music_history_item_normal, parent, false));
        } else if (viewType == VIEW_TYPE_FOOTER) {
            return new ClearAllViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_music_history_item_footer, parent, false));
        }
        return null;
    }

    public class SearchHistoryViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView titleView;
        public ImageView deleteView;

        public SearchHistoryViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.titleView = rootView.findViewById(R.id.tv_search_history_item);
            this.deleteView = rootView.findViewById(R.id.iv_delete_search_history_item);
        }
    }

    public class ClearAllViewHolder extends RecyclerView.ViewHolder {

        public View clearAllView;

        public ClearAllViewHolder(View itemView) {
            super(itemView);
            clearAllView = itemView.findViewById(R.id.ll_clear_all);
        }
    }
}
