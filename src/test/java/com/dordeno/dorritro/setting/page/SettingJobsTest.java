/*
 * Drives the settings-related screens end to end under Robolectric: each test starts the app to
 * home and reaches a screen through home's drawer, the about page, the settings page or the
 * toolbox. The two tapDrawerRow helpers click the drawer button, let the app run, click a row and
 * return the Intent home started, which AppDriver.launch then turns into the next activity.
 * Assertions read the resulting views, stored preferences, static config fields and the JSON the
 * back end received through TestApp.backend(). Several tests first write files to today's log path
 * or the cache dir, so the screens have something to show, send or delete.
 */
package com.dordeno.dorritro.setting.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dordeno.dorritro.setting.page.debug.DebugSettingsActivity;
import com.privatra.status.video.edit.AppDriver;
import com.privatra.status.video.edit.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import toolbox.ToolBoxDataManager;

import java.io.File;
import java.util.List;

/** Settings' jobs, each from home's drawer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingJobsTest {

    /** Starts the app, opens home's drawer and taps the row with this id; returns the screen it opens. */
    private static Intent tapDrawerRow(String row) throws Exception {
        // This form starts a new home on each call, so a test that needs two drawer rows from the
        // same home uses the two-argument form with its own home activity.
        return tapDrawerRow(AppDriver.startToHome(), row);
    }

    private static Intent tapDrawerRow(Activity home, String row) throws Exception {
        // The drawer is opened and given 1000 ms to run before its row is tapped. The result is
        // the Intent home started, not a launched activity, so callers can check its component
        // before launching it.
        home.findViewById(AppDriver.id("fl_set")).performClick();
        AppDriver.idle(1000);
        home.findViewById(AppDriver.id(row)).performClick();
        return AppDriver.nextStarted(home, 1000);
    }

    @Test
    public void theDrawersCacheRowOpensSettingsAndAboutShowsTheVersion() throws Exception {
        Activity home = AppDriver.startToHome();
        // Both rows are tapped on the same home. The first Intent is only read and never launched,
        // so the second call reopens the drawer on that same home.
        assertEquals(SettingActivity.class.getName(), tapDrawerRow(home, "layout_cache").getComponent().getClassName());
        Intent opened = tapDrawerRow(home, "layout_about_as");
        assertEquals(AboutUsActivity.class.getName(), opened.getComponent().getClassName());
        Activity about = AppDriver.launch(opened);
        // As home's drawer: the first drawing lays the screen out, the second shows it.
        AppDriver.screenshot(about.getWindow().getDecorView(), new File("target/screens/about.png"));
        AppDriver.idle(500);
        AppDriver.screenshot(about.getWindow().getDecorView(), new File("target/screens/about.png"));
        String version = ((TextView) about.findViewById(AppDriver.id("tv_version"))).getText().toString();
        // The version label is checked only by its prefix, so the test holds whatever version text
        // follows.
        assertTrue(version, version.startsWith("Moito V"));
    }

    @Test
    public void aboutsVersionOpensTheLogPageWhichFollowsTodaysLogWhenStarted() throws Exception {
        Activity about = AppDriver.launch(tapDrawerRow("layout_about_as"));
        // Tapping the version text on the about page is what starts the log upload page.
        about.findViewById(AppDriver.id("tv_version")).performClick();
        Intent opened = AppDriver.nextStarted(about, 1000);
        assertEquals(UploadLogActivity.class.getName(), opened.getComponent().getClassName());
        Activity logs = AppDriver.launch(opened);
        TextView info = logs.findViewById(AppDriver.id("tv_log_info"));
        // Before any log file exists for today, the info line ends with "(no log)".
        assertTrue(info.getText().toString(), info.getText().toString().endsWith("(no log)"));
        // The path comes from DateEntity.today(), so the file written is the one the page follows.
        // Its parent dirs may not exist in a new test app, hence the mkdirs.
        File log = new File(app.logupload.date.DateEntity.today().getLogFilePath());
        log.getParentFile().mkdirs();
        // Twelve zero bytes give a size the page must show as "(12 B)" once the upload button
        // makes it look at the file again.
        java.nio.file.Files.write(log.toPath(), new byte[12]);
        logs.findViewById(AppDriver.id("btn_log_upload")).performClick();
        AppDriver.idle(1500);
        assertTrue(info.getText().toString(), info.getText().toString().endsWith("(12 B)"));
        AppDriver.screenshot(logs.getWindow().getDecorView(), new File("target/screens/upload_log.png"));
    }

    @Test
    public void feedbackRefusesAnEmptyTextAndSendsTheTextWithContactAndTheTickedLog() throws Exception {
        Intent opened = tapDrawerRow("layout_feed_back");
        androidx.fragment.app.FragmentActivity page = (androidx.fragment.app.FragmentActivity) AppDriver.launch(opened);
        AppDriver.idle(500);
        ((TextView) page.findViewById(AppDriver.id("etEmail"))).setText("ana@example.com");
        // The count of posted issues is kept first, so the check holds whatever earlier posts the
        // back end has. The later get(before) then picks the first issue posted after this point.
        int before = TestApp.backend().posted("issues").size();
        // With a contact set but no content text, a send must post nothing: after 1500 ms the
        // count is still the same.
        page.findViewById(AppDriver.id("tvSendView")).performClick();
        AppDriver.idle(1500);
        assertEquals(before, TestApp.backend().posted("issues").size());

        File log = new File(app.logupload.date.DateEntity.today().getLogFilePath());
        log.getParentFile().mkdirs();
        // Today's log is written before the box is ticked and send is pressed, so the send has a
        // log to attach.
        java.nio.file.Files.write(log.toPath(), "log line".getBytes());
        ((TextView) page.findViewById(AppDriver.id("etContent"))).setText("App crashes");
        ((android.widget.CheckBox) page.findViewById(AppDriver.id("agree_check_box"))).setChecked(true);
        AppDriver.screenshot(page.getWindow().getDecorView(), new File("target/screens/feedback.png"));
        AppDriver.idle(500);
        AppDriver.screenshot(page.getWindow().getDecorView(), new File("target/screens/feedback.png"));
        page.findViewById(AppDriver.id("tvSendView")).performClick();
        // 3000 ms gives both the issue post and the log report time to reach the back end.
        AppDriver.idle(3000);
        com.google.gson.JsonObject issue = TestApp.backend().posted("issues").get(before).getAsJsonObject();
        assertEquals("ana@example.com", issue.get("contact").getAsString());
        // The ticked log shows in the issue text as a "[Log]" prefix directly before the typed
        // content.
        assertTrue(issue.toString(), issue.toString().contains("[Log]App crashes"));
        com.google.gson.JsonObject report = null;
        // The loop keeps the last report whose kind is "log/upload", so reports of other kinds do
        // not count.
        for (com.google.gson.JsonElement e : TestApp.backend().posted("reports")) {
            if ("log/upload".equals(e.getAsJsonObject().get("kind").getAsString())) {
                report = e.getAsJsonObject();
            }
        }
        assertEquals("feedback", report.get("tag").getAsString());
        // The report's url points to where the back end stored the uploaded log. Reading it back
        // must give exactly the bytes written to today's log file.
        java.net.URLConnection stored = new java.net.URL(report.get("url").getAsString()).openConnection();
        assertEquals("log line", new String(stored.getInputStream().readAllBytes()));
    }

    @Test
    public void tenTapsOnAboutsLogoOpenTheDebugSettings() throws Exception {
        Activity about = AppDriver.launch(tapDrawerRow("layout_about_as"));
        // Ten logo taps in a row are what start the debug settings screen, and that Intent is read
        // right after the loop.
        for (int i = 0; i < 10; i++) {
            about.findViewById(AppDriver.id("iv_logo")).performClick();
        }
        Intent opened = AppDriver.nextStarted(about, 1000);
        assertEquals(DebugSettingsActivity.class.getName(), opened.getComponent().getClassName());
        Activity debug = AppDriver.launch(opened);
        AppDriver.screenshot(debug.getWindow().getDecorView(), new File("target/screens/debug_settings.png"));
        List<String> texts = AppDriver.texts(debug.getWindow().getDecorView());
        // The debug screen is checked by two labels it must show, both matched exactly.
        assertTrue(texts.toString(), texts.contains("是否请求 Debug 的 RemoteConfig"));
        assertTrue(texts.toString(), texts.contains("Save"));
    }

    /** Opens the settings screen from home's drawer (its cache row). */
    private static Activity openSettings() throws Exception {
        // The id layout_cache is used on two screens: it is the drawer row that opens settings
        // here, and the settings row that clears the cache in the cache test.
        return AppDriver.launch(tapDrawerRow("layout_cache"));
    }

    @Test
    public void clearCacheRowEmptiesTheCacheAndShowsItsSizeAgain() throws Exception {
        Activity settings = openSettings();
        // A 2048-byte file in the activity's cache dir gives the cache a nonzero size to clear.
        File cached = new File(settings.getCacheDir(), "clip.tmp");
        java.nio.file.Files.write(cached.toPath(), new byte[2048]);
        settings.findViewById(AppDriver.id("layout_cache")).performClick();
        AppDriver.idle(500);
        // android.R.id.button1 is the dialog's positive button, so the cache is cleared only once
        // the dialog is confirmed.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        AppDriver.idle(500);
        assertTrue(!cached.exists());
        // After clearing, the size label must read "0 B" again.
        assertEquals("0 B", ((TextView) settings.findViewById(AppDriver.id("dorritro_setting_cache_text"))).getText().toString());
    }

    @Test
    public void languageRowStoresTheChosenLanguageAndTheAppsLocaleFollows() throws Exception {
        // The SIM state is set to ready before settings are opened, so every screen opened
        // afterwards sees a ready SIM.
        shadowOf((android.telephony.TelephonyManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.TELEPHONY_SERVICE)).setSimState(android.telephony.TelephonyManager.SIM_STATE_READY);
        Activity settings = openSettings();
        AppDriver.idle(500);
        AppDriver.screenshot(settings.getWindow().getDecorView(), new File("target/screens/settings.png"));
        settings.findViewById(AppDriver.id("layout_community")).performClick();
        Intent opened = AppDriver.nextStarted(settings, 1000);
        assertEquals(SettingLanguageActivity.class.getName(), opened.getComponent().getClassName());
        Activity languages = AppDriver.launch(opened);
        // The language list is found by position, as the first child of the content view, not by
        // id.
        android.widget.ListView list = (android.widget.ListView) ((android.view.ViewGroup) languages.findViewById(android.R.id.content)).getChildAt(0);
        // The row is found from the language code, so the test does not depend on the list's
        // order. The same index is passed as both position and id.
        int hindi = language.LanguageManager.indexOfLanguage("hi");
        list.performItemClick(null, hindi, hindi);
        // The choice must be stored under sp_key_lan_tag, and the application's first configured
        // locale must change to match it.
        assertEquals("hi", com.privatra.dorritro.library.commonutils.PreferenceUtils.getString(settings, "sp_key_lan_tag", ""));
        assertEquals("hi", org.robolectric.RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void restorePurchaseWithoutBillingRestoresNothing() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(AppDriver.id("layout_mast_pro")).performClick();
        AppDriver.idle(3000);
        // The restore row is given 3000 ms to try, and the query flag must still be off
        // afterwards.
        assertEquals(false, com.lorlavia.torlevel.TorleVelManager.getInstance().isQueryEnabled());
        // Billing on this host answers unavailable: no connection, so no purchase is restored.
        assertEquals(false, com.lorlavia.torlevel.TorleVelManager.getInstance().isBillingEnabled());
    }

    @Test
    public void socialRowsOpenTheGroupChannelAndProfilePages() throws Exception {
        Activity settings = openSettings();
        // The rows and hosts are paired by index: each row must start a view Intent whose data
        // host is the matching entry.
        String[] rows = {"btn_fb", "btn_telegram", "btn_ins"};
        String[] hosts = {"www.facebook.com", "t.me", "instagram.com"};
        for (int i = 0; i < rows.length; i++) {
            // All three rows are tapped on the same settings screen. nextStarted takes each
            // started Intent before the next row is tapped.
            settings.findViewById(AppDriver.id(rows[i])).performClick();
            Intent opened = AppDriver.nextStarted(settings, 1000);
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(hosts[i], opened.getData().getHost());
        }
    }

    @Test
    public void legalRowsOpenTheirPagesInTheAppsWebPage() throws Exception {
        Activity settings = openSettings();
        String[] rows = {"layout_user_agreement", "layout_privacy_policy", "layout_rules"};
        // The expected URLs are SettingActivity's own constants, so test and code read the same
        // values.
        String[] urls = {SettingActivity.USER_AGREEMENT_URL, SettingActivity.PRIVACY_POLICY_URL, SettingActivity.RULES_URL};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(AppDriver.id(rows[i])).performClick();
            Intent opened = AppDriver.nextStarted(settings, 1000);
            assertEquals(com.selterel.hybrid.biz.CommonWebPage.class.getName(), opened.getComponent().getClassName());
            Activity page = AppDriver.launch(opened);
            // The web page's WebView is the first child of its content view, and its loaded URL
            // must equal the row's URL.
            assertEquals(urls[i], ((android.webkit.WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getUrl());
        }
    }

    @Test
    public void theToolboxFromDebugSettingsListsItsPluginsAndUrlJumpOpensTheWebPage() throws Exception {
        // Debug settings are reached the same way as in the ten-tap test.
        Activity about = AppDriver.launch(tapDrawerRow("layout_about_as"));
        for (int i = 0; i < 10; i++) {
            about.findViewById(AppDriver.id("iv_logo")).performClick();
        }
        Activity debug = AppDriver.launch(AppDriver.nextStarted(about, 1000));
        // Overlay drawing is allowed before toVidBox is tapped, so the service it starts can add
        // its floating window.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        debug.findViewById(AppDriver.id("toVidBox")).performClick();
        // Robolectric does not run a started service by itself, so the test takes the started
        // Intent and creates the service with it.
        Intent service = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
        org.robolectric.Robolectric.buildService(com.selterel.vidbox.service.MastBoxService.class, service).create();
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        // The floating dot is taken to be the last root view registered with WindowManagerGlobal,
        // which is the window the service just added.
        String[] roots = windows.getViewRootNames();
        android.view.View dot = windows.getRootView(roots[roots.length - 1]);
        // A down at (10, 10) followed by an up at the same point 10 ms later makes a tap on the
        // dot, and the tap starts the toolbox activity.
        dot.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        dot.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        Intent opened = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.selterel.vidbox.page.ToolBoxActivity.class.getName(), opened.getComponent().getClassName());
        Activity toolbox = AppDriver.launch(opened);
        AppDriver.idle(500);
        AppDriver.screenshot(toolbox.getWindow().getDecorView(), new File("target/screens/toolbox.png"));
        List<String> titles = AppDriver.texts(toolbox.getWindow().getDecorView());
        // The toolbox must list these plugin titles, each matched exactly.
        assertTrue(titles.toString(), titles.containsAll(java.util.Arrays.asList("Server", "Url跳转", "导出错误模拟", "BlockCanary")));
        // Cells are found by their text among the recycler view's touchables; each touchable is
        // cast to TextView, so every one must be a TextView.
        for (android.view.View cell : toolbox.getWindow().getDecorView().findViewById(AppDriver.id("vidbox_recyclerview")).getTouchables()) {
            if ("Url跳转".equals(((TextView) cell).getText().toString())) {
                cell.performClick();
            }
        }
        android.app.Dialog panel = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.ArrayList<android.view.View> go = new java.util.ArrayList<>();
        // The panel's button is found by its text "Go". The URL input is taken to be the first
        // child of that button's parent.
        panel.getWindow().getDecorView().findViewsWithText(go, "Go", android.view.View.FIND_VIEWS_WITH_TEXT);
        String url = TestApp.backendUrl() + "/page.html";
        ((TextView) ((android.view.ViewGroup) go.get(0).getParent()).getChildAt(0)).setText(url);
        go.get(0).performClick();
        Intent web = AppDriver.nextStarted(toolbox, 1000);
        assertEquals(com.selterel.hybrid.biz.CommonWebPage.class.getName(), web.getComponent().getClassName());
        // The typed URL must reach the web page unchanged as its "url" extra.
        assertEquals(url, web.getStringExtra("url"));
    }

    @Test
    public void theToolboxsExportErrorMockKeepsItsDialogOnAnEmptyCodeAndClosesOnATypedOne() throws Exception {
        // The toolbox is started directly here, not through the about page and the debug screen.
        Activity toolbox = AppDriver.launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.selterel.vidbox.page.ToolBoxActivity.class));
        AppDriver.idle(500);
        for (android.view.View cell : toolbox.findViewById(AppDriver.id("vidbox_recyclerview")).getTouchables()) {
            if ("导出错误模拟".equals(((TextView) cell).getText().toString())) {
                cell.performClick();
            }
        }
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.ArrayList<android.view.View> set = new java.util.ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(set, "Set", android.view.View.FIND_VIEWS_WITH_TEXT);
        // A click with the input left empty must keep the dialog showing.
        set.get(0).performClick();
        assertTrue(dialog.isShowing());
        ((TextView) ((android.view.ViewGroup) set.get(0).getParent()).getChildAt(0)).setText("0");
        set.get(0).performClick();
        // After "0" is typed, Set must store 0 in ExportErrorConfig.mockErrCode and close the
        // dialog.
        assertEquals(0, com.dordeno.dorritro.config.ExportErrorConfig.mockErrCode);
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void theToolboxsFrameRateTapShowsFrameGapsAndASecondTapHidesTheFrameAndStopsThem() throws Exception {
        // Each test has its own app: a window helper made in an earlier test adds to that app's windows.
        org.robolectric.util.ReflectionHelpers.setStaticField(floatwindow.WindowHelper.class, "instance", null);
        // Overlay drawing is allowed so the floating frame can be shown.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        Activity toolbox = AppDriver.launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.selterel.vidbox.page.ToolBoxActivity.class));
        AppDriver.idle(500);
        android.view.View rate = null;
        for (android.view.View cell : toolbox.findViewById(AppDriver.id("vidbox_recyclerview")).getTouchables()) {
            if ("帧率监测".equals(((TextView) cell).getText().toString())) {
                rate = cell;
            }
        }
        // The plugin is found by its type among ToolBoxDataManager's items, so its mFloatingFrame
        // field can be read by reflection after the tap.
        app.plugin.PluginModule plugin = null;
        for (app.plugin.PluginModule module : ToolBoxDataManager.getInstance().getItems()) {
            if (module instanceof com.selterel.vidbox.plugin.FrameWatcherPlugin) {
                plugin = module;
            }
        }
        // Frames come every 16 ms of the clock, as on a 60 Hz screen, not at once on each post.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
        // The first tap shows the floating frame and starts its counting.
        rate.performClick();
        com.selterel.vidbox.pluginimpl.framewatcher.FloatingFrame floating = org.robolectric.util.ReflectionHelpers.getField(plugin, "mFloatingFrame");
        TextView gaps = floating.contentView.findViewById(AppDriver.id("floating_text"));
        TextView maxLost = floating.contentView.findViewById(AppDriver.id("floating_max"));
        AppDriver.idle(500);
        assertTrue(floating.isShowing());
        assertTrue(gaps.getText().toString(), gaps.getText().toString().endsWith("frames lost"));
        // The max-lost text is kept, to show later that the hidden span added nothing to it.
        String lostBefore = maxLost.getText().toString();
        rate.performClick();
        // The gap text is blanked right after the hiding tap. If it is still blank after 5000 ms,
        // no frame updated it while the frame was hidden.
        gaps.setText("");
        AppDriver.idle(5000);
        assertTrue(!floating.isShowing());
        assertEquals("", gaps.getText().toString());
        // Shown again, the first frame starts a new count: the hidden 5 s are no lost frames.
        rate.performClick();
        AppDriver.idle(500);
        assertTrue(gaps.getText().toString(), gaps.getText().toString().endsWith("frames lost"));
        assertEquals(lostBefore, maxLost.getText().toString());
        // The frame's own stop and start, as a screen's, stop and start its watcher; the plugin's stop
        // hides the frame and stops it.
        floating.onStop();
        assertTrue(!floating.frameWatcher.isRunning());
        floating.onStart();
        assertTrue(floating.frameWatcher.isRunning());
        plugin.onStop();
        assertTrue(!floating.isShowing() && !floating.frameWatcher.isRunning());
    }
}
