/*
 * Drives the app in Robolectric from launch to the home page and checks which start-up pop-up
 * appears under each condition: the installed version name, a fresh install time, a stored
 * preference count, or items posted on the default EventBus. Most tests start home through
 * AppDriver, idle for 3000 ms and then take the newest dialog or popup window from Robolectric's
 * shadows. They then assert its type, its texts and what its button starts or closes. The
 * before-each step clears the shown flag and drops home models left registered on the shared
 * default bus, so one test's home page does not answer another test's events.
 */
package com.dordeno.dorritro.home.page.home;

import core.lite.module.creation.tool.editor.misc.wheel.TemplateWheelHelper;
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelActivity;
import com.selterel.garvotia.module.tool.editor.misc.dialog.RecommendPopupWindow;
import java.util.List;
import android.widget.PopupWindow;
import android.app.Activity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordeno.dorritro.home.dialog.DialogManager;
import com.dordeno.dorritro.home.event.OnPopWindowEvent;
import com.dordeno.mobile.platform.support.api.model.AppDialogResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.dordeno.dorritro.home.dialog.NoNetworkDialog;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.selterel.garvotia.module.service.dialog.IDialogService;
import com.privatra.status.video.edit.AppDriver;
import com.privatra.status.video.edit.TestApp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import java.io.File;

import update.UniteAppDialog;
import update.UpdateDialog;

/** Home's pop-ups at the start, each when its condition holds: the update dialog, the server's dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeDialogJobsTest {

    /**
     * A new process starts with no dialog shown and no home page listening, whatever the tests
     * before left open (their home pages stay registered on the app's event bus).
     */
    @Before
    public void newProcess() throws Exception {
        // A throwaway DialogManager is created only to reach setDialogShow; the tests below all
        // expect a start-up pop-up to appear.
        new DialogManager().setDialogShow(false);
        // The private typesBySubscriber map is read by reflection to find which objects are still
        // registered on the default bus.
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        // The key set is copied into a new list first, because unregister removes entries from
        // that same map and iterating it directly while removing could throw
        // ConcurrentModificationException.
        for (Object old : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            // Only HomeDialogModel subscribers are dropped; any other registration on the default
            // bus stays.
            if (old instanceof HomeDialogModel) {
                EventBus.getDefault().unregister(old);
            }
        }
    }

    /**
     * Changes the version name that Robolectric's package manager reports for the app's own
     * package, through the shadow's mutable PackageInfo; it has to run before home starts so the
     * start-up check reads the new value.
     */
    private static void setInstalled(String versionName) {
        Application app = RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = versionName;
    }

    /**
     * Returns the newest dialog only if it is still showing, else null; a null result then fails
     * the instanceof asserts below with "null" as their message.
     */
    private static Dialog startAndTakeDialog() throws Exception {
        AppDriver.startToHome();
        AppDriver.idle(3000);
        Dialog shown = ShadowDialog.getLatestDialog();
        return shown != null && shown.isShowing() ? shown : null;
    }

    @Test
    public void anOlderAppSeesTheUpdateDialogWhoseButtonOpensTheMarket() throws Exception {
        // With 0.9 installed, home treats the app as older, and the dialog must offer V 1.0.0.
        setInstalled("0.9");
        Dialog dialog = startAndTakeDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof UpdateDialog);
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("V 1.0.0"));
        dialog.findViewById(AppDriver.id("textViewUpdate")).performClick();
        // The update button's click shows up as the next activity started on the application
        // shadow, whose data must be the market details URI for this package.
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + dialog.getContext().getPackageName(), market.getDataString());
    }

    @Test
    public void aCurrentAppSeesTheServersDialogWithItsImageTextAndButton() throws Exception {
        // With the installed version left as is, the dialog shown is the server's UniteAppDialog
        // rather than the update dialog.
        Dialog dialog = startAndTakeDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof UniteAppDialog);
        AppDriver.screenshot(dialog.getWindow().getDecorView(), new File("target/screens/home_server_dialog.png"));
        // Comparing the whole list as a string pins both texts, their order, and that no other
        // text shows.
        assertEquals("[Try the festival group, New templates]", AppDriver.texts(dialog.getWindow().getDecorView()).toString());
        // root is the first child of the content frame, the dialog's own layout; child 0 must be
        // the image and child 2 the closing button, so reordering that layout breaks these
        // indexes.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // A positive intrinsic width shows that an image was actually loaded into the view, not
        // left empty.
        assertTrue(((ImageView) root.getChildAt(0)).getDrawable().getIntrinsicWidth() > 0);
        root.getChildAt(2).performClick();
        assertFalse(dialog.isShowing());
    }
    @Test
    public void aNewUserSeesTheRecommendedTemplateWhoseUseButtonOpensItsPreview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A firstInstallTime of now makes the app look freshly installed, the new-user case in
        // which the recommended template pops up.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis();
        Activity home = AppDriver.startToHome();
        AppDriver.idle(3000);
        // The recommendation is a PopupWindow, not a Dialog, so it is taken from the application
        // shadow's latest popup window.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(String.valueOf(pop), pop instanceof RecommendPopupWindow && pop.isShowing());
        assertTrue(AppDriver.texts(pop.getContentView()).containsAll(List.of("Made for you", "A template new users love")));
        pop.getContentView().findViewById(AppDriver.id("btn_use")).performClick();
        Intent wheel = AppDriver.nextStarted(home, 1000);
        assertEquals(TemplateWheelActivity.class.getName(), wheel.getComponent().getClassName());
        // The use button also fills TemplateWheelHelper's template list; its first entry must
        // carry the recommended template's ttid.
        assertEquals("0x0600000000100001", TemplateWheelHelper.Companion.getTemplateList().get(0).getTtid());
    }

    /**
     * The server lists a recommend item first, with a higher id and no extendInfo; its downloaded
     * dialog still shows. The server's own dialog was seen before.
     */
    @Test
    public void theDownloadedDialogShowsWhenARecommendItemComesFirst() throws Exception {
        // A show count of 1 marks the server's own dialog as seen, so the items posted below
        // decide what shows.
        PreferenceUtils.putInt(RuntimeEnvironment.getApplication(), "SP_UNITE_DIALOG_SHOW_COUNT1", 1);
        AppDriver.startToHome();
        AppDriver.idle(3000);
        // Gson's fromJson on a String reads leniently, which accepts the unquoted names and single
        // quotes here; the first item has no extendInfo, the second has title Open, detail A
        // second pick, an image on the test backend and displayCount 1.
        List<AppDialogResponse.Item> pops = new Gson().fromJson("[{configId:9,vcmConfigId:109,modelCode:'750',"
                + "eventContent:'{}',expireTime:4102444800000},{configId:3,vcmConfigId:103,modelCode:'62001',"
                + "configTitle:'Open',configDetail:'A second pick',configUrl:'" + TestApp.backendUrl() + "/files/300001.png',"
                + "extendInfo:'{\"displayCount\":1}',expireTime:4102444800000}]",
                new TypeToken<List<AppDialogResponse.Item>>() { }.getType());
        // The event reaches the home page that startToHome registered; the reset in newProcess
        // leaves it as the only HomeDialogModel listening.
        EventBus.getDefault().post(OnPopWindowEvent.newInstance(pops));
        AppDriver.idle(3000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof UniteAppDialog && dialog.isShowing());
        // The detail text comes before the title in the dialog's layout.
        assertEquals("[A second pick, Open]", AppDriver.texts(dialog.getWindow().getDecorView()).toString());
    }

    /** Nothing in the program shows it yet: the dialog service that home registers is asked directly. */
    @Test
    public void theNoNetworkDialogOffersSettingsWhenTheNetworkIsOffAndRetryWhenItIsBad() throws Exception {
        Activity home = AppDriver.startToHome();
        IDialogService dialogs = ModuleServiceMgr.getService(IDialogService.class);
        // A one-element array lets the anonymous callback count confirmations, since a captured
        // local must be effectively final.
        int[] confirmed = {0};
        IDialogService.DialogCallback callback = new IDialogService.DialogCallback() {
            @Override public void onShow(Dialog dialog) { }
            @Override public void onDismiss(android.content.DialogInterface dialog) { }
            @Override public void onConfirm() { confirmed[0]++; }
        };
        // true asks for the network-off case, whose only text is the Settings button.
        dialogs.showNoNetworkDialog(home, true, callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof NoNetworkDialog && dialog.isShowing());
        assertEquals("[Settings]", AppDriver.texts(dialog.getWindow().getDecorView()).toString());
        // The second call, with false, is checked on the same dialog object, so the showing dialog
        // must switch its button to Retry.
        dialogs.showNoNetworkDialog(home, false, callback);
        assertEquals("[Retry]", AppDriver.texts(dialog.getWindow().getDecorView()).toString());
        // One click must call onConfirm exactly once and dismiss the dialog.
        dialog.findViewById(AppDriver.id("button")).performClick();
        assertEquals(1, confirmed[0]);
        assertFalse(dialog.isShowing());
    }
}
