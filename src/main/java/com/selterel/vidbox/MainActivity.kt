/*
 * Starts the background service from a button tap, but only after permission is granted; without
 * it, the tap only requests permission.
 */
package com.selterel.vidbox

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import permission.PermissionHelper
import com.selterel.vidbox.service.MastBoxService

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    public fun onStartService(view: View){
        val hasPermission = PermissionHelper.hasPermission(this)
        //没有权限时，请求权限
        if(!hasPermission){
            // Returns without starting the service, so the user has to tap again after granting.
            PermissionHelper.requestPermission(this)
            return
        }
        startService(Intent(this, MastBoxService::class.java))
    }
}
