/*
 * A RecyclerView adapter that fills a wheel of template previews and places native ads at chosen
 * positions. Each position first gets a view type: listed ad positions become ad items, and the
 * rest are sorted by the template's width and height into square, portrait, landscape or normal.
 * Every item root gets one fixed size worked out in the constructor. The square, landscape and
 * portrait holders then resize an inner card to fit their shape. Template items load a cover
 * through the Glide helpers, may show an animated preview, and toggle a tag row. Ad items ask one
 * lazily built ad client for an ad and fill the ad view when it loads.
 */
package app.editor.template.wheel;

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

import androidx.annotation.NonNull;
import app.apk.UserBehaviorStats;
import app.apk.config.LoadConfig;
import app.ad.template.NativeAdClient;
import app.ad.template.TemplateProAdPresenter;
import appcontext.AppContextHolder;
import com.privatra.dorritro.library.commonutils.ScreenUtils;
import app.image.GlideImageLoader;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.dordeno.dorritro.lib.ad.AdmobKeyEntity;
import com.dordeno.dorritro.utils.VideoUrlHelper;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class TemplateWheelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_AD = 1;

    /**
     * Binding and creation treat this exactly like TYPE_AD.
     */
    private static final int TYPE_AD_ALT = 2;
    private static final int TYPE_SQUARE = 3;
    private static final int TYPE_LANDSCAPE = 4;
    private static final int TYPE_PORTRAIT = 5;
    private List<VidTemplate> templates;
    public Context context;
    /**
     * When left at -1, ad positions report TYPE_AD. Any other value is returned as the ad
     * positions' view type, so only 1 or 2 give them the ad layout and ad binding.
     */
    private int adChannel = -1;
    public SimpleExoPlayer player;
    private NativeAdClient nativeAdLoader;
    /**
     * These are adapter positions in the same index space as templates. getItemCount counts only
     * templates, so an ad position takes the place of the template at that index instead of being
     * inserted.
     */
    private List<Integer> adPositions;
    /**
     * Fixed root size shared by every view type, set once in the constructor at a 248:440
     * width-to-height ratio.
     */
    private int itemWidth, itemHeight;
    private AdmobKeyEntity adKey;

    public TemplateWheelAdapter(Context context, List<VidTemplate> templates,
                                SimpleExoPlayer player, ArrayList<Integer> adPositionList,
                                int adChannel, AdmobKeyEntity adKeyEntity) {
        this.context = context;
        this.templates = templates;
        this.player = player;
        this.adPositions = adPositionList;
        this.adChannel = adChannel;
        this.adKey = adKeyEntity;
        int width = ScreenUtils.getScreenWidth(context);
        int height = ScreenUtils.getScreenHeight(context);
        itemHeight = (int) (height * TemplateWheelActivity.itemHeightScale);
        // Example: an item height of 880 px gives a width of 880*248/440 = 496 px.
        itemWidth = itemHeight * 248 / 440;
        // On tall screens the item size is derived from the screen width instead
        if (height >= width * 2) {
            itemWidth = (int) (width * TemplateWheelActivity.itemWidthScale);
            // Example: a 496 px width gives a height of 496*440/248 = 880 px, so the 248:440 ratio
            // holds on either branch.
            itemHeight = itemWidth * 440 / 248;
        }
    }

    /**
     * Built on first use and then reused for every ad position, under the "preview_native"
     * placement key.
     */
    private NativeAdClient getAdLoader() {
        if (nativeAdLoader == null) {
            nativeAdLoader = new NativeAdClient(context, adKey, "preview_native");
        }
        return nativeAdLoader;
    }

    private String getTemplateCover(VidTemplate template) {
        // When the template has no icon, its play URL is used as the cover source.
        return TextUtils.isEmpty(template.getIcon()) ? VideoUrlHelper.getPlayUrl(template) : template.getIcon();
    }

    /**
     * Fills the ad view from the loaded ad. A missing body hides its text but keeps its space
     * (INVISIBLE), while a missing icon collapses that view (GONE). The bottom layout becomes the
     * click target for the call to action. Both requireNonNull calls throw if the layout has no
     * media view or the ad has no media content. setNativeAd runs last, after all asset views are
     * filled.
     */
    private void populateNativeAd(NativeAd nativeAd, NativeAdViewHolder viewHolder) {
        viewHolder.titleView.setText(nativeAd.getHeadline());
        if (TextUtils.isEmpty(nativeAd.getBody())) {
            viewHolder.descView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.descView.setText(nativeAd.getBody());
            viewHolder.descView.setVisibility(View.VISIBLE);
        }
        if (nativeAd.getIcon() == null) {
            viewHolder.iconView.setVisibility(View.GONE);
        } else {
            viewHolder.iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
            viewHolder.iconView.setVisibility(View.VISIBLE);
        }
        viewHolder.adTag.setVisibility(View.VISIBLE);
        viewHolder.adView.setCallToActionView(viewHolder.bottomLayout);
        if (nativeAd.getCallToAction() == null) {
            viewHolder.ctaView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ctaView.setVisibility(View.VISIBLE);
            viewHolder.ctaView.setText(nativeAd.getCallToAction());
        }
        viewHolder.adView.setMediaView(viewHolder.itemView.findViewById(R.id.mv_native_ad_media));
        Objects.requireNonNull(viewHolder.adView.getMediaView()).setMediaContent(Objects.requireNonNull(nativeAd.getMediaContent()));
        viewHolder.adView.setNativeAd(nativeAd);
        // An exposure event is sent each time an ad is populated, so rebinding the same slot
        // reports it again.
        reportAdExposure();
    }

    private void reportAdExposure() {
        HashMap<String, String> eventMap = new HashMap<>();
        // The event is sent with an empty parameter map.
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Ad_Exposure", eventMap);
    }

    private void bindTemplateItem(BaseTemplateViewHolder holder, VidTemplate template) {
        // The preview-more view is hidden for every template type.
        holder.previewMoreView.setVisibility(View.GONE);
        if (template.isCloudPictureGif()) {
            GlideImageLoader.loadInto(holder.thumbView, getTemplateCover(template));
            bindTemplatePreview(holder, template);
        } else if (template.isCloudPicture()) {
            GlideImageLoader.loadInto(holder.thumbView, getTemplateCover(template));
            bindTemplatePreview(holder, template);
        } else {
            // Templates that are neither cloud picture nor cloud GIF never show the preview view.
            // LoadConfig only decides which Glide helper loads the cover.
            holder.previewView.setVisibility(View.GONE);
            if (LoadConfig.isEnabled()) {
                GlideImageLoader.loadImage(holder.thumbView, getTemplateCover(template));
            } else {
                GlideImageLoader.loadInto(holder.thumbView, getTemplateCover(template));
            }
        }

        // The pro flag requires the pro-ad presenter to be both open and ready. It also requires
        // the template to be pro or to have a placement for its ttid. The flag only affects
        // whether the tag row is visible; the individual hot, new, recommend and pro icons are not
        // set here.
        boolean pro = TemplateProAdPresenter.getInstance().isOpen() && TemplateProAdPresenter.getInstance()
                .isReady() && (template.isPro() || TemplateProAdPresenter.getInstance().hasPlacement(
                template.getTtid()));
        if (template.isHot() || template.isNew() || template.isRecommend() || pro || template.isCloudPictureOrGif()) {
            holder.tagsLayout.setVisibility(View.VISIBLE);
            // Only the picture icon is set here, choosing a photo or GIF drawable from the
            // template's cloud type.
            if (template.isCloudPictureOrGif()) {
                holder.picTag.setVisibility(View.VISIBLE);
                if (template.isCloudPicture()) {
                    holder.picTag.setImageDrawable(context.getDrawable(R.drawable.mast_pictemp_photo_small));
                } else {
                    holder.picTag.setImageDrawable(context.getDrawable(R.drawable.mast_pictemp_gif_small));
                }
            } else {
                holder.picTag.setVisibility(View.GONE);
            }
        } else {
            holder.tagsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Play URLs ending in .mp4 are kept out of the preview image. Any other non-empty URL, such as
     * an animated image, is loaded into it, and an empty URL hides it.
     */
    private void bindTemplatePreview(BaseTemplateViewHolder holder, VidTemplate template) {
        if (!TextUtils.isEmpty(VideoUrlHelper.getPlayUrl(template))) {
            if (VideoUrlHelper.getPlayUrl(template).endsWith(".mp4")) {
                holder.previewView.setVisibility(View.GONE);
            } else {
                holder.previewView.setVisibility(View.VISIBLE);
                GlideImageLoader.loadInto(holder.previewView, VideoUrlHelper.getPlayUrl(template));
            }
        } else {
            holder.previewView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null template list gives an empty wheel.
        return templates == null ? 0 : templates.size();
    }

    /**
     * The checks run in order: ad, square, portrait, landscape, then normal. For example,
     * 1000x1000 is square, 720x1000 (ratio 0.72) is portrait, and 1920x1080 is landscape. A 0x0
     * template fails every size check and is treated as normal.
     */
    @Override
    public int getItemViewType(int position) {
        if (adPositions != null && adPositions.contains(position)) {
            return adChannel == -1 ? TYPE_AD : adChannel;
        }
        if (templates != null && position < templates.size() &&
                templates.get(position).getWidth() == templates.get(position).getHeight() &&
                templates.get(position).getWidth() != 0 && templates.get(position).getHeight() != 0) {
            return TYPE_SQUARE;
        }
        if (templates != null) {
            float height = templates.get(position).getHeight();
            float width = templates.get(position).getWidth();
            // Only widths that are 72%-75% of the height count as portrait. Examples: 750x1000
            // qualifies, but 800x1000 (0.8) does not and falls through to normal.
            if (width > 0 && height > 0 && width / height >= 0.72 && width / height <= 0.75) {
                return TYPE_PORTRAIT;
            }
        }
        if (templates != null && position < templates.size() &&
                templates.get(position).getWidth() > templates.get(position).getHeight()) {
            return TYPE_LANDSCAPE;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each cast below assumes onCreateViewHolder built the matching holder class for this
        // position's view type. The ad is loaded asynchronously by position, and the holder is
        // filled only when it arrives; onAdReady does nothing.
        if (getItemViewType(position) == TYPE_AD || getItemViewType(position) == TYPE_AD_ALT) {
            getAdLoader().loadNativeAd(position, new NativeAdClient.NativeAdListener() {
                @Override
                public void onAdReady() {
                }

                @Override
                public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                    populateNativeAd(nativeAd, (NativeAdViewHolder) holder);
                }
            });
        } else if (getItemViewType(position) == TYPE_SQUARE) {
            VidTemplate template = templates.get(position);
            bindTemplateItem((SquareViewHolder) holder, template);
        } else if (getItemViewType(position) == TYPE_LANDSCAPE) {
            VidTemplate template = templates.get(position);
            bindTemplateItem((LandscapeViewHolder) holder, template);
        } else if (getItemViewType(position) == TYPE_PORTRAIT) {
            VidTemplate template = templates.get(position);
            bindTemplateItem((PortraitViewHolder) holder, template);
        } else {
            // TYPE_NORMAL, plus any ad-channel value that matches none of the branches above,
            // binds as a plain template holder.
            VidTemplate template = templates.get(position);
            bindTemplateItem((TemplateViewHolder) holder, template);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every root is set to itemWidth x itemHeight. The square, landscape and portrait types
        // share the same 1:1 layout and differ only in the holder class that sizes the inner card.
        if (viewType == TYPE_AD || viewType == TYPE_AD_ALT) {
            View itemView = inflater.inflate(R.layout.module_tool_editor_native_ad_layout, parent, false);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            return new NativeAdViewHolder(itemView);
        } else if (viewType == TYPE_SQUARE) {
            View itemView = inflater.inflate(R.layout.module_tool_editor_template_wheel_item_1_1, parent, false);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            return new SquareViewHolder(itemView);
        } else if (viewType == TYPE_LANDSCAPE) {
            View itemView = inflater.inflate(R.layout.module_tool_editor_template_wheel_item_1_1, parent, false);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            return new LandscapeViewHolder(itemView);
        } else if (viewType == TYPE_PORTRAIT) {
            View itemView = inflater.inflate(R.layout.module_tool_editor_template_wheel_item_1_1, parent, false);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            return new PortraitViewHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.module_tool_editor_template_wheel_item, parent, false);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            return new TemplateViewHolder(itemView);
        }

    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only template holders release their Glide cover. Exceptions from clear are swallowed so
        // that recycling cannot fail.
        if (holder instanceof BaseTemplateViewHolder) {
            try {
                GlideImageLoader.clear(((BaseTemplateViewHolder) holder).thumbView);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Holder for the normal layout; it keeps the root size and has no card resize.
     */
    public static class TemplateViewHolder extends BaseTemplateViewHolder {

        public TemplateViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class SquareViewHolder extends BaseTemplateViewHolder {
        private CardView cardView;

        /**
         * Repeats the adapter's item-width formula and makes the card square. Example: a 496 px
         * width gives a 496x496 card.
         */
        public SquareViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            int width = ScreenUtils.getScreenWidth(itemView.getContext());
            int height = ScreenUtils.getScreenHeight(itemView.getContext());
            int itemWidth = (int) (height * TemplateWheelActivity.itemHeightScale) * 248 / 440;
            if (height >= width * 2) {
                itemWidth = (int) (width * TemplateWheelActivity.itemWidthScale);
            }
            cardView.getLayoutParams().width = itemWidth;
            cardView.getLayoutParams().height = itemWidth;
        }
    }

    public static class LandscapeViewHolder extends BaseTemplateViewHolder {
        private CardView cardView;

        /**
         * Same width as the square holder, with the card height set to 9/16 of it. Example: 496 px
         * wide gives 496*9/16 = 279 px tall.
         */
        public LandscapeViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            int width = ScreenUtils.getScreenWidth(itemView.getContext());
            int height = ScreenUtils.getScreenHeight(itemView.getContext());
            int itemWidth = (int) (height * TemplateWheelActivity.itemHeightScale) * 248 / 440;
            if (height >= width * 2) {
                itemWidth = (int) (width * TemplateWheelActivity.itemWidthScale);
            }
            cardView.getLayoutParams().width = itemWidth;
            cardView.getLayoutParams().height = itemWidth * 9 / 16;
        }
    }

    public static class PortraitViewHolder extends BaseTemplateViewHolder {
        private CardView cardView;

        /**
         * Same width as the square holder, with the card height set to 4/3 of it. Example: 496 px
         * wide gives 496*4/3 = 661 px tall.
         */
        public PortraitViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            int width = ScreenUtils.getScreenWidth(itemView.getContext());
            int height = ScreenUtils.getScreenHeight(itemView.getContext());
            int itemWidth = (int) (height * TemplateWheelActivity.itemHeightScale) * 248 / 440;
            if (height >= width * 2) {
                itemWidth = (int) (width * TemplateWheelActivity.itemWidthScale);
            }
            cardView.getLayoutParams().width = itemWidth;
            cardView.getLayoutParams().height = itemWidth * 4 / 3;
        }
    }

    public static abstract class BaseTemplateViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public ImageView previewView;
        public LinearLayout tagsLayout;
        public ImageView hotTag;
        public ImageView newTag;
        public ImageView recommendTag;
        public ImageView proTag;
        public ImageView picTag;
        public ImageView previewMoreView;

        /**
         * Looks up every template view by id; any id missing from the inflated layout leaves its
         * field null.
         */
        public BaseTemplateViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_thumb);
            previewView = itemView.findViewById(R.id.iv_preview);
            tagsLayout = itemView.findViewById(R.id.layoutTags);
            hotTag = itemView.findViewById(R.id.iconTagHot);
            newTag = itemView.findViewById(R.id.iconTagNew);
            recommendTag = itemView.findViewById(R.id.iconTagRecommend);
            proTag = itemView.findViewById(R.id.iconTagPro);
            picTag = itemView.findViewById(R.id.iconPic);
            previewMoreView = itemView.findViewById(R.id.iv_preview_more);
        }
    }

    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView descView;
        public ImageView iconView;
        public NativeAdView adView;
        public View adTag;
        public View bottomLayout;
        public TextView ctaView;

        /**
         * Looks up the native-ad container and its asset views from the ad item layout.
         */
        public NativeAdViewHolder(@NonNull View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.native_ad_container);
            titleView = itemView.findViewById(R.id.tv_app_name);
            descView = itemView.findViewById(R.id.tv_ad_desc);
            iconView = itemView.findViewById(R.id.ad_app_icon);
            adTag = itemView.findViewById(R.id.viewAdTag);
            bottomLayout = itemView.findViewById(R.id.layoutBottom);
            ctaView = itemView.findViewById(R.id.ad_call_to_action);
        }
    }
}
