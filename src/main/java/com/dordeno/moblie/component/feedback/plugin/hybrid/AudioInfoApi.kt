package com.dordeno.moblie.component.feedback.plugin.hybrid

import android.content.Context
import com.vivavideo.mobile.h5api.api.H5Title

/**
 * The feedback web pages' default title bar, used when the ParamProvider gives none.
 */
class AudioInfoApi(val context: Context) : H5Title
