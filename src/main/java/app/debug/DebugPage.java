/*
 * Base for debug screens: createView stores the context and both MastConfig objects first, then
 * calls the subclass's buildView, which relies on them already being set.
 */
package app.debug;

import android.content.Context;
import android.view.View;

import com.privatra.dorritro.library.commonutils.debugconfig.MastConfig;

public abstract class DebugPage implements View.OnClickListener {
    public MastConfig config;
    public MastConfig sharedConfig;
    public Context context;

    public View createView(Context context, MastConfig config,MastConfig sharedConfig) {
        this.config = config;
        this.sharedConfig = sharedConfig;
        this.context = context;
        return buildView();
    }

    public abstract View buildView();

    public void addView(View view) {

    }
}
