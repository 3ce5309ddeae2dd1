/*
 * Template for a debug page with one on/off switch and one test value, where subclasses supply the
 * name, the stored state and how values are saved or reset. buildView builds a DebugItemViews,
 * puts getName into both title formats and shows the current switch and value; onClick sends the
 * switch row to a true/false dialog and the buttons to saveValue or resetValue.
 */
package app.debug;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.privatra.dorritro.library.commonutils.ToastUtils;

import appcontext.AppContextHolder;
import debugview.DebugItemViews;

public abstract class DebugSwitchPage extends DebugPage {
    public DebugItemViews views;
    /**
     * Each format takes getName() once as %s; a name of "Foo" puts "Foo" in place of %s in both
     * titles.
     */
    public String requestFormat = "是否请求 Debug 的 %s";
    public String valueFormat = "设置 %s 的 测试值";

    @Override
    public View buildView() {
        views = new DebugItemViews(context);
        views.requestTitle.setText(String.format(requestFormat, getName()));
        views.valueTitle.setText(String.format(valueFormat, getName()));
        views.switchLayout.setOnClickListener(this);
        views.resetButton.setOnClickListener(this);
        views.saveButton.setOnClickListener(this);
        views.switchText.setText(String.valueOf(isSwitchOn()));
        views.valueInput.setText(getValueText());

        return views.root;
    }


    public final void showChoiceDialog() {
        final String[] options = new String[]{"true", "false"};
        new android.app.AlertDialog.Builder(context)
                .setTitle("是否调试 RemoteConfig")
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean isRequestDebug = Boolean.parseBoolean(options[which]);
                        setSwitchOn(isRequestDebug);
                        getViews(DebugSwitchPage.this).switchText.setText(options[which]);
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        // Assumes buildView has run; views is null before that.
        if (views.switchLayout == v) {
            showChoiceDialog();
        } else if (v == views.saveButton) {
            // Empty input is ignored without a toast, so saveValue never receives an empty string
            // from here.
            if (views.valueInput.getText() != null && !TextUtils.isEmpty(views.valueInput.getText().toString())) {
                saveValue(views.valueInput.getText().toString());
                ToastUtils.show(AppContextHolder.getContext(), "生效", Toast.LENGTH_SHORT);
            }

        } else if (v == views.resetButton) {
            // Reset always clears the field and shows the toast, whatever resetValue does.
            resetValue();
            views.valueInput.setText("");
            ToastUtils.show(AppContextHolder.getContext(), "生效", Toast.LENGTH_SHORT);
        }
    }

    public abstract void saveValue(String value);

    public abstract void resetValue();


    public abstract String getValueText();

    public abstract boolean isSwitchOn();

    public abstract String getName();

    public abstract void setSwitchOn(boolean on);

    public static DebugItemViews getViews(DebugSwitchPage page) {
        return page.views;
    }
}
