/*
 * Points every base URL of the app at the test backend before the app starts, then checks the FAQ
 * data two ways. One is FaqDataCenter's list, whose first item is a section of questions. The
 * other is FaqPlugin answering a "getFaqData" web page event.
 */
package com.dordeno.moblie.component.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dordeno.moblie.component.feedback.faq.FaqDataCenter;
import com.dordeno.moblie.component.feedback.faq.FaqSectionItem;
import com.dordeno.moblie.component.feedback.plugin.hybrid.FaqPlugin;
import com.vivavideo.mobile.h5api.api.H5Event;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.privatra.status.video.edit.TestApp;

import java.util.List;

/** The FAQ: its list comes from the back-end stand-in, and the FAQ web page's plugin answers with an entry of it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FaqJobsTest.ServerSwitchedApp.class)
public class FaqJobsTest {

    /** The app after the debug server switch pointed its hosts (the work-order host too) at the back-end stand-in. */
    public static class ServerSwitchedApp extends TestApp {
        /**
         * Writes the mock base URL map into preferences from TestApp's hook, so it is stored
         * before the app starts.
         */
        @Override
        protected void beforeAppStart() {
            String url = TestApp.backendUrl();
            // The value is a map with unquoted keys and single-quoted values, and all four host
            // keys get the same URL.
            com.privatra.dorritro.library.commonutils.PreferenceUtils.putString(this, "VIDBOX_MOCK_BASE_URLS",
                    "{BASE_URL:'" + url + "',T_BASE_URL:'" + url + "',S_BASE_URL:'" + url + "',M_BASE_URL:'" + url + "'}");
        }
    }

    @Test
    public void theFaqListComesFromTheBackendAndThePagesPluginAnswersWithTheAskedEntry() throws Exception {
        // blockingGet holds the test until the fetch gives its list.
        List<MultiItemEntity> list = FaqDataCenter.Companion.getInstance().fetchFaqList(RuntimeEnvironment.getApplication()).blockingGet();
        FaqSectionItem questions = (FaqSectionItem) list.get(0);
        assertEquals("How do I export a video?", questions.getSubItem(0).getTitle());
        // The first question of the first section must be marked as first.
        assertTrue(questions.getSubItem(0).isFirst());

        H5Event ask = new H5Event("getFaqData", new JSONObject().put("configId", "502"), null);
        // handleEvent must report the event as handled. The answer is left on the event's result,
        // whose "data" string must hold the asked entry, and the whole result is the failure
        // message.
        assertTrue(new FaqPlugin().handleEvent(ask));
        assertTrue(ask.getResult().toString(), ask.getResult().getString("data").contains("How do I change the music?"));
    }
}
