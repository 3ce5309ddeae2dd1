/*
 * A rating prompt built in code, with a title and two buttons stacked vertically; the rate button
 * tries to open the store listing, and both buttons then close the dialog.
 */
package update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dordeno.dorritro.home.R;
import com.selterel.garvotia.module.service.dialog.IDialogService;

/**
 * Asks the user to rate the app. The positive button opens the market page of marketAppId; the
 * other button only closes the dialog.
 */
public class RateDialog extends Dialog {

    /**
     * dialogService and popType are only stored here; nothing in this class reads them.
     */
    public IDialogService dialogService;
    public String marketAppId;
    public String popType;

    public RateDialog(@NonNull Context context, IDialogService dialogService, String marketAppId, String popType) {
        super(context);
        this.dialogService = dialogService;
        this.marketAppId = marketAppId;
        this.popType = popType;
        LinearLayout rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(R.string.app_name);
        rootView.addView(tvTitle);
        Button btnRate = new Button(context);
        btnRate.setText(R.string.str_ok);
        rootView.addView(btnRate);
        Button btnCancel = new Button(context);
        btnCancel.setText(R.string.str_cancel);
        rootView.addView(btnCancel);
        setContentView(rootView);

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting the view intent throws when no app handles the market scheme; that case
                // shows a short toast instead of crashing.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // marketAppId is read when the button is clicked, so a change made after
                    // construction still takes effect.
                    intent.setData(Uri.parse("market://details?id=" + RateDialog.this.marketAppId));
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getContext(), "App market not found", Toast.LENGTH_SHORT).show();
                }
                // Dismisses whether or not the store opened.
                dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button only closes the dialog; it reports nothing to dialogService.
                dismiss();
            }
        });
    }
}
