package com.dordeno.mobile.cloud.template.page

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dordeno.mobile.cloud.template.R

/**
 * The cloud text template's preview and edit page: hosts CloudTemplatePreviewFragment with the
 * extras it was opened with (vidTemplate, template_category_id, template_category_name,
 * template_from).
 */
class CloudTemplatePreviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.library_cloud_template_preview_activity)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.cloud_template_preview_container, CloudTemplatePreviewFragment.newInstance(intent.extras))
                .commit()
        }
    }
}
