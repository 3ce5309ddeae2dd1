/*
 * A frame view that inflates a layout holding a VideoTagPane and fills it with trending tags, one
 * tag view per TagBean. setTagsViewData stores the list, builds a fresh adapter over it and hands
 * the stored click listener to the pane. Each tag is drawn as 12sp grey text in a 32dp-high view.
 * Its background is either a fixed drawable or, when the tag has an image address, that image
 * loaded with Glide into the tag's background view.
 */
package com.dordeno.dorritro.search.trending;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privatra.mobile.tagview.VideoTagPane;
import com.privatra.mobile.tagview.VideoTagView;
import com.privatra.dorritro.library.commonutils.DimenUtils;
import com.privatra.dorritro.library.commonutils.ScreenUtils;
import com.privatra.dorritro.library.commonutils.DimenUtils;
import com.dordeno.dorritro.search.R;
import com.selterel.garvotia.module.service.multivideo.VideoTagResponse;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class TrendingView extends FrameLayout {

    public VideoTagPane tagPane;
    public TagAdapter adapter;
    /**
     * The list the adapter reads. It is stored even when null, though a null list never reaches
     * the pane.
     */
    public List<VideoTagResponse.TagBean> tags;
    public Context context;
    /**
     * The pane receives this listener only inside setTagsViewData.
     */
    public TagFlowLayout.OnTagClickListener listener;

    public TrendingView(@NonNull Context context) {
        this(context, null);
    }

    public TrendingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrendingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The other two constructors chain into this one, so every construction path inflates the
        // layout and looks up the pane.
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        // attachToRoot is true, so the inflated layout becomes a child of this frame, and
        // findViewById below searches inside it for status_tagPane.
        LayoutInflater.from(context).inflate(R.layout.search_trending_view, this, true);
        tagPane = findViewById(R.id.status_tagPane);
    }

    /**
     * Takes effect only on the next non-null setTagsViewData call, since that is where the
     * listener is passed to the pane.
     */
    public void setListener(TagFlowLayout.OnTagClickListener l) {
        this.listener = l;
    }

    /**
     * A null list is stored but returns before the pane is touched, so the pane keeps whatever it
     * showed before. A new adapter is built on every non-null call, so the pane shows that list.
     */
    public void setTagsViewData(List<VideoTagResponse.TagBean> tags) {
        this.tags = tags;
        if (tags == null)
            return;
        adapter = getTagAdapter();
        tagPane.setAdapter(adapter);
        tagPane.setOnTagClickListener(listener);
    }

    /**
     * Builds the adapter that renders the trending tags.
     */
    private TagAdapter getTagAdapter() {
        // The adapter is built over the tags field as it is at this moment. A later
        // setTagsViewData builds another adapter rather than changing this one.
        return new TagAdapter<VideoTagResponse.TagBean>(tags) {

            @Override
            public View getView(FlowLayout parent, int position, VideoTagResponse.TagBean tag) {
                int width = getTagWidth();
                VideoTagView<String> tagView = VideoTagView.createText(context, tag.getName());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Right and bottom margins of 8dp space the tags apart both along a row and
                // between rows of the flow.
                lp.setMargins(0, 0, DimenUtils.dpToPx(context, 8.0f), DimenUtils.dpToPx(context, 8.0f));
                tagView.setLayoutParams(lp);
                tagView.setPadding(DimenUtils.dpToPx(context, 5.0f), 0, DimenUtils.dpToPx(context, 5.0f), 0);
                tagView.setWidthAndHeight(0, DimenUtils.dpToPx(context, 32.0f));
                tagView.setTextColor(getContext().getResources().getColor(R.color.color_7d7e80));
                tagView.setTextBold(false);
                tagView.setTextSize(12);
                // isEmpty covers both null and "" image addresses. Those tags get the drawable
                // background with the fore view hidden; the others show the fore view and load the
                // image.
                if (TextUtils.isEmpty(tag.getShowImg())) {
                    tagView.setTextViewBg(R.drawable.mast_trending_item_bg);
                    tagView.setForeViewVisible(GONE);
                } else {
                    tagView.setForeViewVisible(VISIBLE);
                    RequestOptions options = new RequestOptions();
                    // A 16dp corner radius is half the 32dp tag height set above.
                    options.transform(new RoundedCorners(DimenUtils.dpToPx(context, 16.0f)));
                    try {
                        // Any exception thrown while starting the load is caught here, so the tag
                        // view is still returned, only without its image.
                        Glide.with(context).load(tag.getShowImg()).apply(options).into(tagView.getIvTagBg());
                    } catch (Exception ignored) {
                    }
                }
                return tagView;
            }
        };
    }

    private int getTagWidth() {
        // Example at density 3 on a 1080px-wide screen: 36dp is 108px, so (1080 - 108) / 4 =
        // 243px. Integer division drops any remainder.
        return (ScreenUtils.getScreenWidth(context) - DimenUtils.dpToPx(context, 36)) / 4;
    }
}
