/*
 * Inflates export_choose_item for each ExportItemInfo in dataList. Each row's title comes from the
 * item's text resource, and its lock icon is visible only when the item needs unlocking. A tap
 * passes the bound item and the dialog given at construction to the listener, which decides what
 * happens next.
 */
package com.selterel.garvotia.module.tool.editor.misc.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlavia.mobile.tools.service.tool.editor.hdexport.ExportItemInfo;
import com.selterel.garvotia.module.tool.editor.R;

import java.util.ArrayList;

/**
 * The rows of the export chooser: one resolution each, marked when it must be unlocked first; a
 * tap hands the row and the dialog to the listener.
 */
public class ChooseDialogCallbacks extends RecyclerView.Adapter<ChooseDialogCallbacks.ItemHolder> {

    public interface ExportChooseListener {
        void onItemClick(ExportItemInfo item, ExportChooseDialog dialog);
    }

    private final Context context;
    private final ArrayList<ExportItemInfo> dataList;
    private final int unLockType;
    private final ExportChooseListener listener;
    private final ExportChooseDialog dialog;

    /**
     * The list is kept by reference, not copied, so changes to it appear only after the adapter is
     * notified.
     */
    public ChooseDialogCallbacks(Context context, ArrayList<ExportItemInfo> dataList, int unLockType,
                                 ExportChooseListener listener, ExportChooseDialog dialog) {
        this.context = context;
        this.dataList = dataList;
        this.unLockType = unLockType;
        this.listener = listener;
        this.dialog = dialog;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.export_choose_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        ExportItemInfo item = dataList.get(position);
        holder.title.setText(item.getTextResId());
        holder.lock.setVisibility(item.isNeedUnlock() ? View.VISIBLE : View.GONE);
        // The click listener is set again on every bind, so a recycled row reports the item it
        // shows now; with no listener a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item, dialog);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final View lock;

        /**
         * Both views are looked up once per holder, so binding only sets text and visibility.
         */
        ItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_export_item);
            lock = itemView.findViewById(R.id.iv_export_lock);
        }
    }
}
