/*
 * Runs the VVC template flows through the real activities. vvcTemplate fetches a template
 * asynchronously, copies it through a Parcel, and rewrites its identifiers and download URL. The
 * first two tests hand that template to TemplateWheelActivity through TemplateWheelHelper and
 * press Make. The full flow then picks a photo in the VVC gallery, exports from VVCEditorActivity,
 * and compares the exported bytes with the photo. The text-only test expects the editor to start
 * directly. The last test opens the editor through IEditorService and checks that the watermark
 * remains after a reward ad request that leaves it unrewarded.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.view.View;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.garvotia.mast.studio.UltimateActivity;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.privatra.dorritro.library.commonutils.FileUtils;
import com.privatra.status.video.edit.AppDriver;
import com.selterel.dorritro.GalleryForVvcActivity;
import com.selterel.library.gallery.bean.Media;
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelActivity;
import core.lite.module.creation.tool.editor.misc.wheel.TemplateWheelHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import export.ExportUtils;

/**
 * The VVC template editor: Make on the preview downloads the template's .vvc, TemplateOpener
 * installs it (IVvcEditorService, project kept by ProjectManager) and opens the VVC gallery; the
 * editor opens as that gallery opens it with the picked photo, and Export makes the video on the
 * share page through the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class VvcEditorJobsTest {

    /**
     * Writes the same solid-colour 90 by 160 PNG as the matting test but returns the File, so the
     * test can later compare its bytes with the exported video.
     */
    private static File png(File dir, String name, int color) throws Exception {
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The stand-in's VVC template (a copy: the service keeps the fetched one): a project of one clip. */
    private static VidTemplate vvcTemplate() throws Exception {
        // The callback may run after getVidTemplateAsync returns, so the result goes into a list
        // that the loop below polls.
        List<VidTemplate> list = new ArrayList<>();
        ModuleServiceMgr.getService(ITemplateService2.class).getVidTemplateAsync("0x0600000000100001", "1", "7",
                new RetrofitCallback<VidTemplate>() {
                    @Override
                    public void onSuccess(VidTemplate template) {
                        list.add(template);
                    }
                });
        // Idles in 100 ms steps for at most 100 rounds. If no template has arrived by then,
        // list.get(0) below throws IndexOutOfBoundsException.
        for (int t = 0; t < 100 && list.isEmpty(); t++) {
            AppDriver.idle(100);
        }
        // setDataPosition(0) rewinds the parcel so createFromParcel reads from the start. recycle
        // runs only after the new object is built.
        Parcel parcel = Parcel.obtain();
        list.get(0).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        VidTemplate template = VidTemplate.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The string ttid, the template code and the long ttid are set to the same value, so
        // lookups by any of them agree.
        template.setTtid("0x0400000000400001");
        template.setTemplateCode("0x0400000000400001");
        template.setTtidLong(0x0400000000400001L);
        // Subtype and the URL suffix are changed together with the ids, so the template is handled
        // as a .vvc download.
        template.setSubtype("404");
        // Only the file part of the URL changes: a URL ending in 100001.zip ends in 400001.vvc
        // afterwards. If the fetched URL lacks that text, replace leaves it unchanged.
        template.setDownurl(template.getDownurl().replace("100001.zip", "400001.vvc"));
        return template;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editAndExportAVvcTemplate() throws Exception {
        Activity home = AppDriver.startToHome();
        VidTemplate template = vvcTemplate();
        // The list is set before the wheel launches, so the wheel shows just this template.
        TemplateWheelHelper.Companion.setTemplateList(Collections.singletonList(template));
        Intent wheelIntent = new Intent(home, TemplateWheelActivity.class).putExtra("ARG_TAG_FROM", "home");
        Activity wheel = AppDriver.launch(wheelIntent);
        AppDriver.idle(1000);
        wheel.findViewById(AppDriver.id("btn_make")).performClick();
        // download, install through TemplateOpener, then the VVC gallery for the project's one clip
        Intent gallery = AppDriver.nextStarted(wheel, 15000);
        assertEquals(GalleryForVvcActivity.class.getName(), gallery.getComponent().getClassName());
        // A value of 1 matches the project's single clip. The default of 0 would mean the extra
        // was absent.
        assertEquals(1, gallery.getIntExtra("max_select_number", 0));

        GalleryForVvcActivity picker = (GalleryForVvcActivity) AppDriver.launch(gallery);
        File photo = png(home.getCacheDir(), "red.png", Color.RED);
        // Calls the picker's selection callback directly instead of tapping through the gallery;
        // the Media carries the red PNG's path.
        picker.onMediasSelected(Collections.singletonList(new Media(1, "red.png", photo.getPath(), 1)));
        Activity editor = AppDriver.launch(AppDriver.nextStarted(picker, 2000));
        assertTrue(editor instanceof VVCEditorActivity);
        AppDriver.idle(500);
        AppDriver.screenshot(editor.getWindow().getDecorView(), new File("target/screens/vvc-editor.png"));

        editor.findViewById(AppDriver.id("btn_export")).performClick();
        Activity page = AppDriver.launch(AppDriver.nextStarted(editor, 2000));
        assertTrue(page instanceof UltimateActivity);
        File video = null;
        // Polls every 100 ms, up to 100 times, for an export whose name starts with VID_vvc. The
        // null check covers listFiles returning null for a missing directory.
        for (int t = 0; t < 100 && video == null; t++) {
            AppDriver.idle(100);
            File[] made = new File(ExportUtils.getExportDir()).listFiles((d, n) -> n.startsWith("VID_vvc"));
            video = made == null || made.length == 0 ? null : made[0];
        }
        assertNotNull(video);
        // the engine stand-in writes the project's clip, which now is the picked photo
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(video.toPath()));
        AppDriver.idle(500);
        // The extra idle gives the page time to show its share view after the file appears.
        assertEquals(View.VISIBLE, page.findViewById(AppDriver.id("share_view_ultimate")).getVisibility());
    }

    /** A text-only VVC template (texts, no image slot) skips the gallery: the editor gets the default image. */
    @Test
    public void textOnlyVvcTemplateOpensTheEditorWithTheDefaultImage() throws Exception {
        Activity home = AppDriver.startToHome();
        VidTemplate template = vvcTemplate();
        // Zero image slots and a txtContentList in the extend JSON make the template text-only.
        template.setTemplateImgLength(0);
        template.setTemplateExtend("{\"txtContentList\":[\"Happy birthday\"]}");
        TemplateWheelHelper.Companion.setTemplateList(Collections.singletonList(template));
        Activity wheel = AppDriver.launch(new Intent(home, TemplateWheelActivity.class).putExtra("ARG_TAG_FROM", "home"));
        AppDriver.idle(1000);
        wheel.findViewById(AppDriver.id("btn_make")).performClick();

        Intent editor = AppDriver.nextStarted(wheel, 15000);
        assertEquals(VVCEditorActivity.class.getName(), editor.getComponent().getClassName());
        // With no gallery step, the medias extra holds exactly one path: default_image.png in the
        // FileUtils default directory.
        assertEquals(Collections.singletonList(FileUtils.getDefaultDirectory() + File.separator + "default_image.png"),
                editor.getStringArrayListExtra("medias"));
    }

    @Test
    public void freeUsersVvcEditorKeepsTheWatermarkThatAnUnfilledAdLeaves() throws Exception {
        Activity home = AppDriver.startToHome();
        // Only the ttid is set on this template before it is passed to openVvcTemplateEditor.
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0400000000400001");
        ModuleServiceMgr.getService(IEditorService.class).openVvcTemplateEditor(home, template, "1", "Birthday",
                new ArrayList<>(), "home");
        VVCEditorActivity editor = (VVCEditorActivity) AppDriver.launch(AppDriver.nextStarted(home, 2000));
        AppDriver.idle(500);
        View watermark = editor.findViewById(AppDriver.id("viewWatermark"));
        // The watermark must be showing at the start for the tap below to count.
        assertEquals(View.VISIBLE, watermark.getVisibility());
        // The tap asks for a reward ad.
        watermark.performClick();
        AppDriver.idle(1000);
        // the reward ad was asked (its loading shows) and the ad stand-in fills nothing: the watermark stays
        assertNotNull(editor.getSupportFragmentManager().findFragmentByTag(editor.toString()));
        assertEquals(View.VISIBLE, watermark.getVisibility());
        // isRewarded stays false, which is why the watermark is still visible.
        assertFalse(editor.templateVVCEditorFragment.watermarkHelper.isRewarded());
    }
}
