/*
 * Shows the app version, device id and logo on an about screen, and wires hidden entry points from
 * them. Tapping the version opens the log upload screen, and the update row opens the app market
 * through SettingActivity.openMarket. The logo's touch listener consumes every event itself. A
 * release inside the logo becomes a click that feeds the tap window in onLogoClick. A cancelled
 * gesture or a release outside it opens a password dialog, and closing that dialog passes the
 * typed text to checkPassword.
 */
package com.dordeno.dorritro.setting.page;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.dordeno.dorritro.base.BaseActivity;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.dordeno.dorritro.setting.R;
import com.dordeno.dorritro.setting.page.debug.DebugSettingsActivity;
import com.lorlavia.mobile.common.service.vidbox.IVidBoxService;

import logging.Logger;

public class AboutUsActivity extends BaseActivity {
    private static final String TAG = "AboutUsActivity";
    private RelativeLayout updateLayout;
    /**
     * Sliding window of the last ten logo tap times in uptime milliseconds. It is null until the
     * first tap and is reset to null after each match, so counting starts over.
     */
    private long[] clickTimestamps = null;
    /**
     * Flipped each time the tap window matches.
     */
    private boolean debugEnabled = false;

    @Override
    public void initContent() {
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dorritro_setting_about_us_layout;
    }

    private void initViews() {
        findViewById(R.id.titleView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tvVersion = findViewById(R.id.tv_version);
        updateLayout = findViewById(R.id.rl_update);

        tvVersion.setText(getVersionText());
        tvVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutUsActivity.this, UploadLogActivity.class);
                startActivity(intent);
            }
        });
        updateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.openMarket(AboutUsActivity.this);
            }
        });

        View logoImage = findViewById(R.id.iv_logo);
        // A touch on the logo that is cancelled or released outside it opens the password dialog
        logoImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger.d(TAG, "onTouch :" +event.getAction());
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    if (isOutsideView(event, v)) {
                        // Rewriting the action and calling this method again sends the release
                        // down the cancel branch, which opens the password dialog.
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        this.onTouch(v, event);
                    } else {
                        v.performClick();
                    }
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    openPasswordDialog();
                }
                return true;
            }

            private boolean isOutsideView(MotionEvent event, View view) {
                float x = event.getX();
                float y = event.getY();
                float w = view.getWidth();
                float h = view.getHeight();
                // Coordinates are relative to the view, so for a 100×80 logo a release at x=120 or
                // y=-5 counts as outside.
                return x < 0 || x > w || y < 0 || y > h;
            }
        });
        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLogoClick();
            }
        });

        TextView deviceIdView = findViewById(R.id.tv_device_id);
        // An empty stored id leaves the label blank rather than showing the bare prefix.
        String deviceId = PreferenceUtils.getString(this, "device_id", "");
        if (!deviceId.isEmpty()) {
            deviceId = "deviceid：" + deviceId;
        }
        deviceIdView.setText(deviceId);
    }

    public String getVersionText() {
        String text = "Moito";
        // If the package lookup throws, the text stays as the plain name without a version.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            text = "Moito V" + version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    // Ten taps within two seconds open the debug settings
    public void onLogoClick() {
        if (null == clickTimestamps) {
            clickTimestamps = new long[10];
        }

        // Shifts every entry one slot toward index 0, dropping the oldest, so the current time can
        // go into the last slot.
        System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
        clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();

        // Index 0 holds the tap from nine taps back. With taps at 1000, 1200 … 2800 ms the span is
        // 1800 ms, which passes.
        if (SystemClock.uptimeMillis() - clickTimestamps[0] <= 2000) {
            clickTimestamps = null;

            if (debugEnabled) {
                debugEnabled = false;
            } else {
                debugEnabled = true;
            }
            startActivity(new Intent(this, DebugSettingsActivity.class));
        }
    }

    private void openPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final EditText input = new EditText(this);
        input.setHint("Input Password");
        input.setSingleLine();
        input.setImeOptions(EditorInfo.IME_ACTION_GO);

        // The dismiss listener fires however the dialog closes, including back or a tap outside,
        // so every close checks whatever text is in the field.
        AlertDialog dialog = builder.setView(input)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        checkPassword(input.getText().toString());
                    }
                }).show();

        // The listener is attached after show() because it needs the created dialog. Done, go and
        // send are all accepted, since a keyboard may report any of them for its action key.
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_SEND
                        ) {
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    private void checkPassword(String password) {
        // Empty input, such as a dialog closed without typing, does nothing.
        if (TextUtils.isEmpty(password)) {
            return;
        }

        if (password.contains("vv")) {
            // The service may not be registered; without it the matching input has no effect.
            IVidBoxService service = ModuleServiceMgr.getService(IVidBoxService.class);
            if (null != service) {
                service.startVidBox(false);
            }
        }
    }
}
