/*
 * Builds the app's routing tables at start-up from three fixed string tables:
 * interface-to-implementation pairs, scheme-to-page-class pairs, and router map class names. init
 * passes the first two to ModuleServiceV2, which only stores the names, so no listed service or
 * page class is loaded until getService or findFragment asks for it. The router maps are handled
 * differently: each is loaded by reflection, created and has onCreate run at once, one after
 * another in list order. Each map's failure is caught, so one bad map does not stop the rest.
 */
package com.dordeno.dorritro.router;

import android.app.Application;
import android.util.Log;

import com.dordeno.dorritro.router.v2.ModuleServiceV2;

/**
 * The router tree, written out by hand from the @RouteService annotations: each service
 * interface with its implementation, each page scheme with its class, and every router map.
 * Classes are named by string so that a class missing from the build only fails its own lookup.
 */
public class RouterRegistry {
    /**
     * Log tag for the router map failures that init reports.
     */
    private static final String TAG = "RouterRegistry";

    /**
     * Each row is {interface name, implementation class name}. getService looks up by
     * Class.getName(), so the first string must match that form exactly; a nested interface would
     * need its '$' name. If an interface appeared twice, the later row would overwrite the earlier
     * one in ModuleServiceV2.
     */
    private static final String[][] SERVICES = {
            {"com.selterel.garvotia.module.service.setting.IModuleSettingService", "com.dordeno.dorritro.setting.ModuleSettingServiceImpl"},
            {"com.lorlavia.mobile.common.service.language.ILanguageService", "com.dordeno.dorritro.setting.LanguageServiceImpl"},
            {"com.selterel.garvotia.module.service.ISearchModuleService", "com.dordeno.dorritro.search.SearchModuleService"},
            {"com.selterel.garvotia.module.service.dialog.IDialogService", "com.dordeno.dorritro.home.dialog.DialogManager"},
            {"com.selterel.garvotia.module.service.personal.IModulePersonalService", "com.dordeno.dorritro.personal.ModulePersonalServiceImpl"},
            {"com.dordeno.dorritro.multivideos.datacenter.MultiDataCenterService", "com.dordeno.dorritro.video.output.MultiDataCenterServiceImpl"},
            {"com.selterel.garvotia.module.service.video.IModuleVideoService", "com.dordeno.dorritro.video.ModuleVideoServiceImpl"},
            {"com.lorlavia.mobile.tools.service.mast.ImAstService", "com.garvotia.mast.MastServiceImpl"},
            {"com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService", "com.privatra.status.video.edit.helper.UserBehaviorImpl"},
            {"com.selterel.garvotia.module.service.IRemoteConfigURLService", "com.privatra.status.video.edit.helper.RemoteConfigURLServiceImpl"},
            {"com.selterel.garvotia.module.service.app.IAppLifeCycleService", "com.privatra.status.video.edit.lifecycle.AppLifecycleServiceImpl"},
            {"com.lorlavia.mobile.tools.service.music.IMusicPlayerService2", "com.selterel.garvotia.module.music.MusicPlayerServiceImpl2"},
            {"com.lorlavia.mobile.tools.service.tool.editor.IEditorService", "com.selterel.garvotia.module.tool.editor.misc.EditorServiceImpl"},
            {"com.lorlavia.mobile.tools.service.engine.IVvcEditorService", "com.selterel.garvotia.module.tool.editor.misc.VvcEditorServiceImpl"},
            {"com.selterel.garvotia.module.service.RecommendService", "com.selterel.garvotia.module.tool.editor.misc.RecommendServiceImpl"},
            {"com.lorlavia.mobile.tools.service.music.IMusicSelectService2", "com.selterel.garvotia.module.tool.music.IMusicSelectServiceImp"},
            {"com.lorlavia.mobile.tools.service.tool.editor.tabservice.ILyricsThemeEditorTab", "com.selterel.garvotia.tool.theme.LyricsThemeEditorTabImpl"},
            {"com.lorlavia.mobile.tools.service.template.ITemplateService2", "com.selterel.garvotia.template.TemplateService2Impl"},
            {"com.lorlavia.mobile.tools.service.tools.IToolsFrameworkService", "com.selterel.garvotia.module.tool.ToolsFrameworkServiceImpl"},
            {"com.lorlavia.mobile.tools.service.gallery.IGalleryService", "com.selterel.GalleryServiceImpl"},
            {"com.selterel.garvotia.module.service.update.IUpdateService", "com.selterel.update.service.UpdateServiceImpl"},
            {"com.lorlavia.mobile.tools.service.IEditorExportService", "com.selterel.mobile.engineapi.export.EditorExportServiceImpl"},
            {"com.selterel.mobile.engineapi.api.IEngineService", "engine.service.EngineServiceImpl"},
            {"com.selterel.mobile.engineapi.api.project.IProjectService", "com.selterel.mobile.engineapi.impl.ProjectServiceImpl"},
            {"com.selterel.mobile.engineapi.tool.IEngineUtilPro", "com.selterel.mobile.engineapi.tool.EngineUtilProImpl"},
            {"com.lorlavia.mobile.common.service.download.IDownloadService", "com.lorlavia.mobile.common.service.download.DownloadServiceImpl"},
            {"com.lorlavia.mobile.common.service.vidbox.IVidBoxService", "com.selterel.vidbox.VidBoxService"},
            {"com.selterel.garvotia.module.service.h5.IVidHybirdService", "com.selterel.hybrid.biz.VidHybirdServiceImpl"},
            {"com.lorlavia.mobile.common.service.logupload.ILogUploadService", "com.lorlavia.module.logupload.LogUploadServiceImpl"},
            // The share module's service: the platform share handlers behind an invisible fragment.
            {"com.dordeno.share.api.ShareService", "com.dordeno.xiaoying.sns.SnsShareServiceImpl"},
            // Short links through VivaSLink.
            {"com.lorlavia.mobile.common.service.shortlink.IBuildShortLinkService", "com.selterel.uclink.BuildShortLinkServiceImpl"},
            // Not annotated: the push stand-in.
            {"com.selterel.garvotia.module.service.notification.INotificationService", "com.dordeno.dorritro.home.service.NotificationServiceImpl"},
            // From com.lorlavia.component.apt.Leaf_com_selterel_garvotia_module_service_ICropModuleService.
            {"com.selterel.garvotia.module.service.ICropModuleService", "com.dordeno.mast.crop.CropModuleService"},
            // The purchase module: TorleVelManager's purchases and the pay page.
            {"com.selterel.garvotia.module.service.pay.IModulePayService", "com.lorlavia.torlevel.ModulePayServiceImpl"},
            // Not annotated: the install referrer that SchemeManager and the template requests read.
            {"com.selterel.garvotia.module.service.IAppFrameworkService", "com.privatra.status.video.edit.helper.AppFrameworkServiceImpl"},
    };

    /**
     * Each row is {scheme, class name}. findFragment loads the class by this name on every call,
     * and returns null if the name is unknown or the class cannot be loaded.
     */
    private static final String[][] PAGES = {
            {"home/FragmentFeedback", "com.dordeno.dorritro.home.page.FragmentFeedback"},
            {"base/SimpleFragmentActivity", "com.dordeno.dorritro.base.SimpleFragmentActivity"},
            {"tool/UCenterFragment", "com.selterel.garvotia.module.tool.editor.misc.ucenter.UCenterFragment"},
            // Not annotated: the home screen that AppRouter opens and AppActivityLifecycleManager names.
            {"home/MainActivity", "com.dordeno.dorritro.home.page.MainActivity"},
    };

    /**
     * Each name must be a class with a public no-argument constructor that is an
     * AdvanceRouterMapXML. Otherwise the cast or the creation throws and that map is skipped.
     */
    private static final String[] ROUTER_MAPS = {
            "com.selterel.module.app.fragment.RouterAppNoLazyFramework",
            "com.privatra.status.video.edit.RouterMapApp",
            "com.dordeno.dorritro.home.RouterMapHome",
            "com.dordeno.dorritro.setting.RouterMapSetting",
            "com.dordeno.dorritro.video.RouterMapVideo",
            "com.dordeno.dorritro.base.RouterMapBase",
            "com.dordeno.dorritro.personal.RouterMapPersonal",
            "com.dordeno.dorritro.search.SearchMetaInfo",
            "com.garvotia.mast.MastRouterMap",
            "com.selterel.garvotia.RouterMap",
            "com.selterel.garvotia.module.music.MusicRouterMap",
            "com.selterel.garvotia.module.tool.editor.misc.ModuleToolEditorRouterMap",
            "com.selterel.garvotia.tool.theme.ThemeEditorRouter",
            "com.selterel.update.RouterMapUpdate",
            "com.selterel.vidbox.RouterVidBox",
            "com.lorlavia.module.logupload.RouterMetaInfo",
            "com.lorlavia.module.banner.RouterMetaInfo",
    };

    /**
     * Called once by the Application at start: registers every service and page, then creates
     * each router map and runs its onCreate. A map that fails is logged and the rest still run.
     */
    public static void init(Application application) {
        // Runs before anything is registered. Registration then goes services, pages, maps, so a
        // map's onCreate can already look up every service and page added above it.
        FineRouter.initBundlesTree(application);
        // Only stores names. A wrong implementation name is not noticed here; it shows up later,
        // when getService logs the failure and returns null.
        for (String[] service : SERVICES) {
            ModuleServiceV2.addService(service[0], service[1]);
        }
        // Like services, a bad page class name is found only when findFragment is called.
        for (String[] page : PAGES) {
            ModuleServiceV2.addPage(page[0], page[1]);
        }
        // Maps run in list order. Calling init a second time would create every map again and run
        // its onCreate again.
        for (String name : ROUTER_MAPS) {
            // Class.forName also runs the map class's static initialisers, so a failure there is
            // caught here too.
            try {
                ((AdvanceRouterMapXML) Class.forName(name).newInstance()).onCreate();
            } catch (Throwable e) {
                // Catching Throwable also covers ClassNotFoundException, ClassCastException and
                // errors thrown from onCreate. The loop goes on with the next name.
                Log.e(TAG, "router map " + name + " not created", e);
            }
        }
    }
}
