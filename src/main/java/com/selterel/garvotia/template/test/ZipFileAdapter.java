/*
 * Lists the zip files the activity found in its test folder, one row each, showing the file name
 * and a marker on the row whose File is activity.selectedZip. Tapping a row stores that File as
 * the activity's selection and redraws all rows. The row layout is the one the type list also
 * uses.
 */
package com.selterel.garvotia.template.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selterel.garvotia.module.tool.template.R;

import java.io.File;

public class ZipFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final TemplateTestActivity activity;

    public ZipFileAdapter(TemplateTestActivity templateTestActivity) {
        activity = templateTestActivity;
    }

    @Override
    public int getItemCount() {
        // loadZipFiles assigns zipFiles before it creates this adapter, so the list is never null
        // when this is called.
        return activity.zipFiles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ZipViewHolder) holder).bind(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ZipViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vid_template_test_buz_item, parent, false));
    }

    public class ZipViewHolder extends RecyclerView.ViewHolder {

        /**
         * Reassigned in bind because holders are recycled, so a click always selects the file
         * currently shown in this row.
         */
        public File file;

        public TextView nameView;

        public TextView selectView;

        public ZipViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            selectView = itemView.findViewById(R.id.tv_select);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.selectedZip = file;
                    // Redrawing every row moves the marker off the previously selected file.
                    notifyDataSetChanged();
                }
            });
        }

        public void bind(int position){
            file = activity.zipFiles.get(position);
            nameView.setText(file.getName());
            // This compares references, not paths. After loadZipFiles rebuilds the list, or when
            // the zip came from intent data, no row matches even though selectedZip still holds a
            // file.
            if (file == activity.selectedZip){
                selectView.setVisibility(View.VISIBLE);
            } else {
                selectView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
