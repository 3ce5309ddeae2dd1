package com.selterel.garvotia.module.tool.editor.misc.ui

import com.dordeno.dorritro.lib.ad.AdListener2

/**
 * An AdListener2 with no overrides, passed to showAd as it is.
 */
class WatermarkAdAdapter : AdListener2()
