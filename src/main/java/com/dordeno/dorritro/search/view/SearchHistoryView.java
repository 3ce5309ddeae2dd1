/*
 * A frame view that shows search history strings as tags in a VideoTagPane and reports taps to an
 * OnSearchHistoryListener. There are two kinds of tap: a tap on a tag, and a tap on the
 * ll_clear_all view. setTagsViewData builds a fresh adapter over the given list and installs a
 * click handler. That handler maps the tapped position back to the same list, so the listener gets
 * both the string and its index. Every history tag uses one plain text style on the drawable
 * background, with no image.
 */
package com.dordeno.dorritro.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privatra.mobile.tagview.VideoTagPane;
import com.privatra.mobile.tagview.VideoTagView;
import com.privatra.dorritro.library.commonutils.DimenUtils;
import com.privatra.dorritro.library.commonutils.ScreenUtils;
import com.privatra.dorritro.library.commonutils.DimenUtils;
import com.dordeno.dorritro.search.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class SearchHistoryView extends FrameLayout {

    public Context context;
    public VideoTagPane tagPane;
    public TagAdapter adapter;
    public List<String> tags;
    /**
     * May stay null. The clear-all handler and the tag click handler both check it and do nothing
     * while it is unset.
     */
    public OnSearchHistoryListener listener;
    public TextView clearAllView;

    /**
     * Callbacks for actions on the history list. onTagClick gets the tag string together with its
     * index in the list last passed to setTagsViewData.
     */
    public interface OnSearchHistoryListener {
        void onTagClick(String tag, int position);

        void onClearAll();

        void onTagDelete(String tag);
    }

    public SearchHistoryView(@NonNull Context context) {
        this(context, null);
    }

    public SearchHistoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchHistoryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors chain here, so every construction path inflates the layout and
        // wires the clear-all click.
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        // attachToRoot is true, so the layout becomes a child of this frame before the lookups
        // below run.
        LayoutInflater.from(context).inflate(R.layout.search_history_view, this, true);
        tagPane = findViewById(R.id.status_tagPane);
        // Assigned to a TextView field, so the view with id ll_clear_all must be a TextView or a
        // subclass, or the assignment throws ClassCastException.
        clearAllView = findViewById(R.id.ll_clear_all);
        // The handler is set once here. Because onClearClick reads the listener when the click
        // happens, a listener set later still receives onClearAll.
        clearAllView.setOnClickListener(this::onClearClick);
    }

    private void onClearClick(View view) {
        if (listener != null)
            listener.onClearAll();
    }

    public void setListener(OnSearchHistoryListener listener) {
        this.listener = listener;
    }

    /**
     * A new adapter is built on every non-null call, as in TrendingView. A null list returns
     * early and leaves the previous tags on screen.
     */
    public void setTagsViewData(List<String> tags) {
        this.tags = tags;
        if (tags == null)
            return;
        adapter = getTagAdapter();
        tagPane.setAdapter(adapter);
        // A new anonymous handler is installed on each non-null call. It reads the tags field,
        // which holds the list passed in this call.
        tagPane.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The listener is read at click time, so setListener may be called after this. The
                // position indexes the list that these tags were built from.
                if (listener != null)
                    listener.onTagClick(tags.get(position), position);
                // The true value is returned to the TagFlowLayout as the result of the click.
                return true;
            }
        });
    }

    /**
     * Builds the adapter that renders the history tags.
     */
    private TagAdapter getTagAdapter() {
        // The adapter reads the tags field as it is now, which is the list passed to the current
        // setTagsViewData call.
        return new TagAdapter<String>(tags) {

            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                int width = getTagWidth();
                VideoTagView<String> tagView = VideoTagView.createText(context, tag);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, DimenUtils.dpToPx(context, 8.0f), DimenUtils.dpToPx(context, 8.0f));
                tagView.setLayoutParams(lp);
                tagView.setPadding(DimenUtils.dpToPx(context, 5.0f), 0, DimenUtils.dpToPx(context, 5.0f), 0);
                tagView.setWidthAndHeight(0, DimenUtils.dpToPx(context, 32.0f));
                tagView.setTextColor(getContext().getResources().getColor(R.color.color_7d7e80));
                tagView.setTextBold(false);
                tagView.setTextSize(12);
                // Unlike trending tags, history tags are plain strings with no image, so the
                // background drawable is always set and the fore view always hidden.
                tagView.setTextViewBg(R.drawable.mast_trending_item_bg);
                tagView.setForeViewVisible(GONE);
                return tagView;
            }
        };
    }

    private int getTagWidth() {
        // Example at density 2 on a 720px-wide screen: 36dp is 72px, so (720 - 72) / 4 = 162px.
        return (ScreenUtils.getScreenWidth(context) - DimenUtils.dpToPx(context, 36)) / 4;
    }

}
