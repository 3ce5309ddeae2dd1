/*
 * A focusable wrap-content popup. The close button dismisses it. The use button logs a
 * Tem_Pop_Click event with the dialog id and template id, opens the editor service's template
 * wheel on that one template, and dismisses. setData must run before the use button is tapped,
 * because useTemplate reads the template it stores. As a DefaultLifecycleObserver it dismisses
 * itself in onDestroy, which fires only once it is added to a lifecycle.
 */
package com.selterel.garvotia.module.tool.editor.misc.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.selterel.garvotia.module.tool.editor.R;

import java.util.Collections;
import java.util.HashMap;

import app.apk.UserBehaviorStats;
import app.image.GlideUtils;

/**
 * The pop-up that recommends one template (the remote dialog config's title and text over its
 * cover). "Use this template" opens that template in the preview wheel; the pop-up goes with its
 * screen.
 */
public class RecommendPopupWindow extends PopupWindow implements DefaultLifecycleObserver {

    private final AppCompatActivity activity;
    private final int dialogId;
    private final TextView titleView;
    private final TextView descView;
    private final ImageView coverView;
    private VidTemplate template;

    public RecommendPopupWindow(AppCompatActivity activity, int dialogId) {
        // The final true makes the popup focusable, so it takes input focus and the back key
        // dismisses it.
        super(LayoutInflater.from(activity).inflate(R.layout.module_tool_editor_recommend_pop_window, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.dialogId = dialogId;
        View root = getContentView();
        titleView = root.findViewById(R.id.tv_title);
        descView = root.findViewById(R.id.tv_desc);
        coverView = root.findViewById(R.id.iv_cover);
        root.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        root.findViewById(R.id.btn_use).setOnClickListener(v -> useTemplate());
    }

    public void setData(String title, String desc, VidTemplate template) {
        // The template is kept for useTemplate, which logs its ttid and opens it.
        this.template = template;
        titleView.setText(title);
        descView.setText(desc);
        GlideUtils.loadInto(coverView, template.getIcon());
    }

    private void useTemplate() {
        HashMap<String, String> map = new HashMap<>();
        // The id is concatenated into a string because the event map holds only strings.
        map.put("Pop_up_id", "" + dialogId);
        map.put("Pop_template_id", template.getTtid());
        UserBehaviorStats.getUserBehaviorService().onKVEvent(activity, "Tem_Pop_Click", map);
        // A one-item list opened at index 0 puts the wheel on exactly this template.
        ModuleServiceMgr.getService(IEditorService.class).startTemplateWheel(activity,
                Collections.singletonList(template), 0, "", "", "recommend_pop", false);
        dismiss();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Dismissing with the owner's destruction keeps the popup from outliving its screen's
        // window.
        dismiss();
    }
}
