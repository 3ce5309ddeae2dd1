/*
 * Sticker picker in which a tab strip placed in the title bar drives a pager with one page per
 * template group. Each page is a five-column grid with its own StickerAdapter. The panel starts in
 * a loading state from onViewCreated; setTemplateGroups attaches the pager once, and
 * setGroupTemplates then shows the pages or, when the map is null or empty, the no-network view.
 * Selection is shared across pages through selectedTemplate and adapter, so a pick on one page
 * clears the old page, and the title's clear button can undo it.
 */
package com.selterel.library.gallery.panel;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.editor.NetworkUtils;
import app.image.GlideUtils;

import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.privatra.dorritro.library.commonutils.DimenUtils;
import com.dordeno.dorritro.template.TemplatePackageList;
import com.dordeno.dorritro.wiget.PagerSlidingTabStrip;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.library.gallery.R;
import com.selterel.library.gallery.panel.download.TemplateDownloader;
import com.selterel.library.gallery.view.CustomGridLayoutManager;

import java.util.List;
import java.util.Map;

/**
 * Sticker 面板
 */
public class StickerPanel extends BasePanel {

    public static final String TAG = "StickerPanel";

    /**
     * Not a single list adapter: it points at the page adapter that made the last selection. It is
     * replaced in applySelection and dropped in destroyItem when that page goes away.
     */
    public StickerAdapter adapter;

    /**
     * Set once by setTemplateGroups; its order gives the page order and the tab titles.
     */
    public List<TemplatePackageList.TemplateGroupListBean> templateGroups;

    public Map<TemplatePackageList.TemplateGroupListBean, List<VidTemplate>> groupTemplates;

    public PagerSlidingTabStrip tabStrip;
    public ViewPager viewPager;

    public View loadingView;
    public ImageView loadingImage;
    public View noNetworkView;

    public TemplateSelectListener selectListener;
    /**
     * The last template picked on any page, kept so its flag can still be cleared after its page
     * is destroyed.
     */
    public VidTemplate selectedTemplate;

    public final PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return templateGroups == null ? 0 : templateGroups.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            TemplatePackageList.TemplateGroupListBean group = templateGroups.get(position);
            // Groups flagged as new show a shared localized label instead of their own title.
            if (group.isNew()) {
                return context.getResources().getString(R.string.str_new);
            }

            return group.getTitle();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            TemplatePackageList.TemplateGroupListBean group = templateGroups.get(position);

            View result;
            // Only groups present in the map get a grid; a group whose templates have not arrived
            // gets a bare TextView. The five columns here must match the column math in
            // StickerItemDecoration.
            if (groupTemplates != null && groupTemplates.containsKey(group)) {
                RecyclerView recyclerView = new RecyclerView(context);
                recyclerView.setLayoutManager(new CustomGridLayoutManager(context, 5, RecyclerView.VERTICAL, false));
                recyclerView.addItemDecoration(new StickerItemDecoration(context));
                // A new adapter for each page, so every page keeps its own list, and the panel's
                // adapter field tells which one holds the selection.
                StickerAdapter stickerAdapter = new StickerAdapter();
                recyclerView.setAdapter(stickerAdapter);
                stickerAdapter.setTemplates(groupTemplates.get(group));

                container.addView(recyclerView);
                result = recyclerView;
            } else {
                result = new TextView(context);
            }

            return result;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;

            // pages without templates are plain TextViews
            if (view instanceof RecyclerView && adapter == ((RecyclerView) view).getAdapter()) {
                // Dropping the reference makes onClearClick fall back to resetting
                // selectedTemplate directly.
                adapter = null;
            }
            container.removeView((View) object);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.panel_sticker;
    }

    @Override
    public void onClearClick() {
        // Nothing happens without a listener. While the selecting page is still alive, its whole
        // list and selectedTemplate are cleared and redrawn; otherwise only the stored template's
        // flag is reset.
        if (selectListener != null) {
            selectListener.onSelectionCleared();
            if (adapter != null) {
                adapter.clearSelection();
                adapter.notifyDataSetChanged();
            } else if (selectedTemplate != null) {
                selectedTemplate.setSelected(false);
            }
        }
    }

    @Override
    public void onViewCreated(View rootView) {
        viewPager = rootView.findViewById(R.id.view_pager);
        noNetworkView = rootView.findViewById(R.id.image_no_network);
        loadingView = rootView.findViewById(R.id.layout_loading);
        loadingImage = rootView.findViewById(R.id.image_loading);

        if (titleView != null) {
            // The tab strip takes the title view's title slot, so the tabs sit in the title bar;
            // tabStrip stays null when there is no title view.
            tabStrip = (PagerSlidingTabStrip) LayoutInflater.from(context).inflate(R.layout.panel_tab_strip, titleView, false);
            titleView.setTitleView(tabStrip);
        }

        // 首次打开默认显示加载view
        showLoading();
    }

    public void setTemplateGroups(List<TemplatePackageList.TemplateGroupListBean> templateGroups) {
        // Null is ignored, and only the first non-null list is taken; later calls change nothing.
        // It needs onViewCreated to have run, since viewPager and tabStrip are set there.
        if (templateGroups == null || this.templateGroups != null) {
            return;
        }

        this.templateGroups = templateGroups;
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
    }

    public void setSelectListener(TemplateSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Pages appear only after setTemplateGroups, since the pager counts pages from the groups. A
     * group missing from this map still gets a page, but only the placeholder one.
     */
    public void setGroupTemplates(Map<TemplatePackageList.TemplateGroupListBean, List<VidTemplate>> groupTemplates) {
        this.groupTemplates = groupTemplates;

        if (groupTemplates == null || groupTemplates.size() == 0) {
            showNoNetwork();
        } else {
            showContent();
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each of the three show methods leaves exactly one of the pager, the no-network view and the
     * loading view visible, and only showLoading keeps the spinner animating.
     */
    public final void showLoading() {
        viewPager.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading);
        loadingImage.startAnimation(animation);
    }

    public final void showNoNetwork() {
        viewPager.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadingImage.clearAnimation();
    }

    public final void showContent() {
        viewPager.setVisibility(View.VISIBLE);
        noNetworkView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        loadingImage.clearAnimation();
    }

    public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<VidTemplate> templates;

        @Override
        public int getItemCount() {
            return templates == null ? 0 : templates.size();
        }

        /**
         * Clears the previously selected template first, which may belong to another page's list,
         * and then every template on this page; an empty list is skipped.
         */
        public final void clearSelection() {
            if (selectedTemplate != null) {
                selectedTemplate.setSelected(false);
            }

            if (!DimenUtils.isEmpty(templates)) {
                for (VidTemplate template : templates) {
                    template.setSelected(false);
                }
            }
        }

        /**
         * Order matters: the old adapter is notified before the field is switched to this one, so
         * the page that held the previous selection redraws without it. For example, picking on
         * page 2 after page 0 clears page 0's template, redraws page 2 and then page 0, and leaves
         * adapter pointing at page 2's adapter.
         */
        public final void applySelection(VidTemplate template) {
            clearSelection();
            template.setSelected(true);
            notifyDataSetChanged();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            if (selectListener != null) {
                selectListener.onTemplateSelected(template);
            }
            selectedTemplate = template;
            adapter = this;
        }

        public final View.OnClickListener itemClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getTag() == null) {
                    return;
                }

                final VidTemplate template = (VidTemplate) v.getTag();
                if (template.isNeedDownload()) {
                    if (!NetworkUtils.isNetworkConnected(context)) {
                        ToastUtils.show(context, context.getResources().getString(R.string.str_no_network_tips), Toast.LENGTH_SHORT, ToastUtils.ToastType.NO_NETWORK);
                        return;
                    }

                    TemplateDownloader templateDownloader = new TemplateDownloader(template, new TemplateDownloader.OnTemplateDownloadListener() {
                        @Override
                        public void onDownloadComplete(VidTemplate vidTemplate, String unZipPath) {
                            // Finishing the download selects the template as if it had been
                            // tapped, redrawing the pages and telling the listener.
                            applySelection(vidTemplate);
                        }

                        @Override
                        public void onDownloadFailed(VidTemplate vidTemplate, int resultCode, String errorMsg) {
                            // A failure only resets the state to None and redraws; nothing is
                            // selected.
                            vidTemplate.setDownloadState(VidTemplate.DownloadState.None);
                            notifyDataSetChanged();
                        }
                    });
                    // The state is set before starting, so the refresh right after shows this
                    // item's download in progress.
                    template.setDownloadState(VidTemplate.DownloadState.Ing);
                    templateDownloader.start();
                    notifyDataSetChanged();
                } else {
                    applySelection(template);
                }
            }
        };

        public final void setTemplates(List<VidTemplate> templates) {
            this.templates = templates;

            notifyDataSetChanged();
        }

        /**
         * isFinish true makes the downloading view visible and spins it with the loading
         * animation; false hides it as INVISIBLE and clears any animation.
         */
        public final void setLoadingState(StickerViewHolder holder, boolean isFinish) {
            holder.downloadingView.setVisibility(isFinish ? View.VISIBLE : View.INVISIBLE);
            if (isFinish) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading);
                holder.downloadingView.startAnimation(animation);
            } else {
                holder.downloadingView.clearAnimation();
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            StickerViewHolder itemHolder = (StickerViewHolder) holder;

            VidTemplate
                    template = templates.get(position);

            // Checked in order: cached shows nothing extra, needing a download shows the badge,
            // and anything else shows the spinner.
            if (template.isCached()) {
                itemHolder.downloadFlag.setVisibility(View.INVISIBLE);
                setLoadingState(itemHolder, false);
            } else if (template.isNeedDownload()) {
                itemHolder.downloadFlag.setVisibility(View.VISIBLE);
                setLoadingState(itemHolder, false);
            } else {
                itemHolder.downloadFlag.setVisibility(View.INVISIBLE);
                setLoadingState(itemHolder, true);
            }
            // Webp icons load without a placeholder; any other icon, including an empty one, goes
            // through loadWithPlaceholder with the default sticker image.
            if (!TextUtils.isEmpty(template.getIcon()) && template.getIcon().endsWith(".webp")) {
                GlideUtils.load(itemHolder.coverImage, template.getIcon());
            } else {
                GlideUtils.loadWithPlaceholder(itemHolder.coverImage, template.getIcon(), R.drawable.panel_sticker_editor_filter_default_image_n);
            }

            // The selection is drawn through the item view's selected state rather than by
            // changing child views here.
            itemHolder.itemView.setSelected(template.isSelected());

            itemHolder.itemView.setTag(template);
            itemHolder.itemView.setOnClickListener(itemClickListener);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_panel_sticker, parent, false);
            return new StickerViewHolder(itemView);
        }
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverImage;
        public View downloadFlag;
        public View downloadingView;

        public StickerViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.image_cover);
            downloadFlag = itemView.findViewById(R.id.image_download_flag);
            downloadingView = itemView.findViewById(R.id.image_downloading);
        }
    }

    /**
     * Spacing for the five-column sticker grid: outer columns get the wider side edge on their
     * outer side, the first row gets a larger top, and the row equal to lastRow gets extra room
     * below.
     */
    public static class StickerItemDecoration extends RecyclerView.ItemDecoration {

        public int edgeTop;
        public int edgeSide;
        public int verticalGap;
        public int horizontalGap;
        public int bottomExtra;

        /**
         * Defaults to 100, so until setTotalCount is called, no grid with fewer than 101 rows gets
         * the extra bottom space.
         */
        public int lastRow = 100;

        public void setTotalCount(int totalCount) {
            // Row index of the last item at five per row: totalCount 12 gives 11 / 5 = 2.
            // totalCount 5 or 0 gives 0, and since the row-0 check runs first, no item then gets
            // the extra bottom space.
            this.lastRow = (totalCount - 1) / 5;
        }

        public StickerItemDecoration(Context context) {
            // Pixel sizes are computed once from dp, and the float conversions are truncated by
            // the int cast.
            edgeTop = DimenUtils.dpToPx(context, 15);
            verticalGap = (int) DimenUtils.dpToPxFloat(context, 7.5f);
            edgeSide = (int) DimenUtils.dpToPxFloat(context, 13f);
            horizontalGap = (int) DimenUtils.dpToPxFloat(context, 10.5f);
            bottomExtra = (int) DimenUtils.dpToPxFloat(context, 50f);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The column is position % 5. Position 7 is column 2, a middle one, so it gets
            // horizontalGap on both sides; position 0 gets edgeSide on the left, and position 4
            // gets it on the right.
            if (parent.getChildAdapterPosition(view) % 5 == 0) {
                outRect.left = edgeSide;
                outRect.right = horizontalGap;
            } else if (parent.getChildAdapterPosition(view) % 5 == 4) {
                outRect.left = horizontalGap;
                outRect.right = edgeSide;
            } else {
                outRect.left = horizontalGap;
                outRect.right = horizontalGap;
            }

            // Every row starts with verticalGap above and below. Row 0 swaps its top for edgeTop,
            // and the row equal to lastRow gets edgeTop + bottomExtra below, for example position
            // 11 when lastRow is 2.
            outRect.top = verticalGap;
            outRect.bottom = verticalGap;
            if (parent.getChildAdapterPosition(view) / 5 == 0) {
                outRect.top = edgeTop;
            } else if (parent.getChildAdapterPosition(view) / 5 == lastRow) {
                outRect.bottom = edgeTop + bottomExtra;
            }
        }
    }
}
