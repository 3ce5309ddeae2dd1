package com.privatra.dorritro.library.commonutils.debugconfig;

/**
 * The remote-config part of the debug settings (MastConfig.getMastRemoteConfig): whether the debug
 * value is asked for, and that test value.
 */
public class MastRemoteConfig {
    private boolean debug;
    private String value = "";

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
