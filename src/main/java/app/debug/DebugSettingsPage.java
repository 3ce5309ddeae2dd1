/*
 * Main debug settings screen that shows and edits values held in a MastConfig: base host, HTTP log
 * flag, proxy host and port, plus a dump of stored preferences, VidBox launch and country and
 * language overrides. buildView inflates the layout, binds the widgets through ViewHolder, routes
 * their clicks to onClick and the VidBox view's long press to onLongClick, then fills the fields
 * from config. Changes go into config through its setters, and restartProcess also passes config
 * to DebugConfig.saveConfig.
 */
package app.debug;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privatra.dorritro.library.commonutils.ClipboardUtils;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.dordeno.dorritro.setting.R;
import com.dordeno.dorritro.utils.SimCardUtil;
import com.dordeno.dorritro.wiget.RoundedTextView;
import com.lorlavia.mobile.common.service.vidbox.IVidBoxService;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import appcontext.AppContextHolder;

public class DebugSettingsPage extends DebugPage implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Null until buildView runs; onClick and onLongClick return early while it is null, and
     * addView needs it set.
     */
    public ViewHolder views;

    @Override
    public View buildView() {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_debug_settings, null);
        views = new ViewHolder(view);
        views.spLayout.setOnClickListener(this);
        views.networkLayout.setOnClickListener(this);

        views.httpLogLayout.setOnClickListener(this);
        views.restartButton.setOnClickListener(this);
        views.applyButton.setOnClickListener(this);
        views.closeButton.setOnClickListener(this);

        views.vidBoxView.setOnClickListener(this);
        views.vidBoxView.setOnLongClickListener(this);
        views.okButton.setOnClickListener(this);
        // Runs after the listeners are attached, so the fields show the current config values when
        // the page first appears.
        loadSettings();
        return view;
    }

    /**
     * Copies config into the widgets; the HTTP log flag is shown as the text "true" or "false",
     * the same strings the dialog writes.
     */
    public final void loadSettings() {
        views.networkText.setText(config.getBaseHost());
        views.hostInput.setText(config.getProxyHost());
        views.portInput.setText(config.getProxyPort());
        views.httpLogText.setText(String.valueOf(config.isOpenHttpLog()));
    }


    @Override
    public void addView(View view) {
        super.addView(view);
        views.extraLayout.addView(view);
    }

    /**
     * Looks up each widget once from the inflated root; a field holds whatever findViewById
     * returns, so an id absent from the layout leaves it null.
     */
    public class ViewHolder {
        public RelativeLayout spLayout;
        public LinearLayout networkLayout;
        public TextView networkText;
        public RelativeLayout httpLogLayout;
        public TextView httpLogText;
        public LinearLayout extraLayout;
        public RoundedTextView restartButton;
        public EditText hostInput, portInput;
        public Button applyButton;
        public Button closeButton;
        public View vidBoxView;

        public EditText countryInput, langInput;
        public Button okButton;

        public ViewHolder(View root) {
            spLayout = root.findViewById(R.id.layout_sp_show);
            networkLayout = root.findViewById(R.id.layout_choose_network);
            networkText = root.findViewById(R.id.networkTextView);
            httpLogText = root.findViewById(R.id.networkIsOpenLogTextView);
            restartButton = root.findViewById(R.id.restartApp);
            extraLayout = root.findViewById(R.id.canAddExtViewLayout);
            httpLogLayout = root.findViewById(R.id.layout_is_open_network_log);
            hostInput = root.findViewById(R.id.host);
            portInput = root.findViewById(R.id.port);
            applyButton = root.findViewById(R.id.applyConfigProxy);
            closeButton = root.findViewById(R.id.closeConfigProxy);
            vidBoxView = root.findViewById(R.id.toVidBox);

            countryInput = root.findViewById(R.id.et_country);
            langInput = root.findViewById(R.id.et_lang);
            okButton = root.findViewById(R.id.btn_ok);
        }
    }

    /**
     * The chosen string is parsed with Boolean.parseBoolean, stored with setOpenHttpLog and echoed
     * into httpLogText, keeping the label and config in step.
     */
    public final void showHttpLogDialog() {
        final String[] options = new String[]{"true", "false"};
        new android.app.AlertDialog.Builder(context)
                .setTitle("是否开启 Http Log")
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean isRequestDebug = Boolean.parseBoolean(options[which]);
                        config.setOpenHttpLog(isRequestDebug);
                        viewsOf(DebugSettingsPage.this).httpLogText.setText(options[which]);
                    }
                })
                .show();
    }

    /**
     * The process itself is not restarted here; the toast asks the user to kill and relaunch it.
     */
    public final void restartProcess() {
        DebugConfig.saveConfig(config);
        ToastUtils.show(AppContextHolder.getContext(), "请杀进程重启！！！", Toast.LENGTH_SHORT);
    }

    public final void showHostDialog() {
        // The base host can only be set to one of these two fixed strings; the choice goes to
        // setBaseHost and is shown in networkText.
        final String[] options = new String[]{"http://staging.service.example", "http://live.service.example"};
        new android.app.AlertDialog.Builder(context)
                .setTitle("网络配置")
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        config.setBaseHost(options[which]);
                        viewsOf(DebugSettingsPage.this).networkText.setText(options[which]);
                    }
                })
                .show();
    }

    /**
     * Static accessor the anonymous dialog listeners use to reach this page's views.
     */
    public static ViewHolder viewsOf(DebugSettingsPage page) {
        return page.views;
    }

    /**
     * Copies every entry returned by PreferenceUtils.getAll into a JSONObject, shows it in a
     * dialog and puts the same JSON text on the clipboard.
     */
    public final void showDataInfo() {
        JSONObject jsonObject = new JSONObject();
        // A JSONException ends the loop silently, so the dialog and clipboard then hold only the
        // entries added before it.
        try {
            Map<String, ?> configMap = PreferenceUtils.getAll(context);
            for (String key : configMap.keySet()) {
                jsonObject.put(key, configMap.get(key));
            }
        } catch (JSONException e) {
        }

        new android.app.AlertDialog.Builder(context)
                .setTitle("数据信息")
                .setMessage(jsonObject.toString())
                .show();
        ClipboardUtils.copyText(context, jsonObject.toString());
        ToastUtils.showRes(context, R.string.str_copied, Toast.LENGTH_LONG);
    }


    @Override
    public void onClick(View view) {
        // Clicks that arrive before buildView has filled views are ignored.
        if (views == null) {
            return;
        }
        if (views.spLayout == view) {
            showDataInfo();
        } else if (views.networkLayout == view) {
            showHostDialog();
        } else if (views.restartButton == view) {
            restartProcess();
        } else if (view == views.httpLogLayout) {
            showHttpLogDialog();
        } else if (view == views.applyButton) {
            // Host and port must both be non-empty, or a toast is shown and config is left
            // unchanged; both are stored as the typed strings.
            if (views.hostInput.getText().toString().isEmpty() || views.portInput.getText().toString().isEmpty()) {
                ToastUtils.show(AppContextHolder.getContext(), "Please input host and port!!", Toast.LENGTH_SHORT);
                return;
            }
            config.setProxyHost(views.hostInput.getText().toString());
            config.setProxyPort(views.portInput.getText().toString());
            ToastUtils.show(AppContextHolder.getContext(), "Applied!!", Toast.LENGTH_SHORT);
        } else if (view == views.closeButton) {
            // Closing the proxy writes empty strings to config and clears both inputs, so
            // loadSettings later shows them empty.
            config.setProxyHost("");
            config.setProxyPort("");
            views.hostInput.setText("");
            views.portInput.setText("");
            ToastUtils.show(AppContextHolder.getContext(), "Closed!!", Toast.LENGTH_SHORT);
        } else if (view == views.vidBoxView) {
            // A tap calls startVidBox(true) and a long press calls startVidBox(false); nothing
            // happens if the service lookup returns null.
            IVidBoxService service = ModuleServiceMgr.getService(IVidBoxService.class);
            if (service != null) {
                service.startVidBox(true);
            }
        } else if (view == views.okButton) {
            // The debug country key is written even when empty, while the other country and
            // language keys change only for non-empty text. For example, country "ID" with an
            // empty language sets simCountryCode and system_country to "ID" and leaves the three
            // language keys untouched.
            String country = views.countryInput.getText().toString();
            String lang = views.langInput.getText().toString();
            PreferenceUtils.putString(AppContextHolder.getContext(), "sp_key_system_country_sim_debug", country);
            if (!TextUtils.isEmpty(country)) {
                // simCountryCode is a static field, so the new value is visible in this process at
                // once, not only through preferences.
                SimCardUtil.simCountryCode = country;
                PreferenceUtils.putString(AppContextHolder.getContext(), "system_country", country);
            }
            if (!TextUtils.isEmpty(lang)) {
                PreferenceUtils.putString(AppContextHolder.getContext(), "system_language", lang);
                PreferenceUtils.putString(AppContextHolder.getContext(), "sp_key_lan_tag", lang);
                PreferenceUtils.putString(AppContextHolder.getContext(), "system_select_community", lang);
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (views == null) {
            return false;
        }
        // Only the VidBox view consumes a long press, by returning true after the launch attempt.
        if (view == views.vidBoxView) {
            IVidBoxService service = ModuleServiceMgr.getService(IVidBoxService.class);
            if (service != null) {
                service.startVidBox(false);
            }
            return true;
        }
        // Other views return false, leaving the long press unconsumed so onClick can still be
        // delivered on release.
        return false;
    }
}
