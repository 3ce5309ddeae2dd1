/*
 * Filter picker built on the base panel. Once the panel is first shown, onViewCreated puts a
 * single adapter on the list, and setTemplates feeds it the templates. Tapping an item either
 * starts the download of a template that still needs one, or makes it the only selected template
 * and reports it to the select listener. Selection and download state live on the template objects
 * themselves, and each bind reads them to set the item's badge, spinner, mask and text style.
 */
package com.selterel.library.gallery.panel;

import android.graphics.Bitmap;
import android.graphics.Typeface;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.NetworkUtils;

import com.bumptech.glide.Glide;
import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.library.gallery.R;
import com.selterel.library.gallery.panel.download.TemplateDownloader;
import com.selterel.library.gallery.view.FilterCircleImageView;

import java.util.List;

/**
 * 滤镜栏
 *
 */
public class FilterPanel extends BasePanel {

    /**
     * Created in onViewCreated, so it is null until the panel has been shown once.
     */
    public FilterAdapter adapter;

    public TemplateSelectListener selectListener;

    @Override
    public int getLayoutId() {
        return R.layout.panel_filter;
    }

    @Override
    public void onViewCreated(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);

        adapter = new FilterAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Call only after the first show, since the adapter is created then.
     */
    public void setTemplates(List<VidTemplate> templates) {
        adapter.setTemplates(templates);
    }

    public void setSelectListener(TemplateSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<VidTemplate> templates;

        /**
         * One listener shared by every item; it finds its template through the tag set at bind
         * time, and an item without a tag is ignored.
         */
        public final View.OnClickListener itemClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getTag() == null) {
                    return;
                }

                VidTemplate template = (VidTemplate)v.getTag();
                // Tapping a template that needs a download only starts the download, and only when
                // online; the template is not selected here, and completion just redraws the list.
                if (template.isNeedDownload()) {

                    if (!NetworkUtils.isNetworkConnected(context)) {
                        ToastUtils.show(context, context.getResources().getString(R.string.str_no_network_tips), Toast.LENGTH_SHORT, ToastUtils.ToastType.NO_NETWORK);
                        return;
                    }

                    TemplateDownloader templateDownloader = new TemplateDownloader(template, new TemplateDownloader.OnTemplateDownloadListener() {
                        @Override
                        public void onDownloadComplete(VidTemplate vidTemplate, String unZipPath) {
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onDownloadFailed(VidTemplate vidTemplate, int resultCode, String errorMsg) {
                            // Putting the state back to None removes the downloading mask on the
                            // next bind.
                            vidTemplate.setDownloadState(VidTemplate.DownloadState.None);
                            notifyDataSetChanged();
                        }
                    });
                    // The state is set before start and the list refreshed after, so the item
                    // shows the download in progress right away.
                    template.setDownloadState(VidTemplate.DownloadState.Ing);
                    templateDownloader.start();
                    notifyDataSetChanged();
                } else {
                    // Selection is single: every template is cleared before the tapped one is
                    // flagged, and the full refresh redraws both the old item and the new one.
                    resetSelection();
                    template.setSelected(true);
                    notifyDataSetChanged();
                    if (selectListener != null) {
                        selectListener.onTemplateSelected(template);
                    }

                }
            }
        };

        public final void setTemplates(List<VidTemplate> templates) {
            this.templates = templates;

            notifyDataSetChanged();
        }

        public final void resetSelection() {
            // A null list, meaning nothing has been set yet, is skipped.
            if (templates != null) {
                for (VidTemplate template : templates) {
                    template.setSelected(false);
                }
            }
        }

        @Override
        public int getItemCount() {
            return templates == null ? 0 : templates.size();
        }

        /**
         * isFinish true shows the loading icon and starts the loading animation; false hides it as
         * INVISIBLE, which keeps its space, and cancels any running animation.
         */
        public final void setLoadingState(FilterViewHolder holder, boolean isFinish) {
            holder.downloadingIcon.setVisibility(isFinish ? View.VISIBLE : View.INVISIBLE);
            if (isFinish) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading);
                holder.downloadingIcon.startAnimation(animation);
            } else {
                if (holder.downloadingIcon.getAnimation() != null) {
                    holder.downloadingIcon.getAnimation().cancel();
                }
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FilterViewHolder viewHolder = (FilterViewHolder) holder;

            VidTemplate
                    template = templates.get(position);
            viewHolder.nameText.setText(template.getTitle());


            // Three cases are checked in order: a cached template shows neither badge nor spinner,
            // one needing a download shows the badge, and any other shows the spinner. Because
            // isCached is checked first, a cached template never shows the badge, even if it also
            // reports needing a download.
            if (template.isCached()) {
                viewHolder.downloadFlag.setVisibility(View.INVISIBLE);
                setLoadingState(viewHolder, false);
            } else if (template.isNeedDownload()) {
                viewHolder.downloadFlag.setVisibility(View.VISIBLE);
                setLoadingState(viewHolder, false);
            } else {
                viewHolder.downloadFlag.setVisibility(View.INVISIBLE);
                setLoadingState(viewHolder, true);
            }

            // An empty or null icon URL falls back to the built-in no-filter image.
            if (TextUtils.isEmpty(template.getIcon())) {
                viewHolder.coverImage.setImageResource(R.drawable.panel_filter_none);
            } else {

                Glide.with(context).load(template.getIcon()).into(viewHolder.coverImage);
            }
            // When the template carries its own thumbnail, the bitmap from the template service
            // replaces the icon. Clearing the Glide request first stops the icon load from
            // overwriting it later. A null bitmap leaves the icon in place.
            if (template.isHasThumbnailInXyt()) {
                ITemplateService2 templateService2 = ModuleServiceMgr.getService(ITemplateService2.class);
                Bitmap bitmap = templateService2.getTemplateThumbnail(template, viewHolder.coverImage.getWidth(), viewHolder.coverImage.getHeight());
                if (bitmap != null) {
                    Glide.with(context).clear(viewHolder.coverImage);
                    viewHolder.coverImage.setImageBitmap(bitmap);
                }
            }
            // The darkening mask marks both a download in progress and the current selection.
            viewHolder.coverImage.setMask(template.getDownloadState() == VidTemplate.DownloadState.Ing || template.isSelected());

            if (template.isSelected()) {
                viewHolder.coverImage.setBackground(ContextCompat.getDrawable(viewHolder.coverImage.getContext(), R.drawable.editor_filter_item_iv_selected_bg));
                viewHolder.nameText.setAlpha(1f);
                viewHolder.nameText.setTypeface(viewHolder.nameText.getTypeface(), Typeface.BOLD);
                viewHolder.nameText.setTextColor(viewHolder.nameText.getResources().getColor(R.color.color_text_bg_green_dark));
                // Each bind of a selected item reports it to the listener again, so the listener
                // is called on every refresh or rebind of that item, not only on taps.
                if (selectListener != null) {
                    selectListener.onTemplateSelected(template);
                }
            } else {

                viewHolder.coverImage.setBackground(null);
                viewHolder.nameText.setAlpha(0.6f);
                viewHolder.nameText.setTypeface(viewHolder.nameText.getTypeface(), Typeface.NORMAL);
                viewHolder.nameText.setTextColor(viewHolder.nameText.getResources().getColor(R.color.color_text_h3));
            }
            // Rebinding a recycled view replaces both the tag and the listener, so a tap always
            // sees the template now at that position.
            viewHolder.itemView.setTag(template);
            viewHolder.itemView.setOnClickListener(itemClickListener);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_panel_filter, parent, false);
            return new FilterViewHolder(itemView);
        }
    }

    /**
     * Holds the four item views, looked up once for each inflated item.
     */
    public static class FilterViewHolder extends RecyclerView.ViewHolder {

        public FilterCircleImageView coverImage;
        public ImageView downloadFlag;
        public ImageView downloadingIcon;
        public TextView nameText;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.image_cover);
            downloadFlag = itemView.findViewById(R.id.image_download_flag);
            downloadingIcon = itemView.findViewById(R.id.image_downloading);
            nameText = itemView.findViewById(R.id.text_name);
        }
    }
}
