/*
 * Lambda that calls ConfigSwitchMgr.needReport() on each invocation rather than caching the
 * result.
 */
package com.dordeno.dorritro.home.page

import com.dordeno.dorritro.config.ConfigSwitchMgr

val HomeFragmentNeedReport: () -> Boolean = {
    ConfigSwitchMgr.needReport()
}
