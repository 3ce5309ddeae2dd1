/*
 * A dialog offering permanent membership. Its confirm and dismiss controls forward to an optional
 * DialogListener, a looping arrow animation plays while it is open, and setDescription fills the
 * text from a formatted string resource.
 */
package app.ad.template;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog.BaseDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.dordeno.dorritro.base.R;

public class PermanentMemberDialog extends BaseDialog {

    private View dialogView;
    private DialogListener listener;
    private LottieAnimationView arrowView;

    public PermanentMemberDialog(@NonNull Context context) {
        super(context);
        // Views are looked up on rootView from BaseDialog right after super(), so the layout from
        // getLayoutRes must already be present there.
        dialogView = rootView.findViewById(R.id.ll_dialog);
        arrowView = rootView.findViewById(R.id.lottie_arrow);
        rootView.findViewById(R.id.btn_ok).setOnClickListener(this::onConfirmClick);
        rootView.findViewById(R.id.tv_dismiss).setOnClickListener(this::onDismissClick);
        setupAnimation();
    }

    /**
     * With no listener set, a click does nothing, and this handler does not close the dialog
     * itself.
     */
    private void onConfirmClick(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onDismissClick(View view) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void setupAnimation() {
        arrowView.setProgress(0);
        arrowView.setImageAssetsFolder("/");
        // A repeat count of -1 makes Lottie loop the animation indefinitely.
        arrowView.setRepeatCount(-1);
        arrowView.setAnimation("arrow_right_white.json");
        arrowView.playAnimation();
    }

    @Override
    public View getDialogView() {
        return dialogView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.library_detain_dialog;
    }

    public void setDescription(String des) {
        TextView tvDes = rootView.findViewById(R.id.tv_des);
        // des is inserted into the permanent_member_only_s format string, not shown as-is.
        tvDes.setText(getContext().getString(R.string.permanent_member_only_s, des));
    }

    /**
     * May be called after construction; clicks made before any listener is set are ignored.
     */
    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public interface DialogListener {
        void onConfirm();

        void onCancel();
    }
}
