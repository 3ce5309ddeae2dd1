package app.editor.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.privatra.status.video.edit.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import commonutils.storage.AppPaths;

/**
 * The dialog that hands a VVC template to the video editor app: its project file is copied to the
 * shared folder and a deep link naming it is opened.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DalriTecDialogTest {

    @Test
    public void submitOpensTheEditorLinkWithTheTemplatesFile() throws Exception {
        // The remote config from the start names the editor app's link domain for the device's country (US).
        Activity home = AppDriver.startToHome();
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0100000000500001");
        template.setTitle("Birthday");
        File source = new File(AppPaths.rootDir + AppPaths.TEMPLATE_DIR + template.getTtid() + ".vvc");
        source.getParentFile().mkdirs();
        Files.write(source.toPath(), new byte[]{7, 7});

        DalriTecDialog dialog = new DalriTecDialog(home, "Edit this template in the video editor", "Love", template);
        dialog.show();
        AppDriver.idle(500);
        AppDriver.screenshot(dialog.getWindow().getDecorView(), new File("target/screens/goto_cut_edit.png"));
        dialog.findViewById(AppDriver.id("tv_submit")).performClick();
        Intent link = AppDriver.nextStarted(home, 3000);

        File target = new File(AppPaths.TARGET_DIR + template.getTtid() + ".vvc");
        assertTrue(target.isFile());
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        Uri uri = link.getData();
        assertEquals("api-us.videoapp.example", uri.getHost());
        assertEquals("mast2cut", uri.getQueryParameter("campaign"));
        JSONObject extra = new JSONObject(uri.getQueryParameter("extra"));
        assertEquals(500003, extra.getInt("todocode"));
        assertEquals(target.getPath(), extra.getJSONObject("todocontent").getString("url"));
    }
}
