package com.dordeno.moblie.component.feedback.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.text.HtmlCompat;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.feedback.sdk.core.base.FeedbackRepository;
import com.feedback.sdk.core.base.config.FeedbackTheme;
import app.feedback.chat.ChatItem;
import feedback.file.FeedbackTimeFormatter;
import com.feedback.sdk.core.base.util.FileImageHelper;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton;
import com.dordeno.moblie.component.feedback.R;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

import kotlin.text.StringsKt;

public final class FeedbackDetailListAdapter extends BaseMultiItemQuickAdapter<ChatItem,
                                                                               BaseViewHolder> {
    public static final Companion    Companion     = new Companion(null);
    @org.jetbrains.annotations.NotNull
    public static final String       couponMarker  = "#XY_FEEDBACK_DISCOUNT#";
    @org.jetbrains.annotations.NotNull
    public static final String       couponMarkerFullWidth = "＃XY_FEEDBACK_DISCOUNT＃";
    // 3 days in milliseconds
    public static final int                couponsExpireTime=259200000;
    private OnRetryListener adapterListener;

    public FeedbackDetailListAdapter(@org.jetbrains.annotations.NotNull
                                             List<ChatItem> data) {
        super(data);
        Intrinsics.checkParameterIsNotNull(data, "data");
        addItemType(0, R.layout.qv_fbk_detail_list_item_text_me);
        addItemType(1, R.layout.qv_fbk_detail_list_item_text_other);
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
            public final void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> baseQuickAdapter,
                                          View view,
                                          int position) {
                handleItemClick(position);
            }
        });
    }

    private final String getCompleteHint(int completeReason) {
        String string;
        if (completeReason == 1) {
            string = this.mContext.getString(R.string.qv_fbk_chat_end_by_user_hint);
        } else if (completeReason == 2) {
            string = this.mContext.getString(R.string.qv_fbk_chat_end_by_customer_service_hint);
        } else if (completeReason != 3) {
            string = this.mContext.getString(R.string.qv_fbk_chat_end_hint);
        } else {
            string = this.mContext.getString(R.string.qv_fbk_chat_end_by_timeout);
        }
        return string;
    }

    // Opens the item's link for types 1 and 2 in an external viewer
    private final void handleItemClick(int position) {
        ChatItem item = getItem(position);
        if (item == null) {
            return;
        }
        if (item.getType() == 2 || item.getType() == 1) {
            try {
                String url = item.getType() == 2 ? item.getLinkUrl() : item.getMediaUrl();
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                this.mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // An item whose whole text is the coupon marker is shown as a coupon card
    private final boolean isCouponsItem(ChatItem chatItem) {
        Spanned fromHtml =
                HtmlCompat.fromHtml(chatItem.getContent(), HtmlCompat.FROM_HTML_MODE_COMPACT);
        Intrinsics.checkExpressionValueIsNotNull(fromHtml, "HtmlCompat.fromHtml(item\u2026t.FROM_HTML_MODE_COMPACT)");
        String text = StringsKt.trim(fromHtml).toString();
        return Intrinsics.areEqual(text, couponMarker) || Intrinsics.areEqual(text, couponMarkerFullWidth);
    }

    public final void setAdapterListener(@org.jetbrains.annotations.NotNull OnRetryListener retryListener) {
        Intrinsics.checkParameterIsNotNull(retryListener, "listener");
        this.adapterListener = retryListener;
    }

    private final void bindMineItem(BaseViewHolder baseViewHolder, ChatItem chatItem) {
        int tvTime = R.id.tvTime;
        baseViewHolder.setGone(tvTime, chatItem.isShowTime());
        if (chatItem.isShowTime()) {
            FeedbackTimeFormatter formatter = FeedbackTimeFormatter.INSTANCE;
            Context context = this.mContext;
            Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
            baseViewHolder.setText(tvTime, formatter.formatTimeMillis(context, chatItem.getTime()));
        }
        baseViewHolder.setGone(R.id.tvStart, chatItem.isShowStart());
        int tvEnd = R.id.tvEnd;
        baseViewHolder.setGone(tvEnd, chatItem.isShowEnd());
        if (chatItem.isShowEnd()) {
            baseViewHolder.setText(tvEnd, getCompleteHint(chatItem.getCompleteReason()));
        }
        baseViewHolder.setGone(R.id.tvWait, chatItem.isShowWait());
        FrameLayout frameLayout = (FrameLayout) baseViewHolder.getView(R.id.layoutContent);
        if (chatItem.getType() == 1 || chatItem.getType() == 2) {
            baseViewHolder.setGone(R.id.layoutContentFile, false);
            baseViewHolder.setGone(R.id.layoutContentNormal, true);
            baseViewHolder.setGone(R.id.tvContentNor, false);
            int ivCoverNor = R.id.ivCoverNor;
            baseViewHolder.setGone(ivCoverNor, true);
            if (chatItem.getUploadInfo().getStateFlag() == 1) {
                baseViewHolder.setGone(R.id.ivUploadingCoverNor, true);
                baseViewHolder.setGone(R.id.ivProgressNor, true);
            } else {
                baseViewHolder.setGone(R.id.ivUploadingCoverNor, false);
                baseViewHolder.setGone(R.id.ivProgressNor, false);
            }
            int btnRetryNor = R.id.btnRetryNor;
            AppCompatImageView appCompatImageView = (AppCompatImageView) baseViewHolder.getView(ivCoverNor);
            ImageLoadHelper.Companion.getInstance().loadImage(chatItem.getMediaUrl(),appCompatImageView,frameLayout);
            baseViewHolder.setGone(btnRetryNor, chatItem.isShowRetry());
            ((ImageView) baseViewHolder.getView(btnRetryNor)).setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    if (FeedbackDetailListAdapter.this.adapterListener != null) {
                        OnRetryListener adapterListener = FeedbackDetailListAdapter.this.adapterListener;
                        if (adapterListener == null) {
                            Intrinsics.throwNpe();
                        }
                        adapterListener.onRetry(chatItem);
                    }
                }
            });
        } else if (chatItem.getType() == 4) {
            baseViewHolder.setGone(R.id.layoutContentFile, true);
            baseViewHolder.setGone(R.id.layoutContentNormal, false);
            Intrinsics.checkExpressionValueIsNotNull(frameLayout, "layoutContent");
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            int stateFlag = chatItem.getUploadInfo().getStateFlag();
            if (stateFlag == 1) {
                baseViewHolder.setGone(R.id.ivUploadingCoverFile, true);
                baseViewHolder.setGone(R.id.ivProgressFile, true);
            } else if (stateFlag != 3) {
                baseViewHolder.setGone(R.id.ivUploadingCoverFile, false);
                baseViewHolder.setGone(R.id.ivProgressFile, false);
            } else {
                baseViewHolder.setGone(R.id.ivUploadingCoverFile, true);
                baseViewHolder.setGone(R.id.ivProgressFile, false);
            }
            ImageView imageView = (AppCompatImageView) baseViewHolder.getView(R.id.ivCoverFile);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "ivCover");
            com.bumptech.glide.Glide.with(imageView.getContext())
                    .load(chatItem.getMediaUrl())
                    .apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(),
                            new RoundedCorners(FileImageHelper.Companion.dpToPx(imageView.getContext(), 4)))))
                    .into(imageView);
            int btnRetryFile = R.id.btnRetryFile;
            baseViewHolder.setGone(btnRetryFile, chatItem.isShowRetry());
            ((ImageView) baseViewHolder.getView(btnRetryFile)).setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    if (FeedbackDetailListAdapter.this.adapterListener != null) {
                        OnRetryListener adapterListener = FeedbackDetailListAdapter.this.adapterListener;
                        if (adapterListener == null) {
                            Intrinsics.throwNpe();
                        }
                        adapterListener.onRetry(chatItem);
                    }
                }
            });
            try {
                Context context = this.mContext;
                Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
                Drawable drawable = context.getResources()
                                            .getDrawable(R.drawable.qv_fbk_shape_bg_chat_text_me_file);
                if (drawable == null) {
                    Intrinsics.throwNpe();
                }
                Drawable wrap = DrawableCompat.wrap(drawable);
                DrawableCompat.setTint(wrap, Color.WHITE);
                View view = baseViewHolder.getView(R.id.tvContentFile);
                Intrinsics.checkExpressionValueIsNotNull(view, "helper.getView<TextView>(R.id.tvContentFile)");
                ((TextView) view).setBackground(wrap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            baseViewHolder.setGone(R.id.layoutContentFile, false);
            baseViewHolder.setGone(R.id.layoutContentNormal, true);
            int tvContentNor = R.id.tvContentNor;
            baseViewHolder.setGone(tvContentNor, true);
            baseViewHolder.setGone(R.id.ivCoverNor, false);
            baseViewHolder.setGone(R.id.ivUploadingCoverNor, false);
            baseViewHolder.setGone(R.id.ivProgressNor, false);
            baseViewHolder.setText(tvContentNor, chatItem.getContent());
            Intrinsics.checkExpressionValueIsNotNull(frameLayout, "layoutContent");
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            try {
                FeedbackTheme theme = FeedbackCoreSingleton.Companion.getInstance().getTheme();
                // -1 means no custom bubble color is configured
                if (theme.getChatBubbleColor() != -1) {
                    Context context = this.mContext;
                    Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
                    Drawable drawable = context.getResources().getDrawable(R.drawable.qv_fbk_shape_bg_chat_text_me);
                    if (drawable == null) {
                        Intrinsics.throwNpe();
                    }
                    Drawable wrap = DrawableCompat.wrap(drawable);
                    DrawableCompat.setTint(wrap, theme.getChatBubbleColor());
                    View view = baseViewHolder.getView(tvContentNor);
                    Intrinsics.checkExpressionValueIsNotNull(view, "helper.getView<TextView>(R.id.tvContentNor)");
                    ((TextView) view).setBackground(wrap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            baseViewHolder.setGone(R.id.btnRetryNor, false);
        }
    }

    private final void bindOtherItem(BaseViewHolder baseViewHolder, ChatItem chatItem) {
        int tvTime = R.id.tvTime;
        baseViewHolder.setGone(tvTime, chatItem.isShowTime());
        if (chatItem.isShowTime()) {
            FeedbackTimeFormatter formatter = FeedbackTimeFormatter.INSTANCE;
            Context context = this.mContext;
            Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
            baseViewHolder.setText(tvTime, formatter.formatTimeMillis(context, chatItem.getTime()));
        }
        FrameLayout frameLayout = (FrameLayout) baseViewHolder.getView(R.id.layoutContent);
        ViewGroup viewGroup = (ViewGroup) baseViewHolder.getView(R.id.coupons_layout);
        if (isCouponsItem(chatItem)) {
            Intrinsics.checkExpressionValueIsNotNull(frameLayout, "layoutContent");
            frameLayout.setVisibility(View.GONE);
            Intrinsics.checkExpressionValueIsNotNull(viewGroup, "couponsLayout");
            viewGroup.setVisibility(View.VISIBLE);
            TextView textView = (TextView) baseViewHolder.getView(R.id.coupons_btn);
            if (System.currentTimeMillis() - chatItem.getTime() > 259200000) {
                textView.setText(R.string.qv_fbk_coupons_btn_expired);
                Context context = this.mContext;
                Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
                textView.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.fbk_color_white, null));
                textView.setBackgroundResource(R.drawable.qv_fbk_shape_bg_chat_coupons_gray);
                textView.setOnClickListener(null);
            } else {
                textView.setText(R.string.qv_fbk_coupons_btn_text);
                textView.setBackgroundResource(R.drawable.qv_fbk_shape_bg_chat_coupons_btn);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View view) {
                        FeedbackRepository repository = FeedbackCoreSingleton.Companion.getInstance().getRepository();
                        if (repository != null) {
                            Context context = FeedbackDetailListAdapter.this.mContext;
                            Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
                            repository.onCouponsClick(context);
                        }
                    }
                });
            }
        } else {
            Intrinsics.checkExpressionValueIsNotNull(frameLayout, "layoutContent");
            frameLayout.setVisibility(View.VISIBLE);
            Intrinsics.checkExpressionValueIsNotNull(viewGroup, "couponsLayout");
            viewGroup.setVisibility(View.GONE);
            if (chatItem.getType() == 1 || chatItem.getType() == 2) {
                int ivCover = R.id.ivCover;
                ImageView imageView = (ImageView) baseViewHolder.getView(ivCover);
                ImageLoadHelper.Companion.getInstance().loadImage(chatItem.getMediaUrl(),imageView,frameLayout);
                baseViewHolder.setGone(R.id.tvContent, false);
                baseViewHolder.setGone(ivCover, true);
            } else {
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                int tvContent = R.id.tvContent;
                Spanned fromHtml =
                        HtmlCompat.fromHtml(chatItem.getContent(), HtmlCompat.FROM_HTML_MODE_COMPACT);
                Intrinsics.checkExpressionValueIsNotNull(fromHtml, "HtmlCompat.fromHtml(item\u2026t.FROM_HTML_MODE_COMPACT)");
                baseViewHolder.setText(tvContent, StringsKt.trim(fromHtml));
                View view = baseViewHolder.getView(tvContent);
                Intrinsics.checkExpressionValueIsNotNull(view, "helper.getView<TextView>(R.id.tvContent)");
                ((TextView) view).setMovementMethod(LinkMovementMethod.getInstance());
                baseViewHolder.setGone(tvContent, true);
                baseViewHolder.setGone(R.id.ivCover, false);
            }
        }
        int tvEnd = R.id.tvEnd;
        baseViewHolder.setGone(tvEnd, chatItem.isShowEnd());
        if (chatItem.isShowEnd()) {
            baseViewHolder.setText(tvEnd, getCompleteHint(chatItem.getCompleteReason()));
        }
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder baseViewHolder, @org.jetbrains.annotations.Nullable ChatItem chatItem) {
        Intrinsics.checkParameterIsNotNull(baseViewHolder, "helper");
        if (chatItem == null) {
            return;
        }
        int itemViewType = baseViewHolder.getItemViewType();
        if (itemViewType != 0) {
            if (itemViewType == 1) {
                bindOtherItem(baseViewHolder, chatItem);
                return;
            }
            return;
        }
        bindMineItem(baseViewHolder, chatItem);
    }

    @Metadata(
            bv = {1, 0, 3},
            d1 = "\u0000\u0014\n\u0000\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J\u0017\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H&¢\u0006\u0004\b\u0005\u0010\u0006¨\u0006\u0007",
            d2 = {
                    "com/dordeno/moblie/component/feedback/detail/FeedbackDetailListAdapter$c",
                    "",
                    "Lc/u/f/a/a/i/d;",
                    "item",
                    "Li/v1;",
                    "a",
                    "(Lc/u/f/a/a/i/d;)V",
                    "feedback_release"
            },
            k = 1,
            mv = {1,4,0}
    )
    public interface OnRetryListener {
        void onRetry(@org.jetbrains.annotations.NotNull ChatItem item);
    }

    @Metadata(
            bv = {1, 0, 3},
            d1 = "\u0000\u0016\n\u0000\n\u0002\u0010\u0000\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0006\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002¢\u0006\u0004\b\t\u0010\nR\u0016\u0010\u0003\u001a\u00020\u00028\u0006@\u0006X\u0086T¢\u0006\u0006\n\u0004\b\u0003\u0010\u0004R\u0016\u0010\u0006\u001a\u00020\u00058\u0006@\u0006X\u0086T¢\u0006\u0006\n\u0004\b\u0006\u0010\u0007R\u0016\u0010\b\u001a\u00020\u00058\u0006@\u0006X\u0086T¢\u0006\u0006\n\u0004\b\b\u0010\u0007¨\u0006\u000b",
            d2 = {
                    "com/dordeno/moblie/component/feedback/detail/FeedbackDetailListAdapter$b",
                    "",
                    "",
                    "GP_COUPONS_EXPIRE_TIME",
                    "I",
                    "",
                    "GP_COUPONS_LINK",
                    "Ljava/lang/String;",
                    "GP_COUPONS_LINK_TEMP",
                    "<init>",
                    "()V",
                    "feedback_release"
            },
            k = 1,
            mv = {1,4,0}
    )
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
