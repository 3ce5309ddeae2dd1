package com.selterel.garvotia.module.tool.editor.misc.preview

import com.dordeno.dorritro.lib.ad.AdListener2

/**
 * Ad listener that keeps the base behaviour.
 */
val defaultAdListener = object : AdListener2() {}
