/*
 * Drives the creator page end to end: the app starts at home, storage permission is granted, and
 * the user-center route is opened for one creator. The page is then launched from the intent home
 * started, and its texts, platform row and template grid are checked. Clicking the second card
 * must ask for the wheel preview at that position, and back must finish the page. Each step uses
 * the activity or intent the step before it produced, so the order cannot change.
 */
package com.selterel.garvotia.module.tool.editor.misc.ucenter;

import core.lite.module.creation.tool.editor.misc.wheel.TemplateWheelHelper;
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelActivity;
import app.base.core.permission.XYPermissionConstant;
import android.content.Intent;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privatra.status.video.edit.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import app.apk.AppRouter;

/**
 * The creator page, from the start: home opens the route http://tool/UCenterFragment through
 * AppRouter.openUserCenter, and the page fills itself from the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreatorJobsTest {

    @Test
    public void creatorPageShowsTheCreatorsInfoAndTemplatesACardOpensItsPreviewAndBackWithNoAdLeaves() throws Exception {
        Activity home = AppDriver.startToHome();
        // Granted on the application before the route is opened, so the permission is already in
        // place when the page starts.
        shadowOf(home.getApplication()).grantPermissions(XYPermissionConstant.EXTERNAL_STRORAGE);
        // Only the id and the nickname come with the route; the rest is the server's.
        AppRouter.openUserCenter(home, "c1", "Studio", "", "");
        // nextStarted waits up to 1000 ms for the intent home started, and launch builds the page
        // from it; the 3000 ms idle lets queued work fill the page before it is inspected.
        Activity page = AppDriver.launch(AppDriver.nextStarted(home, 1000));
        AppDriver.idle(3000);
        View root = page.getWindow().getDecorView();
        AppDriver.print("creator page", root);

        List<String> texts = AppDriver.texts(root);
        assertTrue(texts.contains("Studio"));
        assertTrue(texts.contains("Templates for every day"));
        assertTrue(texts.contains("Rose Hearts"));
        assertEquals(View.VISIBLE, root.findViewById(AppDriver.id("layoutPlatform")).getVisibility());
        RecyclerView grid = root.findViewById(AppDriver.id("recyclerTemplates"));
        // Counts adapter items rather than laid-out rows, so the check holds however much of the
        // grid fits the window.
        assertEquals(27, grid.getAdapter().getItemCount());
        AppDriver.screenshot(root, new File("target/screens/creator.png"));

        // The view holder is non-null only if position 1 has been laid out; the click must start
        // the wheel with ARG_POSITION 1.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent wheel = AppDriver.nextStarted(page, 1000);
        assertEquals(TemplateWheelActivity.class.getName(), wheel.getComponent().getClassName());
        assertEquals(1, wheel.getIntExtra("ARG_POSITION", -1));
        // The title is read from TemplateWheelHelper's shared list at the index the intent
        // carries, tying the clicked card to the entry found there.
        assertEquals("Sunset Duo", TemplateWheelHelper.Companion.getTemplateList().get(1).getTitle());

        // The creator-back interstitial has no fill, so back is not held.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
