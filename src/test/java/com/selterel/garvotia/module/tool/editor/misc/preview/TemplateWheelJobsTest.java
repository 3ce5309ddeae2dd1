package com.selterel.garvotia.module.tool.editor.misc.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.privatra.status.video.edit.AppDriver;
import com.selterel.garvotia.module.tool.editor.misc.room.TemplateDatabase;

import core.lite.module.creation.tool.editor.misc.wheel.TemplateWheelHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The template preview wheel, opened on templates that the back-end stand-in serves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateWheelJobsTest {

    /** Fetches templates by code through the app's template service, as the banner open does. */
    static List<VidTemplate> fetch(String... codes) throws InterruptedException {
        List<VidTemplate> list = new ArrayList<>();
        for (String code : codes) {
            ModuleServiceMgr.getService(ITemplateService2.class).getVidTemplateAsync(code, "1", "7",
                    new RetrofitCallback<VidTemplate>() {
                        @Override
                        public void onSuccess(VidTemplate template) {
                            list.add(template);
                        }
                    });
            for (int t = 0; t < 100 && list.size() < codes.length; t++) {
                AppDriver.idle(100);
            }
        }
        return list;
    }

    /** Opens the wheel as IEditorService.startTemplateWheel does. */
    static Activity openWheel(Activity home, List<VidTemplate> list, int position) throws Exception {
        TemplateWheelHelper.Companion.setTemplateList(list);
        Intent intent = new Intent(home, TemplateWheelActivity.class);
        intent.putExtra("ARG_POSITION", position);
        intent.putExtra("ARG_TAG_FROM", "home");
        Activity wheel = AppDriver.launch(intent);
        AppDriver.idle(1000);
        return wheel;
    }

    @Test
    public void wheelShowsTheTappedTemplateAndALikeIsStored() throws Exception {
        Activity home = AppDriver.startToHome();
        List<VidTemplate> list = fetch("0x0600000000100001", "0x0600000000100002");
        assertEquals(2, list.size());
        Activity wheel = openWheel(home, list, 1);

        List<String> texts = AppDriver.texts(wheel.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(list.get(1).getTitle()));
        AppDriver.screenshot(wheel.getWindow().getDecorView(), new File("target/screens/preview.png"));

        wheel.findViewById(AppDriver.id("iv_like")).performClick();
        AppDriver.idle(1500);
        try (Cursor c = TemplateDatabase.Companion.getInstance().getOpenHelper().getReadableDatabase()
                .query("SELECT ttid FROM TemplateLike")) {
            assertTrue(c.moveToFirst());
            assertEquals(list.get(1).getTtid(), c.getString(0));
        }
    }
}
