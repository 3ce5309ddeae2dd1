package com.privatra.status.video.edit;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;

import androidx.core.content.FileProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import appcontext.AppContextHolder;
import remoteconfig.ConfigManager;
import standin.backend.BackendServer;

/**
 * Robolectric boots this in place of App in every test (its "Test" + application-name rule): the
 * back-end stand-in is started and the app's base URLs point at it before App starts.
 */
public class TestApp extends App {
    static BackendServer backend;

    /** The back-end stand-in, for tests outside this package that read what was posted. */
    public static BackendServer backend() {
        return backend;
    }

    /** The back-end stand-in's base URL, for tests outside this package. */
    public static String backendUrl() {
        return backend.baseUrl();
    }

    @Override
    public void onCreate() {
        try {
            if (backend == null) {
                backend = new BackendServer(BackendServer.defaultDataDir()).start(0);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The remote keys that RouterAppNoLazyFramework reads for every request's base URL.
        Map<String, String> urls = new HashMap<>();
        urls.put("RELEASE_TEMPLATE_DOMAIN_V_4_2_2", backend.baseUrl());
        urls.put("RELEASE_KAKA_DOMAIN_V_4_4_7", backend.baseUrl());
        urls.put("RELEASE_EXPOSE_REPORT_DOMAIN_V_4_3_0", backend.baseUrl());
        // An installed app is signed; the host's package has no signature until one is set.
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature("00")};
        AppContextHolder.setContext(this);
        // The remote config is one per JVM and keeps an earlier test's app as its store until this
        // app's start-up tasks (after the privacy consent) point it here: point it here first.
        ConfigManager.getInstance().init(this, false);
        ConfigManager.getInstance().saveConfig(urls);
        // Every test starts its own app in one JVM: the crash handler that an earlier test's app set
        // must not stay the default one that this app's handler hands on to.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // Nor may the template service that the JVM keeps hold an earlier app's templates in RAM.
        com.lorlavia.mobile.tools.service.template.ITemplateService2 templates =
                com.dordeno.dorritro.router.ModuleServiceMgr.getService(com.lorlavia.mobile.tools.service.template.ITemplateService2.class);
        if (templates != null) {
            templates.clearRamCache();
        }
        installContentProviders();
        beforeAppStart();
        super.onCreate();
    }

    /**
     * Android creates the manifest's content providers (PushInitProvider starts the push SDK there)
     * before the Application's onCreate; Robolectric's runner creates none. They are not registered
     * with the content resolver. FileProvider is left to be made when used: its path cache is one
     * per JVM, and made here it would keep the first test's app directories for the later tests.
     */
    private void installContentProviders() {
        try {
            for (ProviderInfo info : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                if (!info.name.equals(FileProvider.class.getName())) {
                    ((ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance()).attachInfo(this, info);
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs after the back-end stand-in is up and before the app starts, for a test's own settings. */
    protected void beforeAppStart() {
    }
}
