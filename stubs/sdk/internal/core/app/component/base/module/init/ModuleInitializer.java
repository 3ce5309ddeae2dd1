// Stand-in for the VVC SDK's internal module start-up sdk.internal.core.app.component.base.module.init.ModuleInitializer
// (no registry serves it): there are no native modules to load; it keeps the application context.
package sdk.internal.core.app.component.base.module.init;

import android.content.Context;

public class ModuleInitializer {
    private static final ModuleInitializer INSTANCE = new ModuleInitializer();
    private Context context;

    public static ModuleInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
