package com.privatra.dorritro.library.commonutils.debugconfig;

/**
 * The remote-config part of the debug settings (MastConfig.getMastRemoteConfig).
 */
public class MastRemoteConfig {
}
