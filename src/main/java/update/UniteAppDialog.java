/*
 * A pop built from an IDialogService.UnitiAppDialogConfig: an optional image, the description and
 * one button stacked vertically, with the config's listener told of show, confirm and dismiss.
 */
package update;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selterel.garvotia.module.service.dialog.IDialogService;

/**
 * Shows a config-driven pop: the downloaded background image, the description and one button.
 * The config's listener hears show, dismiss and the button (confirm).
 */
public class UniteAppDialog extends Dialog {

    public IDialogService.UnitiAppDialogConfig config;

    public UniteAppDialog(@NonNull Context context, final IDialogService.UnitiAppDialogConfig config) {
        super(context);
        this.config = config;
        LinearLayout rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        // The image view is added only for a non-empty path, which is read as a local file;
        // decodeFile gives null for an unreadable file, which leaves the view blank.
        if (!TextUtils.isEmpty(config.backgroudResUrl)) {
            ImageView ivBackground = new ImageView(context);
            ivBackground.setImageBitmap(BitmapFactory.decodeFile(config.backgroudResUrl));
            rootView.addView(ivBackground);
        }
        TextView tvDesc = new TextView(context);
        tvDesc.setText(config.dialogDesc);
        rootView.addView(tvDesc);
        Button btn = new Button(context);
        btn.setText(config.btnDesc);
        rootView.addView(btn);
        setContentView(rootView);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config.listener != null) {
                    // onConfirm fires before dismiss, so the listener hears confirm and then
                    // dismiss.
                    config.listener.onConfirm();
                }
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // The listener hears onShow only after the window is shown.
        super.show();
        if (config.listener != null) {
            config.listener.onShow(this);
        }
    }

    @Override
    public void dismiss() {
        // Every close goes through here, including a cancel by the back key, since Dialog.cancel
        // calls dismiss.
        super.dismiss();
        if (config.listener != null) {
            config.listener.onDismiss(this);
        }
    }
}
