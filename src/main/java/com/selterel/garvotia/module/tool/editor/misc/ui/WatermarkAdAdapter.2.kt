package com.selterel.garvotia.module.tool.editor.misc.ui

/**
 * Uses AdListener2 as is, overriding nothing.
 */
internal class WatermarkAdAdapter : com.dordeno.dorritro.lib.ad.AdListener2()
