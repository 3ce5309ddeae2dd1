/*
 * Implements the download progress binding by tracking in a bit mask which inputs changed, then
 * pushing only the affected values into the views on each rebind pass. Each setter stores its
 * value, sets its bit in mDirtyFlags, notifies observers and calls requestRebind. executeBindings
 * later snapshots and clears the mask, then updates ad container visibility, the percentage text
 * and the tip text. Setters, invalidateAll, hasPendingBindings and executeBindings all share
 * mDirtyFlags, so each access is synchronized on this.
 */
package app.tool.editor.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.selterel.garvotia.module.tool.editor.R;

import app.tool.editor.BR;

public class DownloadProgressBindingImpl extends DownloadProgressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views without binding expressions are placed by id into slots 6 to 8 of the nine-slot
        // bindings array; slots 0 to 5 hold the root and the five views whose tags the constructor
        // clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mv_native_ad_media, 6);
        sViewsWithIds.put(R.id.clProgress, 7);
        sViewsWithIds.put(R.id.btnCancel, 8);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts as -1L, with all bits set, until the constructor's invalidateAll narrows it to the
     * refresh-all bit 0x10.
     */
    private long mDirtyFlags = -1L;

    public DownloadProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DownloadProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array indexes follow the slot layout, for example bindings[1] is adContainer and
        // bindings[8] is btnCancel.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (FrameLayout) bindings[3], (Button) bindings[8],
                (ConstraintLayout) bindings[7], (MediaView) bindings[6], (NativeAdView) bindings[2], (TextView) bindings[4],
                (TextView) bindings[5]);
        // The root and the slot 1 to 5 views have their tags cleared; setRootTag then tags the
        // root with this binding.
        this.adContainer.setTag(null);
        this.bannerContainer.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nativeAdContainer.setTag(null);
        this.tvProgress.setTag(null);
        this.tvTips.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x10 means refresh all: every mask that guards a view update in executeBindings
            // includes it, so the first pass writes every bound view whatever setters ran before
            // it.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for ids other than adType, progressValue, isVideo and isPro; a value of the
     * wrong type for a known id throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.adType == variableId) {
            setAdType((Integer) variable);
        } else if (BR.progressValue == variableId) {
            setProgressValue((Integer) variable);
        } else if (BR.isVideo == variableId) {
            setIsVideo((Boolean) variable);
        } else if (BR.isPro == variableId) {
            setIsPro((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Setter bits are 0x1 ad type, 0x2 progress value, 0x4 video flag and 0x8 pro flag; the other
     * setters follow the same store, mark, notify, rebind order.
     */
    @Override
    public void setAdType(@Nullable Integer AdType) {
        this.mAdType = AdType;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adType);
        super.requestRebind();
    }

    @Override
    public void setProgressValue(@Nullable Integer ProgressValue) {
        this.mProgressValue = ProgressValue;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.progressValue);
        super.requestRebind();
    }

    @Override
    public void setIsVideo(@Nullable Boolean IsVideo) {
        this.mIsVideo = IsVideo;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isVideo);
        super.requestRebind();
    }

    @Override
    public void setIsPro(@Nullable Boolean IsPro) {
        this.mIsPro = IsPro;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isPro);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshot and reset under the lock, so a setter that runs during this pass sets a fresh
        // bit and requests another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer AdType = mAdType;
        Integer ProgressValue = mProgressValue;
        Boolean IsVideo = mIsVideo;
        Boolean IsPro = mIsPro;
        int adContainerVisibility = 0;
        int bannerContainerVisibility = 0;
        int nativeAdContainerVisibility = 0;
        String progressText = null;
        boolean isProValue = false;
        String tipsText = null;
        String proTipsText = null;

        if ((dirtyFlags & 0x11L) != 0) {
            // ad type 1 shows the banner, ad type 2 the native ad
            int adTypeValue = safeUnbox(AdType);
            boolean showBannerAd = adTypeValue == 1;
            boolean showNativeAd = adTypeValue == 2;
            if ((dirtyFlags & 0x11L) != 0) {
                if (showBannerAd) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x11L) != 0) {
                if (showNativeAd) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            bannerContainerVisibility = showBannerAd ? View.VISIBLE : View.GONE;
            nativeAdContainerVisibility = showNativeAd ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // String concatenation gives "42%" for 42 and "null%" when no progress value is set.
            progressText = ProgressValue + "%";
        }
        // Mask 0x1c covers the video flag, the pro flag and refresh-all, because the tip text
        // depends on both flags.
        if ((dirtyFlags & 0x1cL) != 0) {
            isProValue = safeUnbox(IsPro);
            if ((dirtyFlags & 0x18L) != 0) {
                if (isProValue) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                // 0x400 marks the pro branch and 0x200 the non-pro branch; the next block picks
                // the tip string by them.
                if (isProValue) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            // The ad container changes only for a pro user, to INVISIBLE; otherwise the value
            // stays 0, which is View.VISIBLE.
            if ((dirtyFlags & 0x18L) != 0 && isProValue) {
                adContainerVisibility = View.INVISIBLE;
            }
        }
        if ((dirtyFlags & 0x600L) != 0) {
            // Example: pro false and video true set 0x200 and load str_download_video into
            // tipsText; pro true and video false set 0x400 and load str_pro_download_pic into
            // proTipsText.
            boolean isVideoValue = safeUnbox(IsVideo);
            if ((dirtyFlags & 0x200L) != 0) {
                if (isVideoValue) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x400L) != 0) {
                if (isVideoValue) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }

            if ((dirtyFlags & 0x200L) != 0) {
                tipsText = (this.tvTips.getResources()).getString(((isVideoValue) ? (R.string.str_download_video) : (R.string.str_download_pic)));
            }
            if ((dirtyFlags & 0x400L) != 0) {
                proTipsText = (this.tvTips.getResources()).getString(((isVideoValue) ? (R.string.str_pro_download_video) : (R.string.str_pro_download_pic)));
            }
        }
        // For a pro user the pro string replaces tipsText, which was not loaded on that path.
        if ((dirtyFlags & 0x1cL) != 0) {
            if (isProValue) {
                tipsText = proTipsText;
            }
        } else {
            tipsText = null;
        }

        // Each view is written only when its mask matched, so a setter for an unrelated input
        // leaves it alone.
        if ((dirtyFlags & 0x18L) != 0) {
            this.adContainer.setVisibility(adContainerVisibility);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.bannerContainer.setVisibility(bannerContainerVisibility);
            this.nativeAdContainer.setVisibility(nativeAdContainerVisibility);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.tvProgress, progressText);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.tvTips, tipsText);
        }
    }
}
