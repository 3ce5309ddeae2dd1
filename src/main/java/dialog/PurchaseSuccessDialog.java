/*
 * A dialog built on BaseDialog from the purchase success layout. getLayoutId names the layout, and
 * getDialogView returns its card. Both that card and the confirm button are looked up in
 * contentView.
 */
package dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.dordeno.dorritro.base.BaseDialog;
import com.privatra.status.video.edit.R;

/**
 * Tells the user that the purchase went through (BaseTorleVelActivity); its button calls the
 * confirm listener.
 */
public class PurchaseSuccessDialog extends BaseDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public PurchaseSuccessDialog(@NonNull Context context) {
        super(context);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        // Each call replaces the button's earlier click listener, so only the last listener set is
        // told of a click.
        contentView.findViewById(R.id.btn_purchase_success_confirm).setOnClickListener(v -> listener.onConfirm());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_purchase_success;
    }

    @Override
    public View getDialogView() {
        return contentView.findViewById(R.id.purchase_success_card);
    }
}
