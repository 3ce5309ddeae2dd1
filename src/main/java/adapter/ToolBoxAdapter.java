/*
 * Lays out one TextView per plugin module, and that TextView is both the cell and the holder's
 * only view, with the module's icon drawn above its title. The cell is disabled when the module
 * reports it is not supported, and a tap calls the module's onStart.
 */
package adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.plugin.PluginModule;

/**
 * The debug toolbox grid: one cell per plugin module, its icon above its title; a tap starts the
 * module.
 */
public class ToolBoxAdapter extends RecyclerView.Adapter<ToolBoxAdapter.Holder> {

    private final Context context;
    /**
     * Holds the caller's list as it is; changes to it show only after the adapter is notified.
     */
    private final List<PluginModule> items;

    public ToolBoxAdapter(Context context, List<PluginModule> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PluginModule module = items.get(position);
        holder.title.setText(module.getTitle());
        // A resource id of 0 in the other three slots means no drawable there.
        holder.title.setCompoundDrawablesWithIntrinsicBounds(0, module.getIcon(), 0, 0);
        holder.title.setEnabled(module.isSupported());
        holder.title.setOnClickListener(v -> module.onStart());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(TextView view) {
            super(view);
            title = view;
        }
    }
}
