/*
 * Checks in Robolectric that RouterRegistry.init wires up both service lookup and routing:
 * afterwards ModuleServiceMgr returns LanguageServiceImpl for ILanguageService, and FineRouter
 * opens the feedback route as FragmentFeedback hosted in SimpleFragmentActivity. Each test calls
 * init itself before using the registry.
 */
package com.dordeno.dorritro.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.dorritro.base.R;
import com.dordeno.dorritro.base.SimpleFragmentActivity;
import com.dordeno.dorritro.home.page.FragmentFeedback;
import com.dordeno.dorritro.setting.LanguageServiceImpl;
import com.lorlavia.mobile.common.service.language.ILanguageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The registry the app starts with hands out the services it lists. */
@RunWith(RobolectricTestRunner.class)
public class RouterRegistryTest {

    @Test
    public void registeredServiceResolvesToItsImplementation() {
        RouterRegistry.init(RuntimeEnvironment.getApplication());

        assertTrue(ModuleServiceMgr.getService(ILanguageService.class) instanceof LanguageServiceImpl);
    }

    @Test
    public void feedbackRouteOpensFragmentFeedbackInSimpleFragmentActivity() {
        RouterRegistry.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // The null is cast to Intent to pick the open overload that takes an Intent.
        FineRouter.open(activity, "http://home/FragmentFeedback", (Intent) null);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleFragmentActivity.class.getName(), started.getComponent().getClassName());
        // The fragment travels as its class name in the SIMPLE_FRAGMENT_NAME extra; building the
        // activity from that same intent then shows it places the fragment in R.id.container.
        assertEquals(FragmentFeedback.class.getName(), started.getStringExtra("SIMPLE_FRAGMENT_NAME"));
        SimpleFragmentActivity page = Robolectric.buildActivity(SimpleFragmentActivity.class, started).setup().get();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentFeedback);
    }
}
