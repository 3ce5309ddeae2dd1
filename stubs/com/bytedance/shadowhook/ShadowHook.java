// Stand-in for ByteDance ShadowHook com.bytedance.shadowhook.ShadowHook (no registry serves it): native inline hooking
// cannot run on this host, so init reports failure (1) and nothing is hooked.
package com.bytedance.shadowhook;

public final class ShadowHook {
    public enum Mode {
        SHARED, UNIQUE
    }

    public static final class Config {
        private final Mode mode;
        private final boolean debuggable;

        Config(Mode mode, boolean debuggable) {
            this.mode = mode;
            this.debuggable = debuggable;
        }
    }

    public static final class ConfigBuilder {
        private Mode mode = Mode.SHARED;
        private boolean debuggable;

        public ConfigBuilder setMode(Mode mode) {
            this.mode = mode;
            return this;
        }

        public ConfigBuilder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Config build() {
            return new Config(mode, debuggable);
        }
    }

    public static int init(Config config) {
        return 1;
    }
}
