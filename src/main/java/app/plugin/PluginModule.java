/*
 * Base class for toolbox modules. Subclasses supply a key, a title and the init, start and stop
 * steps. The icon and the support check have defaults, and the context is taken from the shared
 * ToolBoxDataManager instance.
 */
package app.plugin;

import android.content.Context;

import com.selterel.vidbox.R;

import toolbox.ToolBoxDataManager;

public abstract class PluginModule  {


    public abstract String getKey();

    /**
     * 模块标题
     */
    public abstract String getTitle();

    /**
     * 模块图标
     */
    public int getIcon() {
        return R.drawable.lorlavia_vidbox_def;
    }

    public abstract void onInit();

    /**
     * 开始运行插件功能逻辑
     */
    public abstract void onStart();

    /**
     * 停止插件功能逻辑
     */
    public abstract void onStop();

    /**
     * 模块是否支持
     */
    public boolean isSupported() {
        return true;
    }

    public Context getContext() {
        return ToolBoxDataManager.getInstance().getContext();
    }

}
