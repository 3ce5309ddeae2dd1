/*
 * Shows every TemplateListType from the activity's templateTypes array as one row, with the select
 * marker visible only on the row whose type equals activity.selectedType. Tapping a row writes its
 * type into the activity and redraws all rows, so exactly one marker moves to the new choice.
 */
package com.selterel.garvotia.template.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlavia.mobile.tools.service.template.TemplateListType;
import com.selterel.garvotia.module.tool.template.R;

public class TemplateTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final TemplateTestActivity activity;

    public TemplateTypeAdapter(TemplateTestActivity templateTestActivity) {
        activity = templateTestActivity;
    }

    @Override
    public int getItemCount() {
        // Reads the activity's array on each call, so initTemplateList must have filled it before
        // this adapter is set.
        return activity.templateTypes.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TypeViewHolder) holder).bind(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vid_template_test_buz_item, parent, false));
    }

    public class TypeViewHolder extends RecyclerView.ViewHolder {

        /**
         * Rebound on every bind because holders are recycled; the click handler reads it at click
         * time, so it always selects the row currently shown.
         */
        public TemplateListType type;

        public TextView nameView;

        public TextView selectView;

        public TypeViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            selectView = itemView.findViewById(R.id.tv_select);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.selectedType = type;
                    // Rebinding every row hides the marker on the previously selected row as well
                    // as showing the new one.
                    notifyDataSetChanged();
                }
            });
        }

        public void bind(int position){
            type = activity.templateTypes[position];
            nameView.setText(type.name());
            // Enum constants are singletons, so comparing references is enough here.
            if (type == activity.selectedType){
                selectView.setVisibility(View.VISIBLE);
            } else {
                selectView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
