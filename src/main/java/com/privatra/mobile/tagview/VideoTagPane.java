package com.privatra.mobile.tagview;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * The pane of the search screens' tags (status_tagPane): a flow layout of VideoTagView items.
 */
public class VideoTagPane extends TagFlowLayout {

    public VideoTagPane(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
