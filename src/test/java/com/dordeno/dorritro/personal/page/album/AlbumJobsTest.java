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

    private static File file(Activity context, String name, int color) throws Exception {
        File file = new File(context.getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Stores a video as export does; a cloud one without a file is still being made. */
    private static void store(TemplateDbManager db, String title, String subtype, int makeFlag, File video,
                              File thumb, long makeTime) {
        TemplateEntity entity = new TemplateEntity();
        entity.setTemplateId(title.toLowerCase());
        entity.setTemplateTitle(title);
        entity.setSubtype(subtype);
        entity.setMakeFlag(makeFlag);
        entity.setVideoPath(video == null ? null : video.getPath());
        entity.setVideoNoWaterMarkPath(video == null ? null : video.getPath());
        entity.setThumbPath(thumb.getPath());
        entity.setMakeTime(makeTime);
        db.insertOrReplace(entity);
    }

    private static Activity openAlbum(Activity home) throws Exception {
        // The home drawer's my-videos row.
        home.findViewById(AppDriver.id("fl_set")).performClick();
        home.findViewById(AppDriver.id("btn_view")).performClick();
        Activity album = AppDriver.launch(AppDriver.nextStarted(home, 1000));
        AppDriver.idle(1500);
        return album;
    }

    @Test
    public void albumListsTheStoredVideosWithTheirStates() throws Exception {
        Activity home = AppDriver.startToHome();
        TemplateDbManager db = new TemplateDbManager();
        db.queryAll().forEach(db::delete);
        Activity album = openAlbum(home);
        View root = album.getWindow().getDecorView();
        assertTrue(AppDriver.texts(root).containsAll(List.of("My Album", "No videos yet")));
        assertTrue(root.findViewById(AppDriver.id("ll_empty_view")).isShown());
        album.finish();

        store(db, "Birthday", "0", 0, file(home, "birthday.mp4", Color.BLUE), file(home, "birthday.png", Color.BLUE),
                1_700_000_000_000L);
        store(db, "Cartoon", String.valueOf(TemplateListType.CloudTemplate.subtcid), 1, null,
                file(home, "cartoon.png", Color.MAGENTA), 1_700_000_100_000L);
        album = openAlbum(home);
        root = album.getWindow().getDecorView();
        AppDriver.print("album", root);
        assertTrue(AppDriver.texts(root).contains("My Video (2)"));
        assertTrue(AppDriver.texts(root).contains("Exported"));
        assertTrue(AppDriver.texts(root).contains("Exporting..."));
        assertEquals(2, ((RecyclerView) root.findViewById(AppDriver.id("rv_album_list"))).getAdapter().getItemCount());
        AppDriver.screenshot(root, new File("target/screens/album.png"));
    }

    @Test
    public void aFailedVideoShowsWhyAndDeleteAsksThenRemovesTheRecordAndTheFile() throws Exception {
        Activity home = AppDriver.startToHome();
        TemplateDbManager db = new TemplateDbManager();
        db.queryAll().forEach(db::delete);
        File video = file(home, "party.mp4", Color.GREEN);
        store(db, "Party", "0", 0, video, file(home, "party.png", Color.GREEN), 1_700_000_000_000L);
        TemplateEntity failed = new TemplateEntity();
        failed.setTemplateTitle("Selfie");
        failed.setSubtype(String.valueOf(TemplateListType.CloudTemplate.subtcid));
        failed.setMakeFlag(2);
        failed.setFailType(1);
        failed.setFailMsg("No face in the photo");
        failed.setThumbPath(file(home, "selfie.png", Color.RED).getPath());
        db.insertOrReplace(failed);
        Activity album = openAlbum(home);
        RecyclerView list = album.findViewById(AppDriver.id("rv_album_list"));
        list.getChildAt(1).findViewById(AppDriver.id("iv_album_video_thumb")).performClick();
        AppDriver.idle(500);
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("No face in the photo"));
        ShadowDialog.getLatestDialog().dismiss();

        list.getChildAt(0).findViewById(AppDriver.id("iv_album_delete")).performClick();
        AppDriver.idle(500);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(ask.getWindow().getDecorView()).contains("Delete video"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(500);

        assertEquals(1, db.queryAll().size());
        assertFalse(video.exists());
        assertTrue(AppDriver.texts(album.getWindow().getDecorView()).contains("My Video (1)"));
    }

    @Test
    public void aTapPlaysTheVideoFullScreenAndASwipeGoesToTheNext() throws Exception {
        Activity home = AppDriver.startToHome();
        TemplateDbManager db = new TemplateDbManager();
        db.queryAll().forEach(db::delete);
        store(db, "Beach", "0", 0, file(home, "beach.mp4", Color.CYAN), file(home, "beach.png", Color.CYAN),
                1_700_000_000_000L);
        store(db, "Snow", "0", 0, file(home, "snow.mp4", Color.WHITE), file(home, "snow.png", Color.LTGRAY),
                1_700_000_100_000L);
        Activity album = openAlbum(home);
        RecyclerView list = album.findViewById(AppDriver.id("rv_album_list"));
        list.getChildAt(0).findViewById(AppDriver.id("iv_album_video_thumb")).performClick();
        Activity player = AppDriver.launch(AppDriver.nextStarted(album, 1000));
        AppDriver.idle(1000);

        RecyclerView pages = player.findViewById(AppDriver.id("rv_template_video_list"));
        LinearLayoutManager pager = (LinearLayoutManager) pages.getLayoutManager();
        assertEquals(2, pages.getAdapter().getItemCount());
        assertEquals(0, pager.findFirstCompletelyVisibleItemPosition());
        assertTrue(AppDriver.texts(player.getWindow().getDecorView()).contains("Create the same"));
        AppDriver.screenshot(player.getWindow().getDecorView(), new File("target/screens/album_player.png"));
        SimpleExoPlayer exo = ReflectionHelpers.getField(
                ((FragmentActivity) player).getSupportFragmentManager().getFragments().get(0), "player");
        assertTrue(exo.getCurrentMediaItem().localConfiguration.uri.getPath().endsWith("beach.mp4"));
        pages.smoothScrollToPosition(1);
        AppDriver.idle(1500);
        assertEquals(1, pager.findFirstCompletelyVisibleItemPosition());
        assertTrue(exo.getCurrentMediaItem().localConfiguration.uri.getPath().endsWith("snow.mp4"));
    }

    @Test
    public void createTheSameOpensThatTemplatesPreview() throws Exception {
        Activity home = AppDriver.startToHome();
        TemplateDbManager db = new TemplateDbManager();
        db.queryAll().forEach(db::delete);
        store(db, "0x0600000000100002", "7", 0, file(home, "duo.mp4", Color.CYAN), file(home, "duo.png", Color.CYAN),
                1_700_000_000_000L);
        Activity album = openAlbum(home);
        RecyclerView list = album.findViewById(AppDriver.id("rv_album_list"));
        list.getChildAt(0).findViewById(AppDriver.id("iv_album_video_thumb")).performClick();
        Activity player = AppDriver.launch(AppDriver.nextStarted(album, 1000));
        AppDriver.idle(1000);
        player.findViewById(AppDriver.id("btn_create_the_same")).performClick();
        Intent wheel = AppDriver.nextStarted(player, 5000);
        assertEquals(TemplateWheelActivity.class.getName(), wheel.getComponent().getClassName());
        assertEquals("Sunset Duo", TemplateWheelHelper.Companion.getTemplateList().get(0).getTitle());
    }

    @Test
    public void reselectOfAFailedVideoDeletesItAndOpensTheGalleryForItsTemplate() throws Exception {
        Activity home = AppDriver.startToHome();
        TemplateDbManager db = new TemplateDbManager();
        db.queryAll().forEach(db::delete);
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
        list.getChildAt(0).findViewById(AppDriver.id("iv_album_video_thumb")).performClick();
        AppDriver.idle(500);
        ShadowDialog.getLatestDialog().findViewById(AppDriver.id("btn_reselect_photo")).performClick();
        Intent gallery = AppDriver.nextStarted(album, 5000);
        assertEquals("com.selterel.dorritro.GalleryTemplateActivity", gallery.getComponent().getClassName());
        assertEquals(0, db.queryAll().size());
    }
}
