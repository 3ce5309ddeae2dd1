/*
 * Exercises the personal album end to end in Robolectric. Each test clears the template database
 * after home starts, writes solid-colour PNG files to stand in for videos and thumbnails, stores
 * rows the way export does, and then opens the album through the home drawer. The tests check the
 * empty state, the counts and per-row states, and deletion through a confirm dialog. They also
 * check the reason shown for a failed cloud video, and the full-screen player that pages between
 * videos and hands one on to the template preview. The database rows and the files in the app's
 * files directory are the state that the helpers and the screens under test share.
 */
package com.dordeno.dorritro.personal.page.album;

import core.lite.module.creation.tool.editor.misc.wheel.TemplateWheelHelper;
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelActivity;
import android.content.Intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.dorritro.db.entity.TemplateEntity;
import com.lorlavia.mobile.tools.service.template.TemplateListType;
import com.privatra.status.video.edit.AppDriver;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import androidx.fragment.app.FragmentActivity;
import com.google.android.exoplayer2.SimpleExoPlayer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import database.TemplateDbManager;

/**
 * My videos, from the start: the home drawer's my-videos row opens the personal page, whose
 * album lists the videos that export stored in the template database.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumJobsTest {

    /**
     * Writes a 90 by 160 bitmap filled with one colour under the given name; the content is a PNG
     * even when the name ends in .mp4.
     */
    private static File file(Activity context, String name, int color) throws Exception {
        File file = new File(context.getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Stores a video as export does; a cloud one without a file is still being made. */
    private static void store(TemplateDbManager db, String templateId, String title, String subtype, int makeFlag,
                              File video, File thumb, long makeTime) {
        TemplateEntity entity = new TemplateEntity();
        entity.setTemplateId(templateId);
        entity.setTemplateTitle(title);
        entity.setSubtype(subtype);
        entity.setMakeFlag(makeFlag);
        entity.setVideoPath(video == null ? null : video.getPath());
        // The plain and the no-watermark path point at the same file; the thumb must not be null,
        // since its path is always read.
        entity.setVideoNoWaterMarkPath(video == null ? null : video.getPath());
        entity.setThumbPath(thumb.getPath());
        entity.setMakeTime(makeTime);
        db.insertOrReplace(entity);
    }

    /** Home, with no video stored yet. */
    private static Activity home(TemplateDbManager db) throws Exception {
        Activity home = AppDriver.startToHome();
        // Rows are deleted only after home has started, so each test sees just the rows it stores
        // itself.
        db.queryAll().forEach(db::delete);
        return home;
    }

    private static Activity openAlbum(Activity home) throws Exception {
        // The home drawer's my-videos row.
        home.findViewById(AppDriver.id("fl_set")).performClick();
        // btn_view is clicked on the home activity once the drawer row is open; the intent it
        // starts is launched by AppDriver and given 1500 ms to load its list.
        home.findViewById(AppDriver.id("btn_view")).performClick();
        Activity album = AppDriver.launch(AppDriver.nextStarted(home, 1000));
        AppDriver.idle(1500);
        return album;
    }

    @Test
    public void albumListsTheStoredVideosWithTheirStates() throws Exception {
        TemplateDbManager db = new TemplateDbManager();
        Activity home = home(db);
        Activity album = openAlbum(home);
        View root = album.getWindow().getDecorView();
        // First pass, with an empty table: the album shows its empty view and text.
        assertTrue(AppDriver.texts(root).containsAll(List.of("My Album", "No videos yet")));
        assertTrue(root.findViewById(AppDriver.id("ll_empty_view")).isShown());
        // The empty album is finished so that the second openAlbum builds a fresh album that reads
        // the two new rows.
        album.finish();

        // Birthday has makeFlag 0 and a video file, cartoon has a cloud subtype, makeFlag 1 and no
        // file; together they must show both Exported and Exporting....
        store(db, "birthday", "Birthday", "0", 0, file(home, "birthday.mp4", Color.BLUE),
                file(home, "birthday.png", Color.BLUE), 1_700_000_000_000L);
        store(db, "cartoon", "Cartoon", String.valueOf(TemplateListType.CloudTemplate.subtcid), 1, null,
                file(home, "cartoon.png", Color.MAGENTA), 1_700_000_100_000L);
        album = openAlbum(home);
        root = album.getWindow().getDecorView();
        AppDriver.print("album", root);
        assertTrue(AppDriver.texts(root).contains("My Video (2)"));
        assertTrue(AppDriver.texts(root).contains("Exported"));
        assertTrue(AppDriver.texts(root).contains("Exporting..."));
        // The adapter holds one item per stored row, matching the count in My Video (2).
        assertEquals(2, ((RecyclerView) root.findViewById(AppDriver.id("rv_album_list"))).getAdapter().getItemCount());
        AppDriver.screenshot(root, new File("target/screens/album.png"));
    }

    @Test
    public void deleteAsksThenRemovesTheRecordAndTheFileAndAFailedVideoShowsWhyThenReselects() throws Exception {
        TemplateDbManager db = new TemplateDbManager();
        Activity home = home(db);
        File video = file(home, "party.mp4", Color.GREEN);
        store(db, "party", "Party", "0", 0, video, file(home, "party.png", Color.GREEN), 1_700_000_000_000L);
        // The failed row is built by hand because store sets no fail fields; it has makeFlag 2,
        // failType 1 and a fail message, and no video path.
        TemplateEntity failed = new TemplateEntity();
        failed.setTemplateId("0x0600000000100001");
        failed.setTemplateTitle("Selfie");
        failed.setSubtype(String.valueOf(TemplateListType.CloudTemplate.subtcid));
        failed.setMakeFlag(2);
        failed.setFailType(1);
        failed.setFailMsg("No face in the photo");
        failed.setThumbPath(file(home, "selfie.png", Color.RED).getPath());
        db.insertOrReplace(failed);
        Activity album = openAlbum(home);
        RecyclerView list = album.findViewById(AppDriver.id("rv_album_list"));
        // The first row is the party video, as the file check below proves.
        list.getChildAt(0).findViewById(AppDriver.id("iv_album_delete")).performClick();
        AppDriver.idle(500);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(ask.getWindow().getDecorView()).contains("Delete video"));
        // Confirming must remove the row and the video file and bring the count down to 1.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(500);
        assertEquals(1, db.queryAll().size());
        assertFalse(video.exists());
        assertTrue(AppDriver.texts(album.getWindow().getDecorView()).contains("My Video (1)"));

        // The failed cloud video left: its tap tells why, and reselect drops it for the gallery.
        list.getChildAt(0).findViewById(AppDriver.id("iv_album_video_thumb")).performClick();
        AppDriver.idle(500);
        View why = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppDriver.texts(why).contains("No face in the photo"));
        // Reselect must start the gallery activity and delete the failed row, leaving the table
        // empty.
        why.findViewById(AppDriver.id("btn_reselect_photo")).performClick();
        Intent gallery = AppDriver.nextStarted(album, 5000);
        assertEquals("com.selterel.dorritro.GalleryTemplateActivity", gallery.getComponent().getClassName());
        assertEquals(0, db.queryAll().size());
    }

    @Test
    public void aTapPlaysTheVideoFullScreenASwipeGoesToTheNextAndCreateTheSameOpensItsPreview() throws Exception {
        TemplateDbManager db = new TemplateDbManager();
        Activity home = home(db);
        store(db, "beach", "Beach", "0", 0, file(home, "beach.mp4", Color.CYAN), file(home, "beach.png", Color.CYAN),
                1_700_000_000_000L);
        // Beach is stored before duo, with the earlier makeTime; the player must open on beach,
        // the tapped first row, and page on to duo.
        store(db, "0x0600000000100002", "Sunset Duo", "7", 0, file(home, "duo.mp4", Color.WHITE),
                file(home, "duo.png", Color.LTGRAY), 1_700_000_100_000L);
        Activity album = openAlbum(home);
        RecyclerView list = album.findViewById(AppDriver.id("rv_album_list"));
        list.getChildAt(0).findViewById(AppDriver.id("iv_album_video_thumb")).performClick();
        Activity player = AppDriver.launch(AppDriver.nextStarted(album, 1000));
        AppDriver.idle(1000);

        // The player pages through a RecyclerView with a LinearLayoutManager, so the first
        // completely visible position is the current page.
        RecyclerView pages = player.findViewById(AppDriver.id("rv_template_video_list"));
        LinearLayoutManager pager = (LinearLayoutManager) pages.getLayoutManager();
        assertEquals(2, pages.getAdapter().getItemCount());
        assertEquals(0, pager.findFirstCompletelyVisibleItemPosition());
        assertTrue(AppDriver.texts(player.getWindow().getDecorView()).contains("Create the same"));
        AppDriver.screenshot(player.getWindow().getDecorView(), new File("target/screens/album_player.png"));
        // The ExoPlayer is read by reflection from the private player field of the first fragment,
        // to check which file it has loaded.
        SimpleExoPlayer exo = ReflectionHelpers.getField(
                ((FragmentActivity) player).getSupportFragmentManager().getFragments().get(0), "player");
        assertTrue(exo.getCurrentMediaItem().localConfiguration.uri.getPath().endsWith("beach.mp4"));
        // Scrolling to position 1 must also switch that same player to duo.mp4 within the 1500 ms
        // idle.
        pages.smoothScrollToPosition(1);
        AppDriver.idle(1500);
        assertEquals(1, pager.findFirstCompletelyVisibleItemPosition());
        assertTrue(exo.getCurrentMediaItem().localConfiguration.uri.getPath().endsWith("duo.mp4"));

        // Create the same on duo's page must open the template wheel with Sunset Duo as the first
        // entry in TemplateWheelHelper's list.
        pages.findViewHolderForAdapterPosition(1).itemView.findViewById(AppDriver.id("btn_create_the_same")).performClick();
        Intent wheel = AppDriver.nextStarted(player, 5000);
        assertEquals(TemplateWheelActivity.class.getName(), wheel.getComponent().getClassName());
        assertEquals("Sunset Duo", TemplateWheelHelper.Companion.getTemplateList().get(0).getTitle());
    }
}
