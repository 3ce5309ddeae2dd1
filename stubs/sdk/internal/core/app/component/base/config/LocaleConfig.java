// Stand-in for the VVC SDK's internal sdk.internal.core.app.component.base.config.LocaleConfig (no registry serves it).
package sdk.internal.core.app.component.base.config;

import java.util.Locale;

public class LocaleConfig {
    public static Locale locale = Locale.getDefault();
}
