/*
 * Concrete drawer binding. mapBindings fills 28 slots from the inflated tree and the constructor
 * passes them into the parent fields by position, keeping the root ScrollView and one untagged
 * TextView in its own fields. The only bound data is isPro: setIsPro stores it, sets dirty bit
 * 0x1, notifies listeners and requests a rebind. executeBindings then snapshots and clears the
 * flags under the lock and rewrites that TextView's label whenever bit 0x1 or the full-invalidate
 * bit 0x2 was set.
 */
package app.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordeno.dorritro.home.R;
import home.BR;

public class DrawerHomeBindingImpl extends DrawerHomeBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 27 are listed by view ID. Slot 0 is the root and slot 1 is the label
        // TextView, which has no ID and is found through its binding tag instead, so neither
        // appears here.
        sViewsWithIds.put(R.id.cl_get_pro, 2);
        sViewsWithIds.put(R.id.cl_video, 3);
        sViewsWithIds.put(R.id.tv_size, 4);
        sViewsWithIds.put(R.id.tv_my_video, 5);
        sViewsWithIds.put(R.id.btn_view, 6);
        sViewsWithIds.put(R.id.ll_about, 7);
        sViewsWithIds.put(R.id.layout_feed_back, 8);
        sViewsWithIds.put(R.id.tv_feedback_new, 9);
        sViewsWithIds.put(R.id.layout_about_as, 10);
        sViewsWithIds.put(R.id.layout_rate_us, 11);
        sViewsWithIds.put(R.id.layout_cache, 12);
        sViewsWithIds.put(R.id.dorritro_setting_cache_text, 13);
        sViewsWithIds.put(R.id.layout_mast_pro, 14);
        sViewsWithIds.put(R.id.ll_others, 15);
        sViewsWithIds.put(R.id.layout_user_agreement, 16);
        sViewsWithIds.put(R.id.layout_privacy_policy, 17);
        sViewsWithIds.put(R.id.layout_rules, 18);
        sViewsWithIds.put(R.id.cl_share, 19);
        sViewsWithIds.put(R.id.recommend, 20);
        sViewsWithIds.put(R.id.btn_whatsapp, 21);
        sViewsWithIds.put(R.id.btn_fb, 22);
        sViewsWithIds.put(R.id.btn_telegram, 23);
        sViewsWithIds.put(R.id.btn_ins, 24);
        sViewsWithIds.put(R.id.ll_recommend, 25);
        sViewsWithIds.put(R.id.switch_recommend, 26);
        sViewsWithIds.put(R.id.tv_cancel_pro, 27);
    }
    @NonNull
    public final android.widget.ScrollView mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;

    public DrawerHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is one past the highest slot index, 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    public DrawerHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument pairs a slot with a parent parameter by position. For example,
        // bindings[22] becomes the first TextView parameter, and slot 22 is mapped from the btn_fb
        // ID.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[20]
            , (androidx.appcompat.widget.SwitchCompat) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // This TextView is the only view whose content executeBindings writes.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 stands for a full refresh. Assigning rather than OR-ing drops a pending 0x1,
                // but 0x2 lies inside the 0x3 mask checked by executeBindings, so the label is
                // still recomputed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the isPro id is accepted. Any other id leaves the binding unchanged and returns
        // false.
        if (BR.isPro == variableId) {
            setIsPro((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsPro(@Nullable Boolean isPro) {
        // The value is stored before the dirty bit is set, so a rebind triggered by the flag
        // always reads the new value.
        this.mIsPro = isPro;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of the binding that the isPro property changed, and then a rebind is
        // queued to apply it.
        notifyPropertyChanged(BR.isPro);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a setIsPro arriving mid-update
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isPro = mIsPro;
        java.lang.String proText = null;
        // 0x3 covers both triggers: bit 0x1 from setIsPro and bit 0x2 from invalidateAll.
        long dirtyFlagsLocal = dirtyFlags & 0x3L;

        if (dirtyFlagsLocal != 0) {
            // safeUnbox turns a null Boolean into false. A drawer whose isPro was never set
            // therefore shows the non-pro label after the constructor's first pass.
            boolean isProUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isPro);

            if(dirtyFlagsLocal != 0) {
                if(isProUnboxed) {
                        // Bits 0x8 and 0x4 record which branch of the conditional was taken. They
                        // lie outside the 0x3 mask and are not read again in this method.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

            // label of the pro entry depends on whether the user is pro
            proText = ((isProUnboxed) ? ("Moito Pro") : ("Get Pro"));
        }
        // Example: setIsPro(true) leaves flags at 0x1, so 0x1 & 0x3 is nonzero, isProUnboxed is
        // true and the pro label is written. With flags at 0 the text is left untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, proText);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
