/*
 * Builds a modal prompt that names a module in its text, loops a right-pointing arrow animation,
 * and passes its two buttons to a listener. The constructor looks up views in contentView right
 * after super(context), so that view must already exist by then, and the animation starts there
 * too.
 */
package com.dordeno.dorritro.ad;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.dordeno.dorritro.base.BaseDialog;
import com.dordeno.dorritro.base.R;

public class DetainDialog extends BaseDialog {
    public View dialogView;
    public LottieAnimationView arrowAnimView;
    /**
     * May stay null; clicks made before setListener are ignored.
     */
    public DetainDialogListener listener;

    public DetainDialog(@NonNull Context context) {
        super(context);
        dialogView = contentView.findViewById(R.id.ll_dialog);
        arrowAnimView = contentView.findViewById(R.id.lottie_arrow);
        contentView.findViewById(R.id.btn_ok).setOnClickListener(this::onOkClicked);
        contentView.findViewById(R.id.tv_dismiss).setOnClickListener(this::onDismissClicked);
        playArrowAnimation();
    }

    private void onOkClicked(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onDismissClicked(View view) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public View getDialogView() {
        return dialogView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.library_detain_dialog;
    }

    public void setDescription(String moduleName) {
        TextView tvDes = contentView.findViewById(R.id.tv_des);
        // moduleName is put into the format string resource; the text view is looked up again on
        // each call.
        tvDes.setText(getContext().getString(R.string.permanent_member_only_s, moduleName));
    }

    public void setListener(DetainDialogListener listener) {
        this.listener = listener;
    }

    public interface DetainDialogListener {
        void onConfirm();
        void onCancel();
    }

    public final void playArrowAnimation() {
        // Resetting progress to 0 starts the arrow from its first frame each time this runs.
        arrowAnimView.setProgress(0f);
        arrowAnimView.setImageAssetsFolder("/");
        // A repeat count of -1 makes Lottie loop without end.
        arrowAnimView.setRepeatCount(-1);
        arrowAnimView.setAnimation("arrow_right_white.json");
        arrowAnimView.playAnimation();
    }
}
