/*
 * A menu entry with an icon and a title; starting it asks the ITemplateService2 obtained from
 * ModuleServiceMgr to open its test flow with the plugin's context, while init and stop do
 * nothing.
 */
package com.selterel.vidbox.plugin;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;
import com.selterel.vidbox.R;

import app.plugin.PluginModule;

public class TemplatePlugin extends PluginModule {
    @Override
    public int getIcon() {
        return R.drawable.lorlavia_vidbox_log;
    }

    @Override
    public String getKey() {
        return TemplatePlugin.class.getSimpleName();
    }

    @Override
    public String getTitle() {
        return "加载测试素材zip";
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onStart() {
        // The service is looked up again on each start rather than kept in a field.
        ModuleServiceMgr.getService(ITemplateService2.class).openTest(getContext());
    }

    @Override
    public void onStop() {
    }
}
