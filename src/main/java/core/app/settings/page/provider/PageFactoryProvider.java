/*
 * Builds the debug page for the remote config switch as an anonymous DebugSwitchPage. Each getter
 * and setter goes straight to the object that config.getMastRemoteConfig() returns, so the page
 * keeps no state of its own and always shows the live config.
 */
package core.app.settings.page.provider;

import app.debug.DebugPage;
import app.debug.DebugSwitchPage;

/**
 * The debug settings' switch page: the remote config's debug switch and its test value.
 */
public final class PageFactoryProvider {

    private PageFactoryProvider() {
    }

    public static DebugPage create() {
        return new DebugSwitchPage() {
            @Override
            public void saveValue(String value) {
                config.getMastRemoteConfig().setValue(value);
            }

            @Override
            public void resetValue() {
                // Reset writes an empty value through the same setter that save uses, so
                // getValueText then reads that value back.
                config.getMastRemoteConfig().setValue("");
            }

            @Override
            public String getValueText() {
                return config.getMastRemoteConfig().getValue();
            }

            @Override
            public boolean isSwitchOn() {
                return config.getMastRemoteConfig().isDebug();
            }

            @Override
            public String getName() {
                return "RemoteConfig";
            }

            @Override
            public void setSwitchOn(boolean on) {
                config.getMastRemoteConfig().setDebug(on);
            }
        };
    }
}
