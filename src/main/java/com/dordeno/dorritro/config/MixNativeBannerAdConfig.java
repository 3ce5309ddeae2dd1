package com.dordeno.dorritro.config;

/**
 * Remote config of the download page's native/banner ad ("downloadAdConfig").
 */
public class MixNativeBannerAdConfig extends AdKeyConfig {
}
