package com.lorlavia.torlevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.privatra.status.video.edit.AppDriver;
import com.selterel.garvotia.module.service.pay.IModulePayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * The pay page, opened as the editor's watermark flow opens it; billing answers unpaid and no products.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayPageJobsTest {

    @Test
    public void payPageWithoutBillingShowsNoProductsAndStaysUnpaid() throws Exception {
        Activity home = AppDriver.startToHome();
        IModulePayService payService = ModuleServiceMgr.getService(IModulePayService.class);
        payService.startPayActivity(home, "remove_logo");
        Intent intent = AppDriver.nextStarted(home, 1000);
        assertEquals("remove_logo", intent.getStringExtra("from"));
        TorleVelActivityF page = (TorleVelActivityF) AppDriver.launch(intent);
        AppDriver.idle(1500);

        // Billing is not connected: the page says so and lists no product, so continue buys nothing.
        assertEquals("Subs connect fail", toastText());
        assertEquals(0, ((ViewGroup) page.findViewById(AppDriver.id("ll_pay_item"))).getChildCount());
        List<String> texts = AppDriver.texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Continue") && texts.contains("Restore"));
        AppDriver.screenshot(page.getWindow().getDecorView(), new File("target/screens/pay.png"));
        page.findViewById(AppDriver.id("btn_continue")).performClick();
        assertNull(page.selectedDetails);
        assertFalse(page.pendingPurchaseReturn);

        // Restore sets billing up again and finds no purchase: the user stays unpaid.
        page.findViewById(AppDriver.id("tv_restore")).performClick();
        assertEquals("Restore success", toastText());
        AppDriver.idle(3500);
        assertFalse(payService.isPro());
        assertFalse(TorleVelManager.getInstance().isQueryEnabled());

        // Close: no interstitial (the page-back config is closed), the page finishes.
        page.findViewById(AppDriver.id("btn_close")).performClick();
        assertTrue(page.isFinishing());
    }

    /** The text of the app's typed toast (a custom view). */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(AppDriver.id("pay_txt"))).getText().toString();
    }
}
