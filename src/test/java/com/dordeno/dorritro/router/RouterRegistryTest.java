package com.dordeno.dorritro.router;

import static org.junit.Assert.assertTrue;

import com.dordeno.dorritro.setting.LanguageServiceImpl;
import com.lorlavia.mobile.common.service.language.ILanguageService;

import org.junit.Test;
import org.junit.runner.RunWith;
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
}
