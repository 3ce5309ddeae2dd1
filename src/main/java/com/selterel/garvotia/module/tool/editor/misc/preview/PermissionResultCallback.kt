/*
 * Runs the wrapped action only when permissions are granted; a denial does nothing, so the action
 * is skipped.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import com.dordeno.dorritro.base.XYPermissionProxyFragment

class PermissionResultCallback(private val action: () -> Unit) : XYPermissionProxyFragment.PermissionCallback {

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {}
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        action.invoke()
    }
}
