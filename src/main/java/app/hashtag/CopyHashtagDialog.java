/*
 * Shows a full-screen dialog that offers to copy a hashtag to the clipboard, with an optional tip
 * text and a checkbox. Copying puts the text on the clipboard, shows a success toast and notifies
 * the listener, but leaves the dialog open. The checkbox writes the "SP_SHOW_INS_FEED_COPY"
 * preference. Showing fades the content in. Dismissing fades it out and closes the window 400 ms
 * later.
 */
package app.hashtag;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;

import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.garvotia.mast.R;

public class CopyHashtagDialog extends Dialog {

    /**
     * Used for the clipboard, the toast, the preferences and the Activity check before closing.
     */
    private Context context;
    private View contentView;
    public CopyHashtagDialog(@NonNull Context context, String tips, String hashtag, CopyListener callback) {
        super(context, R.style.FullscreenDialog);
        this.context = context;
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.vid_mast_dialog_ins_feed_copy_mast, null, false);
        setContentView(contentView);
        final Window window = getWindow();
        if (window != null) {
            // A ColorDrawable with no colour replaces the window background, so only the inflated
            // layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable());
        }
        setCanceledOnTouchOutside(false);

        TextView tvContent = contentView.findViewById(R.id.tv_content);
        TextView tvCopy = contentView.findViewById(R.id.tv_submit);
        ImageView ivClose = contentView.findViewById(R.id.iv_close);
        final CheckBox checkbox = contentView.findViewById(R.id.checkbox);

        // An empty or null tip keeps whatever text the layout already has.
        if(!TextUtils.isEmpty(tips)) {
            tvContent.setText(tips);
        }

        ivClose.setOnClickListener(v -> onCloseClicked(v));
        tvCopy.setOnClickListener(v -> onCopyClicked(hashtag, callback, v));
        checkbox.setOnCheckedChangeListener((buttonView, isChecked)
                -> onCheckedChanged(buttonView, isChecked));
    }

    private void copyToClipboard(String hashtag) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is the clip's description; the pasted text is the hashtag.
        ClipData clip = ClipData.newPlainText("#mAstapp", hashtag);
        clipboard.setPrimaryClip(clip);
        ToastUtils.showTypedToastText(context, "mAst: hashtag copied to clipboard.", Toast.LENGTH_SHORT, ToastUtils.ToastType.SUCCESS);
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    private void onCopyClicked(String hashtag, CopyListener callback, View v) {
        copyToClipboard(hashtag);
        if (callback != null) {
            callback.onCopied();
        }
    }

    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked stores false and unchecked stores true, so each toggle overwrites the earlier
        // value.
        if (isChecked) {
            PreferenceUtils.putBoolean(context, "SP_SHOW_INS_FEED_COPY", false);
        } else {
            PreferenceUtils.putBoolean(context, "SP_SHOW_INS_FEED_COPY", true);
        }
    }

    private void dismissIfActive() {
        // Closes only if the context is an Activity that is not finishing and the dialog is still
        // showing.
        if (context != null && context instanceof Activity && !((Activity) (context)).isFinishing()) {
            if (isShowing()) {
                // Calls Dialog's own dismiss, because this class's dismiss would only start the
                // fade and schedule the close again.
                CopyHashtagDialog.super.dismiss();
            }
        }
    }

    @Override
    public void dismiss() {
        // The fade-out starts at once, and the window closes after a 400 ms delay.
        Animation fadeOutAnim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        contentView.startAnimation(fadeOutAnim);
        contentView.postDelayed(() -> dismissIfActive(), 400);
    }

    @Override
    public void show() {
        // The window must be shown before its content view can be animated.
        super.show();
        Animation fadeInAnim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        contentView.startAnimation(fadeInAnim);
    }

    /**
     * Called after each copy, once the text is on the clipboard.
     */
    public interface CopyListener {
        void onCopied();
    }

}
