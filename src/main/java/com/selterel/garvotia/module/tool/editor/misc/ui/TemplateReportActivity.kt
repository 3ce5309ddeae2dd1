/*
 * Shows a report form for the template whose ttid arrives in the launching intent, where the user
 * picks one of four report categories and may type free text before submitting through the view
 * model. initContent binds the views, stores the ttid on the view model, and runs an
 * AfterInjectScope given this activity for as long as the screen is at least STARTED. Checkbox and
 * row taps only tell the view model which category is wanted, while applySelectType redraws the
 * boxes; the companion exposes both the view model and applySelectType to outside callers. Submit
 * checks the view model's current type to decide whether the trimmed free text is sent.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.dordeno.dorritro.router.FineRouter

import com.dordeno.dorritro.base.BaseActivity
import com.dordeno.dorritro.config.ConfigSwitchMgr
import com.dordeno.dorritro.router.ModuleServiceMgr
import com.selterel.garvotia.module.service.setting.IModuleSettingService
import com.selterel.garvotia.module.tool.editor.R
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.TemplateReportViewModel

import kotlinx.coroutines.launch

class TemplateReportActivity : BaseActivity() {

    companion object {
        /**
         * start writes and initContent reads this key, so the two must keep the same value.
         */
        const val EXTRA_TTID = "extra_ttid"

        /**
         * The id travels as an intent extra and is read back in initContent.
         */
        fun start(context: Context, ttid: String) {
            val intent = Intent(context, TemplateReportActivity::class.java)
            intent.putExtra(EXTRA_TTID, ttid)
            context.startActivity(intent)
        }

        /**
         * Gives callers that hold only an activity instance access to the private vm field.
         */
        fun getTemplateReportViewModel(activity: TemplateReportActivity): TemplateReportViewModel = activity.vm

        /**
         * Forwards an outside selection to the private applySelectType; null clears every choice.
         */
        fun handleSelectTypeChange(activity: TemplateReportActivity, selectType: Int?) = activity.applySelectType(selectType)
    }

    private var ivBack: ImageView? = null
    private var ivService: ImageView? = null
    private var btnSubmit: Button? = null
    private var chkVideo: CheckBox? = null
    private var chkPortrait: CheckBox? = null
    private var chkMusic: CheckBox? = null
    private var chkOther: CheckBox? = null
    private var edtOther: EditText? = null
    private var llVideo: LinearLayout? = null
    private var llPortrait: LinearLayout? = null
    private var llMusic: LinearLayout? = null
    private var llOther: LinearLayout? = null

    /**
     * The viewModels delegate creates this on first access and keeps it across configuration
     * changes of this activity.
     */
    private val vm: TemplateReportViewModel by viewModels()

    /**
     * A missing extra becomes an empty string, so vm.ttid is never set to null here.
     */
    override fun initContent() {
        bindViews()
        val ttid = intent.getStringExtra(EXTRA_TTID) ?: ""
        vm.ttid = ttid

        // repeatOnLifecycle cancels the block when the activity falls below STARTED and runs it
        // again on return, building a new AfterInjectScope each time.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                AfterInjectScope(this@TemplateReportActivity).observe(this)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_template_report

    /**
     * The flags are set again on every resume so the full-screen, hidden-navigation look holds
     * after returning; IMMERSIVE_STICKY lets bars swiped into view hide again by themselves.
     */
    override fun onResume() {
        super.onResume()
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        actionBar?.hide()
    }

    private fun bindViews() {
        ivBack = findViewById(R.id.iv_back)
        ivService = findViewById(R.id.iv_service)
        btnSubmit = findViewById(R.id.btn_submit)
        chkVideo = findViewById(R.id.chk_video)
        chkPortrait = findViewById(R.id.chk_portrait)
        chkMusic = findViewById(R.id.chk_music)
        chkOther = findViewById(R.id.chk_other)
        edtOther = findViewById(R.id.edt_other)
        llVideo = findViewById(R.id.ll_video)
        llPortrait = findViewById(R.id.ll_portrait)
        llMusic = findViewById(R.id.ll_music)
        llOther = findViewById(R.id.ll_other)

        ivBack?.setOnClickListener { finish() }
        ivService?.setOnClickListener {
            // The switch chooses the path: when on, the setting service starts feedback, and
            // nothing happens if getService returns null; when off, FineRouter opens a feedback
            // route.
            if (ConfigSwitchMgr.isFeedbackSwitchOn) {
                val service = ModuleServiceMgr.getService(IModuleSettingService::class.java)
                service?.startFeedback(this)
            } else {
                FineRouter.open(this@TemplateReportActivity, "http://home/FragmentFeedback", null as Intent?)
            }
        }
        btnSubmit?.setOnClickListener {
            // Free text is sent only for type 4, so type 2 with leftover text in the box submits
            // an empty string.
            val other = if (vm.selectTypeFlow.value == 4) {
                edtOther?.text?.trim()?.toString() ?: ""
            } else ""
            vm.submit(other)
        }
        // Report types: 1 video, 2 portrait, 3 music, 4 other
        chkVideo?.setOnCheckedChangeListener { _, isChecked -> vm.onTypeChecked(1, isChecked) }
        chkPortrait?.setOnCheckedChangeListener { _, isChecked -> vm.onTypeChecked(2, isChecked) }
        chkMusic?.setOnCheckedChangeListener { _, isChecked -> vm.onTypeChecked(3, isChecked) }
        chkOther?.setOnCheckedChangeListener { _, isChecked -> vm.onTypeChecked(4, isChecked) }

        // A row tap asks for the opposite of its box's current state; for example, tapping the
        // music row while chkMusic is checked calls onTypeChecked(3, false).
        llVideo?.setOnClickListener { vm.onTypeChecked(1, !(chkVideo?.isChecked ?: false)) }
        llPortrait?.setOnClickListener { vm.onTypeChecked(2, !(chkPortrait?.isChecked ?: false)) }
        llMusic?.setOnClickListener { vm.onTypeChecked(3, !(chkMusic?.isChecked ?: false)) }
        llOther?.setOnClickListener { vm.onTypeChecked(4, !(chkOther?.isChecked ?: false)) }

        edtOther?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // This test uses the untrimmed text, so a lone space enables submit here, while
                // the type 4 branch of applySelectType trims and would disable it.
                btnSubmit?.isEnabled = (s?.toString()?.isNotEmpty() ?: false)
            }
        })
    }

    /**
     * Draws the four boxes as a single choice and leaves everything unchanged for values other
     * than null and 1 to 4. Each box that flips also fires its listener from bindViews, so
     * unchecking the previous choice calls vm.onTypeChecked with false for that type.
     */
    private fun applySelectType(type: Int?) {
        when (type) {
            null -> {
                chkVideo?.isChecked = false
                chkPortrait?.isChecked = false
                chkMusic?.isChecked = false
                chkOther?.isChecked = false
                // The free-text box is shown only in the type 4 branch.
                edtOther?.visibility = View.GONE
                btnSubmit?.isEnabled = false
            }
            1 -> {
                chkVideo?.isChecked = true
                chkPortrait?.isChecked = false
                chkMusic?.isChecked = false
                chkOther?.isChecked = false
                edtOther?.visibility = View.GONE
                btnSubmit?.isEnabled = true
            }
            2 -> {
                chkVideo?.isChecked = false
                chkPortrait?.isChecked = true
                chkMusic?.isChecked = false
                chkOther?.isChecked = false
                edtOther?.visibility = View.GONE
                btnSubmit?.isEnabled = true
            }
            3 -> {
                chkVideo?.isChecked = false
                chkPortrait?.isChecked = false
                chkMusic?.isChecked = true
                chkOther?.isChecked = false
                edtOther?.visibility = View.GONE
                btnSubmit?.isEnabled = true
            }
            4 -> {
                chkVideo?.isChecked = false
                chkPortrait?.isChecked = false
                chkMusic?.isChecked = false
                chkOther?.isChecked = true
                edtOther?.visibility = View.VISIBLE
                // Submit depends on the trimmed text, so "  " keeps it disabled until real
                // characters are typed.
                val other = edtOther?.text?.trim()?.toString() ?: ""
                btnSubmit?.isEnabled = other.isNotEmpty()
            }
        }
    }
}
