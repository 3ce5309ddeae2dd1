/*
 * Feeds a RecyclerView of template cards mixed with native ad rows. A position's view type comes
 * from the ad positions first, then from the template's width and height, and that type picks the
 * inflated layout and the holder class, which resizes its inner card to the template's shape.
 * Binding loads cover and preview images through GlideUtils and sets the tag row. Ad rows ask one
 * lazily created ad client for an ad and fill the row when it arrives. Row sizes come from the
 * screen size and are computed once in the constructor.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.privatra.dorritro.library.commonutils.ScreenUtils;
import com.dordeno.dorritro.ad.AdmobNativeAdClient;
import com.dordeno.dorritro.ad.TemplateProAdPresenterHelperImpl;
import com.dordeno.dorritro.lib.ad.AdmobKeyEntity;
import app.apk.UserBehaviorStats;
import com.dordeno.dorritro.utils.VideoUrlHelper;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.tool.editor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import appcontext.AppContextHolder;
import app.image.GlideUtils;
import org.jetbrains.annotations.NotNull;
import prefetch.PrefetchPolicy;

public class TemplateWheelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_AD = 1;
    /**
     * Ad rows get this type when adChannel is 2; onBindViewHolder handles it exactly like TYPE_AD.
     */
    public static final int TYPE_AD_ALT = 2;
    public static final int TYPE_SQUARE = 3; // 表示正方形预览
    public static final int TYPE_LANDSCAPE = 4; // 表示横屏
    public static final int TYPE_PORTRAIT = 5; // 竖屏


    public Context context;
    /**
     * Ad rows occupy positions inside this list, so an ad shows only at a position below
     * templates.size(), and the template stored at that position is not displayed.
     */
    public List<VidTemplate> templates;
    public SimpleExoPlayer player;
    public List<Integer> adPositions;
    /**
     * -1 means the default TYPE_AD; any other value is returned unchanged as the view type of ad
     * rows.
     */
    public int adChannel = -1;

    public AdmobKeyEntity adKey;
    /**
     * Applied to the root of every inflated row, whatever its type.
     */
    public int itemWidth;
    public int itemHeight;

    public AdmobNativeAdClient adLoader;

    public TemplateWheelAdapter(Context context, List<VidTemplate> templates, SimpleExoPlayer player, ArrayList<Integer> adPositions, int adChannel, AdmobKeyEntity adKey) {
        this.context = context;
        this.templates = templates;
        this.player = player;
        this.adPositions = adPositions;
        this.adChannel = adChannel;
        this.adKey = adKey;

        // smallW holds the screen width and bigW the screen height. By default the height is a
        // fraction of the screen height and the width follows a 248:440 ratio, e.g. itemHeight 880
        // gives itemWidth 880*248/440 = 496.
        int smallW = ScreenUtils.getScreenWidth(context);
        int bigW = ScreenUtils.getScreenHeight(context);
        itemHeight = (int) (bigW * TemplateWheelActivity.ITEM_HEIGHT_SCALE);
        itemWidth = itemHeight * 248 / 440;

        // On screens at least twice as tall as wide, e.g. 1080x2400 (2400 >= 2160), the width is
        // taken from the screen width instead and the height follows the same ratio.
        if (bigW >= smallW * 2) {
            itemWidth = (int) (smallW * TemplateWheelActivity.ITEM_WIDTH_SCALE);
            itemHeight = itemWidth * 440 / 248;
        }
    }

    /**
     * Created on first use and shared by every ad row, with the fixed placement label
     * preview_native.
     */
    public final AdmobNativeAdClient getNativeAdLoader() {
        if (adLoader == null) {
            adLoader = new AdmobNativeAdClient(context, adKey, "preview_native");
        }

        return adLoader;
    }

    @Override
    public int getItemCount() {
        // With no list the adapter shows no rows.
        if (templates == null) {
            return 0;
        }
        return templates.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ad positions take priority over every template shape check.
        if (adPositions != null && adPositions.contains(position)) {
            return adChannel == -1 ? TYPE_AD : adChannel;
        }
        // Square needs equal, non-zero sides, so a 0x0 template falls through to the later checks
        // and ends as TYPE_DEFAULT.
        if (templates != null && position < templates.size() && templates.get(position).getWidth() == templates.get(position).getHeight()
                && templates.get(position).getWidth() != 0 && templates.get(position).getHeight() != 0) {
            return TYPE_SQUARE;
        }

        if(templates != null) {
            float height = templates.get(position).getHeight();
            float width = templates.get(position).getWidth();
            // Portrait covers width/height ratios from 0.72 to 0.75 inclusive, e.g. 540x720 =
            // 0.75; a 9:16 template (0.5625) is not portrait and ends as TYPE_DEFAULT.
            if (width > 0 && height > 0 && width / height >= 0.72 && width / height <= 0.75) {
                return TYPE_PORTRAIT;
            }
        }

        // Any remaining wider-than-tall template is landscape; taller ones outside the portrait
        // band use the default layout.
        if (templates != null && position < templates.size() && templates.get(position).getWidth() > templates.get(position).getHeight()) {
            return TYPE_LANDSCAPE;
        }

        return TYPE_DEFAULT;
    }

    /**
     * Prefers the template icon and falls back to the play URL when the icon is empty.
     */
    public final String getCoverUrl(VidTemplate templateRes) {
        return TextUtils.isEmpty(templateRes.getIcon()) ? VideoUrlHelper.getPlayUrl(templateRes) : templateRes.getIcon();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder viewHolder;
        // Every type gets a root sized itemWidth x itemHeight; square, landscape and portrait
        // share one layout and differ only in the holder, which resizes the card inside it.
        if (viewType == TYPE_AD || viewType == TYPE_AD_ALT) {
            View adView = mInflater.inflate(R.layout.module_tool_editor_native_ad_layout, parent, false);
            ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            viewHolder = new NativeAdViewHolder(adView);
        } else if (viewType == TYPE_SQUARE) {
            View rootView = mInflater.inflate(R.layout.module_tool_editor_template_wheel_item_1_1, parent, false);
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            viewHolder = new SquareCardViewHolder(rootView);
        } else if (viewType == TYPE_LANDSCAPE) {
            View rootView = mInflater.inflate(R.layout.module_tool_editor_template_wheel_item_1_1, parent, false);
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            viewHolder = new LandscapeCardViewHolder(rootView);
        } else if (viewType == TYPE_PORTRAIT) {
            View rootView = mInflater.inflate(R.layout.module_tool_editor_template_wheel_item_1_1, parent, false);
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            viewHolder = new PortraitCardViewHolder(rootView);
        }else {
            View rootView = mInflater.inflate(R.layout.module_tool_editor_template_wheel_item, parent, false);
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            viewHolder = new DefaultTemplateViewHolder(rootView);
        }
        return viewHolder;
    }

    /**
     * Empty body text is hidden with INVISIBLE, so it still takes its space, while a missing icon
     * is removed with GONE.
     */
    public final void bindNativeAdView(NativeAd nativeAd, NativeAdViewHolder holder) {
        holder.appNameView.setText(nativeAd.getHeadline());
        if (TextUtils.isEmpty(nativeAd.getBody())) {
            holder.adDescView.setVisibility(View.INVISIBLE);
        } else {
            holder.adDescView.setText(nativeAd.getBody());
            holder.adDescView.setVisibility(View.VISIBLE);
        }
        if (nativeAd.getIcon() == null) {
            holder.appIconView.setVisibility(View.GONE);
        } else {
            holder.appIconView.setImageDrawable(nativeAd.getIcon().getDrawable());
            holder.appIconView.setVisibility(View.VISIBLE);
        }
        holder.adTagView.setVisibility(View.VISIBLE);
        // The whole bottom layout is registered as the click target, not only the call-to-action
        // text.
        holder.adView.setCallToActionView(holder.bottomLayout);
        if (nativeAd.getCallToAction() == null) {
            holder.callToActionView.setVisibility(View.INVISIBLE);
        } else {
            holder.callToActionView.setVisibility(View.VISIBLE);
            holder.callToActionView.setText(nativeAd.getCallToAction());
        }
        // Media view and media content are both required; if either is null, requireNonNull throws
        // a NullPointerException before setNativeAd runs.
        holder.adView.setMediaView(holder.itemView.findViewById(R.id.mv_native_ad_media));
        MediaView mediaView = holder.adView.getMediaView();
        Objects.requireNonNull(mediaView);
        mediaView.setMediaContent(Objects.requireNonNull(nativeAd.getMediaContent()));
        holder.adView.setNativeAd(nativeAd);
        // An exposure event is logged each time an ad is bound to a row.
        reportAdExposure();
    }

    public final void reportAdExposure() {
        // Sends the Ad_Exposure event with an empty value map.
        HashMap<String, String> values = new HashMap<>();
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(),
                "Ad_Exposure", values);
    }

    public final void bindTemplateHolder(BaseTemplateViewHolder holder, VidTemplate template) {
        // The more-preview icon is hidden for every template.
        holder.previewMoreView.setVisibility(View.GONE);
        // Cloud GIF and picture templates get both a cover and a preview image; every other
        // template hides the preview view.
        if (template.isCloudPictureGif()) {
            GlideUtils.loadInto(holder.thumbView, getCoverUrl(template));
            bindPreviewVideo(holder, template);
        } else if (template.isCloudPicture()) {
            GlideUtils.loadInto(holder.thumbView, getCoverUrl(template));
            bindPreviewVideo(holder, template);
        } else {
            holder.previewView.setVisibility(View.GONE);
            // PrefetchPolicy chooses between GlideUtils.load and loadInto for the cover.
            if (PrefetchPolicy.shouldLoadFullImage()) {
                GlideUtils.load(holder.thumbView, getCoverUrl(template));
            } else {
                GlideUtils.loadInto(holder.thumbView, getCoverUrl(template));
            }
        }
        // The pro marker counts only when the pro ad helper is open and ready, and the template is
        // pro or its ttid has a placement.
        boolean isProAdShow = TemplateProAdPresenterHelperImpl.getInstance().isOpen()
                && TemplateProAdPresenterHelperImpl.getInstance().isReady()
                && (template.isPro() || TemplateProAdPresenterHelperImpl.getInstance().canShowPlacement(template.getTtid()));
        // Tags show for hot, new, recommended or pro-marked templates and always for cloud
        // pictures or GIFs; only the picture/GIF icon is set here, and the other tag icons keep
        // their layout state.
        if ((template.isHot() || template.isNew() || template.isRecommend() || isProAdShow) || template.isCloudPictureOrGif()) {
            holder.tagsLayout.setVisibility(View.VISIBLE);

            if (template.isCloudPictureOrGif()) {
                holder.picIcon.setVisibility(View.VISIBLE);
                if (template.isCloudPicture()) {
                    holder.picIcon.setImageDrawable(context.getDrawable(R.drawable.mast_pictemp_photo_small));
                } else {
                    holder.picIcon.setImageDrawable(context.getDrawable(R.drawable.mast_pictemp_gif_small));
                }
            } else {
                holder.picIcon.setVisibility(View.GONE);
            }

        } else {
            holder.tagsLayout.setVisibility(View.GONE);
        }
    }

    public final void bindPreviewVideo(BaseTemplateViewHolder holder, VidTemplate template) {
        // A non-empty play URL that does not end in .mp4 is loaded as an image into the preview
        // view; an .mp4 or empty URL hides it.
        if (!TextUtils.isEmpty(VideoUrlHelper.getPlayUrl(template))) {
            if (!VideoUrlHelper.getPlayUrl(template).endsWith(".mp4")) {
                holder.previewView.setVisibility(View.VISIBLE);
                GlideUtils.loadInto(holder.previewView, VideoUrlHelper.getPlayUrl(template));
            } else {
                holder.previewView.setVisibility(View.GONE);
            }
        } else {
            holder.previewView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch recomputes the view type for the same position, and it must match the type
        // the holder was created with, or the casts below fail.
        if (getItemViewType(position) == TYPE_AD || getItemViewType(position) == TYPE_AD_ALT) {
            // The ad arrives asynchronously and fills the holder captured here; on failure the row
            // keeps its inflated layout with nothing bound.
            getNativeAdLoader().requestAd(position, new AdmobNativeAdClient.NativeAdListener() {
                @Override
                public void onNativeAdLoaded(@NotNull NativeAd nativeAd) {
                    bindNativeAdHolder(TemplateWheelAdapter.this, nativeAd, (NativeAdViewHolder) holder);
                }

                @Override
                public void onNativeAdFailed() {

                }
            });
        } else if (getItemViewType(position) == TYPE_SQUARE) {
            VidTemplate template = templates.get(position);
            SquareCardViewHolder cardViewHolder = (SquareCardViewHolder) holder;
            bindTemplateHolder(cardViewHolder, template);
        } else if (getItemViewType(position) == TYPE_LANDSCAPE) {
            VidTemplate template = templates.get(position);
            LandscapeCardViewHolder cardViewHolder = (LandscapeCardViewHolder) holder;
            bindTemplateHolder(cardViewHolder, template);
        }  else if (getItemViewType(position) == TYPE_PORTRAIT) {
            VidTemplate template = templates.get(position);
            PortraitCardViewHolder cardViewHolder = (PortraitCardViewHolder) holder;
            bindTemplateHolder(cardViewHolder, template);
        } else {
            VidTemplate template = templates.get(position);
            DefaultTemplateViewHolder templateViewHolder = (DefaultTemplateViewHolder) holder;
            bindTemplateHolder(templateViewHolder, template);
        }

    }

    /**
     * Shared views for all template rows, each looked up in the row root; a layout without one of
     * these ids leaves that field null.
     */
    public abstract static class BaseTemplateViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public ImageView previewView;

        public LinearLayout tagsLayout;
        public ImageView hotTagIcon;
        public ImageView newTagIcon;
        public ImageView recommendTagIcon;
        public ImageView proTagIcon;
        public ImageView picIcon;
        public ImageView previewMoreView;

        public BaseTemplateViewHolder(View root) {
            super(root);
            this.thumbView = root.findViewById(R.id.iv_thumb);
            this.previewView = root.findViewById(R.id.iv_preview);
            this.tagsLayout = root.findViewById(R.id.layoutTags);
            this.hotTagIcon = root.findViewById(R.id.iconTagHot);
            this.newTagIcon = root.findViewById(R.id.iconTagNew);
            this.recommendTagIcon = root.findViewById(R.id.iconTagRecommend);
            this.proTagIcon = root.findViewById(R.id.iconTagPro);
            this.picIcon = root.findViewById(R.id.iconPic);
            this.previewMoreView = root.findViewById(R.id.iv_preview_more);
        }
    }

    public static class DefaultTemplateViewHolder extends BaseTemplateViewHolder {

        public DefaultTemplateViewHolder(View root) {
            super(root);
        }

    }

    public static class SquareCardViewHolder extends BaseTemplateViewHolder {

        public CardView cardView;

        public SquareCardViewHolder(View root) {
            super(root);
            this.cardView =  root.findViewById(R.id.card_view);

            // The width follows the adapter's own rule and the card is made square at that width,
            // e.g. 496x496.
            int smallW = ScreenUtils.getScreenWidth(root.getContext());
            int bigW = ScreenUtils.getScreenHeight(root.getContext());
            int height = (int) (bigW * TemplateWheelActivity.ITEM_HEIGHT_SCALE);
            int width = height * 248 / 440;

            if (bigW >= smallW * 2) {
                width = (int) (smallW * TemplateWheelActivity.ITEM_WIDTH_SCALE);
            }

            this.cardView.getLayoutParams().width = width;
            this.cardView.getLayoutParams().height = width;
        }
    }

    public static class LandscapeCardViewHolder extends BaseTemplateViewHolder {

        public CardView cardView;

        public LandscapeCardViewHolder(View root) {
            super(root);
            this.cardView =  root.findViewById(R.id.card_view);

            int smallW = ScreenUtils.getScreenWidth(root.getContext());
            int bigW = ScreenUtils.getScreenHeight(root.getContext());
            int width = (int) (bigW * TemplateWheelActivity.ITEM_HEIGHT_SCALE);
            width = width * 248 / 440;

            if (bigW >= smallW * 2) {
                width = (int) (smallW * TemplateWheelActivity.ITEM_WIDTH_SCALE);
            }

            this.cardView.getLayoutParams().width = width;

            // 16:9 card at the shared width, e.g. a width of 496 gives 496*9/16 = 279.
            int height = width * 9 / 16;
            this.cardView.getLayoutParams().height = height;
        }
    }

    public static class PortraitCardViewHolder extends BaseTemplateViewHolder {

        public CardView cardView;

        public PortraitCardViewHolder(View root) {
            super(root);
            this.cardView =  root.findViewById(R.id.card_view);

            int smallW = ScreenUtils.getScreenWidth(root.getContext());
            int bigW = ScreenUtils.getScreenHeight(root.getContext());
            int width = (int) (bigW * TemplateWheelActivity.ITEM_HEIGHT_SCALE);
            width = width * 248 / 440;

            if (bigW >= smallW * 2) {
                width = (int) (smallW * TemplateWheelActivity.ITEM_WIDTH_SCALE);
            }

            this.cardView.getLayoutParams().width = width;

            // 3:4 card, e.g. a width of 496 gives 496*4/3 = 661 after integer division.
            int height = width * 4 / 3;
            this.cardView.getLayoutParams().height = height;
        }
    }

    /**
     * adView must be the NativeAdView container, because bindNativeAdView registers the assets and
     * the ad on it.
     */
    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public NativeAdView adView;
        public TextView appNameView;
        public TextView adDescView;
        public ImageView appIconView;
        public View adTagView;
        public View bottomLayout;
        public TextView callToActionView;

        public NativeAdViewHolder(@NonNull View itemView) {
            super(itemView);

            adView = itemView.findViewById(R.id.native_ad_container);
            appNameView = itemView.findViewById(R.id.tv_app_name);
            adDescView = itemView.findViewById(R.id.tv_ad_desc);
            appIconView = itemView.findViewById(R.id.ad_app_icon);
            adTagView = itemView.findViewById(R.id.viewAdTag);
            bottomLayout = itemView.findViewById(R.id.layoutBottom);
            callToActionView = itemView.findViewById(R.id.ad_call_to_action);
        }
    }

    /**
     * Static entry used from the ad callback to reach the adapter's bind method.
     */
    public static void bindNativeAdHolder(TemplateWheelAdapter adapter, NativeAd nativeAd, NativeAdViewHolder holder) {
        adapter.bindNativeAdView(nativeAd, holder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only template rows clear their thumbnail load, so a reused row does not receive an
        // earlier image; any exception from clearing is ignored, and previewView is left as it is.
        if (holder instanceof BaseTemplateViewHolder) {
            BaseTemplateViewHolder baseTemplateViewHolder = (BaseTemplateViewHolder) holder;
            try {
                GlideUtils.clear(baseTemplateViewHolder.thumbView);
            } catch (Exception e) {
            }
        }
    }
}
