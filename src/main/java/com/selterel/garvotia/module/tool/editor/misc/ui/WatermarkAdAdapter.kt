/*
 * Subclasses AdListener2 without overriding anything, so the base behaviour stays.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import com.dordeno.dorritro.lib.ad.AdListener2

class WatermarkAdAdapter : AdListener2(){
}
