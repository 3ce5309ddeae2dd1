/*
 * Developer tool entry that builds a dialog of buttons on each start, and each button flips a
 * debug flag stored through PreferenceUtils. A button takes its first label from the stored value
 * when the dialog opens. On each click it reads the preference again, writes the inverse and
 * relabels itself. The QA server button is added only in test mode. Buttons appear in this order:
 * task ID, QA server, forced static cover, copy ID, message count.
 */
package com.selterel.vidbox.plugin;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.privatra.dorritro.library.commonutils.AppConfig;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.privatra.dorritro.library.commonutils.ToastUtils;

import app.plugin.PluginModule;

public class InnerSwitchPlugin extends PluginModule {
    @Override
    public String getKey() {
        return InnerSwitchPlugin.class.getSimpleName();
    }

    @Override
    public int getIcon() {
        return android.R.drawable.ic_lock_idle_lock;
    }

    @Override
    public String getTitle() {
        return "Hidden Switch";
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onStart() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        final LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        final Button toggleCopyIdOnPlayer = new Button(getContext());
        toggleCopyIdOnPlayer.setAllCaps(false);
        // Used only to pick the first label. The captured local cannot change later, so the click
        // handler reads the preference again.
        boolean showCopyIdOnPlayer = PreferenceUtils.getBoolean(getContext(), "showCopyIdOnPlayerPage", false);
        toggleCopyIdOnPlayer.setText(showCopyIdOnPlayer ? "CLOSE Copy Id On Player Page" : "OPEN Copy Id On Player Page");
        toggleCopyIdOnPlayer.setOnClickListener(v -> {
            boolean storedShowCopyIdOnPlayer = PreferenceUtils.getBoolean(getContext(), "showCopyIdOnPlayerPage", false);
            PreferenceUtils.putBoolean(getContext(), "showCopyIdOnPlayerPage", !storedShowCopyIdOnPlayer);
            // When the old value is false, the flag becomes true, the label reads "CLOSE Copy Id
            // On Player Page" and the toast says OPEN.
            toggleCopyIdOnPlayer.setText(storedShowCopyIdOnPlayer ? "OPEN Copy Id On Player Page" : "CLOSE Copy Id On Player Page");
            ToastUtils.show(getContext(), storedShowCopyIdOnPlayer ? "CLOSE" : "OPEN", Toast.LENGTH_SHORT);;
        });

        final Button toggleMessageCountFlag = new Button(getContext());
        toggleMessageCountFlag.setAllCaps(false);
        boolean noLimitMessageCount = PreferenceUtils.getBoolean(getContext(), "imNoLimit_message_count", false);
        // The label reads "Message count limited" while the stored no-limit flag is true, and
        // shows the other text while it is false.
        toggleMessageCountFlag.setText(noLimitMessageCount ? "Message count limited" : "Message count No limit");
        toggleMessageCountFlag.setOnClickListener(v -> {
            boolean storedNoLimitMessageCount = PreferenceUtils.getBoolean(getContext(), "imNoLimit_message_count", false);
            PreferenceUtils.putBoolean(getContext(), "imNoLimit_message_count", !storedNoLimitMessageCount);
            toggleMessageCountFlag.setText(!storedNoLimitMessageCount ? "Message count limited" : "Message count No limit");
            // A click that sets the flag to true changes the label to "Message count limited" and
            // shows a CLOSE toast.
            ToastUtils.show(getContext(), !storedNoLimitMessageCount ? "CLOSE" : "OPEN", Toast.LENGTH_SHORT);;
        });

        final Button toggleTaskID = new Button(getContext());
        toggleTaskID.setAllCaps(false);
        boolean showTaskID = PreferenceUtils.getBoolean(getContext(), "debug_show_task_id", false);
        toggleTaskID.setText(showTaskID ? "当前显示 taskID" : "当前不显示 taskID");
        toggleTaskID.setOnClickListener(v -> {
            boolean storedShowTaskID = PreferenceUtils.getBoolean(getContext(), "debug_show_task_id", false);
            PreferenceUtils.putBoolean(getContext(), "debug_show_task_id", !storedShowTaskID);
            toggleTaskID.setText(!storedShowTaskID ? "当前显示 taskID" : "当前不显示 taskID");
            // Here the toast says CLOSE when the flag has just become true, and OPEN when it has
            // become false.
            ToastUtils.show(getContext(), !storedShowTaskID ? "CLOSE" : "OPEN", Toast.LENGTH_SHORT);;
        });
        linearLayout.addView(toggleTaskID);
        // The QA/production switch exists only when AppConfig.sTestMode is set. Its toast says the
        // change takes effect after the process is killed.
        if (AppConfig.sTestMode) {
            final Button btnTestSwitchServer = new Button(getContext());
            btnTestSwitchServer.setAllCaps(false);
            boolean btnTestServerValue = PreferenceUtils.getBoolean(getContext(), "debug_use_QA_Server", false);
            btnTestSwitchServer.setText(btnTestServerValue ? "点我切换：当前QA环境" : "点我切换：当前生产环境");
            btnTestSwitchServer.setOnClickListener(v -> {
                boolean useQaServer = PreferenceUtils.getBoolean(getContext(), "debug_use_QA_Server", false);
                useQaServer = !useQaServer;
                PreferenceUtils.putBoolean(getContext(), "debug_use_QA_Server", useQaServer);
                btnTestSwitchServer.setText(useQaServer? "点我切换：当前QA环境" : "点我切换：当前生产环境");
                ToastUtils.show(getContext(), "杀进程生效！", Toast.LENGTH_SHORT);;
            });
            linearLayout.addView(btnTestSwitchServer);
        }
        final Button btnForceStaticImage = new Button(getContext());
        btnForceStaticImage.setAllCaps(false);
        // Three states: empty means never set, "true" forces static covers and any other value
        // forces dynamic ones.
        String forceStatic = PreferenceUtils.getString(getContext(),"debug_force_static_image","");
        String tipText = "强制静态封面设置";
        if (TextUtils.isEmpty(forceStatic)){
            tipText = "强制静态封面设置";
        } else if ("true".equalsIgnoreCase(forceStatic)) {
            tipText = "当前强制静态";
        } else {
            tipText = "当前强制动态";
        }
        btnForceStaticImage.setText(tipText);
        btnForceStaticImage.setOnClickListener(v -> {
            String newForceStatic = PreferenceUtils.getString(getContext(),"debug_force_static_image","");
            // A click turns "true" into "false" and anything else, including empty, into "true". A
            // fresh value therefore goes from empty to "true", then "false", then "true" again,
            // and never returns to empty.
            if ("true".equalsIgnoreCase(newForceStatic)) {
                newForceStatic = "false";
            } else {
                newForceStatic = "true";
            }
            PreferenceUtils.putString(getContext(),"debug_force_static_image",newForceStatic);
            // Applies the same three-way labelling used when the dialog opens, now to the newly
            // stored value.
            String newTipText = "强制静态封面设置";
            if (TextUtils.isEmpty(newForceStatic)){
                newTipText = "强制静态封面设置";
            } else if ("true".equalsIgnoreCase(newForceStatic)) {
                newTipText = "当前强制静态";
            } else {
                newTipText = "当前强制动态";
            }
            btnForceStaticImage.setText(newTipText);
        });
        linearLayout.addView(btnForceStaticImage);
        linearLayout.addView(toggleCopyIdOnPlayer);
        linearLayout.addView(toggleMessageCountFlag);

        // Each start builds a new builder and new views, so every opening reflects the values
        // stored at that moment.
        alertDialogBuilder.setView(linearLayout).show();
    }

    @Override
    public void onStop() {

    }
}
