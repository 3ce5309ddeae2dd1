package com.dordeno.dorritro.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The home tab's tool bar under its app bar (fragment_home_tab_template, id toolbar).
 */
public class CollapsibleToolbar extends FrameLayout {

    public CollapsibleToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
