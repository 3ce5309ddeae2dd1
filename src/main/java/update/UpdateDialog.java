/*
 * Shows a full-screen update prompt built from an UpdateVersionResponse, with a title, a version
 * label, one text line per description line, a close button, an ignore checkbox and an update
 * button. show and dismiss wrap the Dialog versions with fade animations, and dismiss closes the
 * window only after a 400 ms delay. The checkbox only flips the ignoreChecked field. That field is
 * read when the close button is pressed, which then asks IUpdateService to save the version as
 * ignored. The update button opens a market details page, and showing, closing and updating each
 * log a behavior event.
 */
package update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.privatra.dorritro.library.commonutils.DimenUtils;
import com.dordeno.dorritro.home.R;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import app.apk.UserBehaviorStats;
import com.selterel.garvotia.module.service.update.IUpdateService;
import com.selterel.garvotia.module.service.update.UpdateVersionResponse;

import appcontext.AppContextHolder;

import remoteconfig.ConfigManager;

import java.util.HashMap;
import java.util.Map;

public class UpdateDialog extends Dialog {

    public Context context;
    public View rootView;
    /**
     * Toggled by the checkbox and read only by the close handler; the update button does not
     * consult it.
     */
    public boolean ignoreChecked = false;
    public ImageButton ignoreButton;

    public UpdateDialog(@NonNull Context context, String version, final UpdateVersionResponse info) {
        // The fullscreen no-title theme makes the dialog cover the whole screen, with the layout
        // inflated below as its only content.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.dorritro_home_update_pop_window, null, false);
        setContentView(rootView);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0x99000000));
        }
        View tvClose = rootView.findViewById(R.id.viewClose);
        LinearLayout descContainer = rootView.findViewById(R.id.updateDialogDescContainer);
        ignoreButton = rootView.findViewById(R.id.viewIgnore);
        TextView tvUpdate = rootView.findViewById(R.id.textViewUpdate);
        TextView tvTitle = rootView.findViewById(R.id.textViewTitle);
        TextView tvVersion = rootView.findViewById(R.id.tvVersion);

        // info must be non-null, as its getters are called without checks; an empty description
        // adds no lines.
        addDescriptionLines(descContainer, info.getDescription());

        tvTitle.setText(info.getTitle());
        // For example, a version "2.1" shows as "V 2.1".
        tvVersion.setText("V " + info.getVersion());

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ignoreChecked) {
                    // The version is saved as ignored only when the checkbox is on at close time.
                    ModuleServiceMgr.getService(IUpdateService.class).saveIgnoreVersion(info.getVersion());
                }
                dismiss();
                Map<String, String> map = new HashMap<>();
                // The close event records "ignored" or "not" under the key ignore.
                map.put("ignore", (ignoreChecked ? "ignored" : "not"));
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getAppContext(), "App_UpadateWin_Close", map);
            }
        });

        ignoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ignoreChecked = !ignoreChecked;
                ignoreButton.setImageResource(ignoreChecked ?
                        R.drawable.mast_checkbox_selected : R.drawable.mast_checkbox_unselected
                );
            }
        });

        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // An empty remote config value falls back to this app's own package name in
                    // the market link.
                    String marketID = ConfigManager.getInstance().getString("RELEASE_MARKET_APP_ID_V_2_0");
                    intent.setData(Uri.parse("market://details?id=" + (TextUtils.isEmpty(marketID) ?
                            context.getPackageName() : marketID)));
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    // Any failure, such as no activity handling the market URI, shows a toast; the
                    // dismiss and logging below still run.
                    Toast.makeText(getContext(), "App market not found", Toast.LENGTH_SHORT).show();
                }
                dismiss();
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getAppContext(), "App_UpadateWin_Update", new HashMap<String, String>());
            }
        });
    }

    @Override
    public void dismiss() {
        Animation fadeOutAnim = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        rootView.startAnimation(fadeOutAnim);
        // Dismiss only after the fade-out animation has run
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the real dismiss when the dialog is no longer showing, so repeated dismiss
                // calls within the delay close it once and a dialog never shown is left alone;
                // exceptions from closing are swallowed.
                if (!isShowing() || context == null) {
                    return;
                }
                try {
                    dismissDialog();
                } catch (Exception e) {
                }
            }
        }, 400);
    }

    /**
     * Lets the posted Runnable reach Dialog.dismiss directly; calling dismiss there would re-enter
     * this animated override and loop.
     */
    private void dismissDialog() {
        super.dismiss();
    }

    @Override
    public void show() {
        // Does nothing when the dialog is already visible or when the owning activity is
        // finishing, so neither a second show nor a show on a closing screen reaches super.show.
        if (isShowing() || (getContext() instanceof Activity && ((Activity) getContext()).isFinishing())) {
            return;
        }
        super.show();
        Animation fadeInAnim = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        rootView.startAnimation(fadeInAnim);
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getAppContext(), "App_UpadateWin_Show", new HashMap<String, String>());
    }

    /**
     * Splits on newline and adds one TextView per non-empty piece, so "Fixes\n\nSpeed" yields two
     * lines, each with a 5 dp top margin.
     */
    public final void addDescriptionLines(LinearLayout descContainer, String desc) {
        if (TextUtils.isEmpty(desc)) return;
        // The dimension is already in pixels, which is why setTextSize below uses COMPLEX_UNIT_PX
        // instead of sp.
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_12);
        String[] descArray = desc.split("\n");
        if (descArray == null || descArray.length <= 0) return;
        for (String descItem : descArray) {
            if (!TextUtils.isEmpty(descItem)) {
                TextView tvDesc = new TextView(context);
                tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                tvDesc.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_h3));
                // No extra spacing is added; line height is multiplied by 1.2.
                tvDesc.setLineSpacing(0.0f, 1.2f);
                tvDesc.setText(descItem);
                LinearLayout.LayoutParams paramParent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                paramParent.topMargin = DimenUtils.dp2px(context, 5.0f);
                tvDesc.setLayoutParams(paramParent);
                descContainer.addView(tvDesc);
            }
        }
    }

}
