package com.dordeno.dorritro.wiget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The template list of the home feed (fragment_home_template_list, id rvTemplateList).
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
