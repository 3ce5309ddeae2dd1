package com.privatra.dorritro.library.commonutils.debugconfig;

/**
 * The debug settings that app.debug.DebugConfig keeps in preferences as JSON.
 */
public class MastConfig {

    private MastRemoteConfig mastRemoteConfig = new MastRemoteConfig();

    public MastRemoteConfig getMastRemoteConfig() {
        return mastRemoteConfig;
    }
}
