/*
 * Drives export from the editors under Robolectric. Each test builds a one-photo slideshow project
 * from a red PNG and opens an editor on it, either LocalMastActivity by its own intent or
 * EditorActivity through IEditorService. It then taps export and polls the editor view model's
 * export state until that state leaves Start. The photo field is shared: makeProject sets it, and
 * tests later compare it with the exported video or delete it, so makeProject must run before
 * photo is read. ClickUtils keeps a static last-click time, and it is reset before every test.
 */
package com.selterel.mobile.engineapi.export;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import androidx.fragment.app.FragmentActivity;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.selterel.garvotia.module.tool.editor.misc.ui.EditorActivity;
import app.engine.core.api.project.WatermarkUtils;
import java.util.HashSet;
import static org.junit.Assert.assertNotNull;
import android.content.Context;
import android.telephony.TelephonyManager;
import static org.robolectric.Shadows.shadowOf;
import android.view.ViewGroup;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.selterel.garvotia.module.tool.editor.misc.dialog.ExportChooseDialog;
import org.robolectric.shadows.ShadowDialog;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import com.garvotia.mast.export.VideoExportViewModel;
import com.dordeno.mobile.cloud.template.page.CloudTemplatePreviewActivity;
import android.text.Editable;
import android.text.TextWatcher;
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams;
import com.lorlavia.mobile.tools.service.MaterialInfo;

import com.dordeno.dorritro.model.TemplateAlbumVideoModel;
import com.dordeno.dorritro.video.viewmodel.TemplateVideoViewModel;
import com.garvotia.mast.studio.UltimateActivity;
import com.lorlavia.mobile.tools.service.mast.ClipEngineModel;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.privatra.status.video.edit.AppDriver;
import com.selterel.garvotia.module.tool.editor.misc.ui.LocalMastActivity;
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.ExportState;
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.ExportStateData;

import org.junit.Before;
import org.junit.Test;
import java.lang.reflect.Field;
import com.privatra.dorritro.library.commonutils.ClickUtils;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.editor.slideshow.ProjectMakingAssistant;
import engine.AppEngineSession;
import export.ExportUtils;

/**
 * Export from the editor: the gallery's photo becomes a project, the local mast editor opens on
 * it as EditorServiceImpl opens it, and its export button runs the export through
 * IEditorExportService and the engine; an engine error ends in the editor's Fail state.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportJobsTest {

    /**
     * Holds the PNG written by the latest makeProject call. exportWritesTheProjectsVideo compares
     * the exported bytes with it, and engineErrorFailsTheExport deletes it to make the engine
     * fail.
     */
    private File photo;

    /** A new process starts with no earlier tap, whatever the test before did. */
    @Before
    public void forgetEarlierTaps() throws Exception {
        // setLong(null, ...) works only because the field is static, and a static value set by an
        // earlier test in the same JVM would otherwise carry over into this one.
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    /** The gallery's photo made into the project, as IEditorService.initProject does. */
    private VidTemplate makeProject(Activity home, ArrayList<String> photos) throws Exception {
        // The file has a fixed name in the home activity's cache dir, so a second makeProject call
        // in one test overwrites the same file.
        photo = new File(home.getCacheDir(), "photo.png");
        // The bitmap is 90x160 and filled red. It is saved as PNG, where the quality argument 100
        // has no effect because PNG is lossless.
        Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // One path goes to two places: into photos, which callers pass on as the gallery's result,
        // and into the project's single ClipEngineModel.
        photos.add(photo.getPath());
        ClipEngineModel clip = new ClipEngineModel();
        clip.path = photo.getPath();
        ArrayList<ClipEngineModel> clips = new ArrayList<>();
        clips.add(clip);
        // Only the ttid is set on this template. The same object is returned so callers can put it
        // in an editor intent or hand it to IEditorService.
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0100000000500001");
        ProjectMakingAssistant.getInstance().initSlideShowProject(clips, new ArrayList<>(), template);
        return template;
    }

    /**
     * Builds the editor's intent by hand: editor type TemplateMast, the template under
     * ARG_TEMPLATE, and the gallery result keyed by GalleryOutParams' class name.
     */
    private LocalMastActivity openEditor() throws Exception {
        Activity home = AppDriver.startToHome();
        ArrayList<String> photos = new ArrayList<>();
        VidTemplate template = makeProject(home, photos);
        Intent intent = new Intent(home, LocalMastActivity.class);
        intent.putExtra(EditorType.class.getName(), EditorType.TemplateMast);
        intent.putExtra("ARG_TEMPLATE", template);
        intent.putExtra(GalleryOutParams.class.getName(), new GalleryOutParams(photos, true, false));
        LocalMastActivity editor = (LocalMastActivity) AppDriver.launch(intent);
        // The fixed idle after launch lets the editor finish setting up before callers look up and
        // tap its views.
        AppDriver.idle(1000);
        return editor;
    }

    /** Taps export: the resolution chooser opens on the editor. */
    private static ExportChooseDialog openChooser(FragmentActivity editor) throws Exception {
        editor.findViewById(AppDriver.id("btn_export")).performClick();
        AppDriver.idle(500);
        // The chooser is found by type among the editor's fragments. If the tap did not show it,
        // orElseThrow fails the test with NoSuchElementException.
        return (ExportChooseDialog) editor.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ExportChooseDialog).findFirst().orElseThrow();
    }

    private static View row(ExportChooseDialog chooser, int position) {
        // The row is the RecyclerView's child at that index, so the position means the row as laid
        // out: 0 is the 720p row and 1 is the 480p row, as exportWritesTheProjectsVideo checks. A
        // row that is not laid out gives null, and the caller's performClick then throws
        // NullPointerException.
        return ((RecyclerView) chooser.getView().findViewById(AppDriver.id("recycle_view"))).getChildAt(position);
    }

    /** Waits for the editor's export state to end (null: no export started). */
    private static ExportStateData waitForExport(LocalMastActivity editor) throws Exception {
        ExportStateData state = null;
        // Loops while no state has been posted yet or the state is still Start, for at most 100
        // rounds of idle(100). After that the last value is returned as it is, so callers can get
        // null or Start and fail on their own assertion. Example: null, Start, Start, Complete
        // ends the loop on round four.
        for (int t = 0; t < 100 && (state == null || state.getState() == ExportState.Start); t++) {
            AppDriver.idle(100);
            state = editor.localMastFragment.mViewModelMast.getExportState().getValue();
        }
        return state;
    }

    /** Taps export, then "Export 480p" in the chooser. */
    private static ExportStateData export(LocalMastActivity editor) throws Exception {
        // Picks row 1 (480p), so the HD unlock step that 720p can bring never comes in the way.
        row(openChooser(editor), 1).performClick();
        return waitForExport(editor);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void exportWritesTheProjectsVideo() throws Exception {
        LocalMastActivity editor = openEditor();
        ExportChooseDialog chooser = openChooser(editor);
        // The bottom sheet's decor view holds all the chooser's text, so both the screenshot and
        // the row texts are read from it.
        View sheet = chooser.getDialog().getWindow().getDecorView();
        AppDriver.screenshot(sheet, new File("target/screens/export_chooser.png"));
        List<String> rows = AppDriver.texts(sheet);
        // The texts come in view order. The failure message prints the whole list, so a changed
        // label or order shows up directly.
        assertTrue(rows.toString(), rows.get(0).contains("720p") && rows.get(1).contains("480p"));
        row(chooser, 1).performClick();
        // The export must reach Complete before the files are inspected. If it never started,
        // waitForExport returns null and this line throws NullPointerException.
        assertEquals(ExportState.Complete, waitForExport(editor).getState());
        File[] videos = new File(ExportUtils.getExportDir()).listFiles();
        assertEquals(1, videos.length);
        // The name must be VID_, eight digits, an underscore, six digits, then .mp4. Anything
        // else, such as a missing extension, fails with the name as the message.
        assertTrue(videos[0].getName(), videos[0].getName().matches("VID_\\d{8}_\\d{6}\\.mp4"));
        // the engine stand-in writes the project's source media as the video
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(videos[0].toPath()));
        // The path found on disk must equal the session project's outputPath exactly, so the
        // export dir and the engine's output path agree.
        assertEquals(videos[0].getPath(), AppEngineSession.getInstance().getCurrentProject().outputPath);
    }

    @Test
    public void engineErrorFailsTheExport() throws Exception {
        LocalMastActivity editor = openEditor();
        // the engine can't read the project's media any more
        assertTrue(photo.delete());
        ExportStateData state = export(editor);
        assertEquals(ExportState.Fail, state.getState());
        // The exact code is pinned, so any change in how the engine's error maps to the state's
        // error code fails here.
        assertEquals(2, state.getErrorCode());
        // A failed export must leave no partial file in the export dir.
        assertEquals(0, new File(ExportUtils.getExportDir()).listFiles().length);
        // The tip is found by its fragment tag. Its text is compared with the string resource
        // looked up by name, so the test needs no R class of the app.
        DialogFragment tip = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("localExportFailTip");
        assertTrue(AppDriver.texts(tip.getDialog().getWindow().getDecorView()).contains(editor.getString(editor.getResources().getIdentifier("str_export_fail_tip_desc", "string", editor.getPackageName()))));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharePageStoresTheVideoForMyVideos() throws Exception {
        LocalMastActivity editor = openEditor();
        assertEquals(ExportState.Complete, export(editor).getState());
        // the cover is taken, then the share page opens
        Activity page = AppDriver.launch(AppDriver.nextStarted(editor, 2000));
        assertTrue(page instanceof UltimateActivity);
        AppDriver.idle(500);
        assertEquals(View.VISIBLE, page.findViewById(AppDriver.id("share_view_ultimate")).getVisibility());
        AppDriver.screenshot(page.getWindow().getDecorView(), new File("target/screens/ultimate_share.png"));

        // A new TemplateVideoViewModel reads the stored video list. The loop waits up to 50 rounds
        // for its LiveData to hold a list, and a list that never arrives makes the stream below
        // throw NullPointerException.
        TemplateVideoViewModel myVideos = new TemplateVideoViewModel();
        myVideos.loadVideoList();
        for (int t = 0; t < 50 && myVideos.getVideoList().getValue() == null; t++) {
            AppDriver.idle(100);
        }
        List<TemplateAlbumVideoModel> videos = myVideos.getVideoList().getValue();
        // listFiles()[0] relies on the export having left exactly one file, as
        // exportWritesTheProjectsVideo asserts.
        String video = new File(ExportUtils.getExportDir()).listFiles()[0].getPath();
        assertTrue(videos.stream().anyMatch(v -> video.equals(v.getVideoPath())));
    }

    @Test
    public void freeUsersExportCarriesTheWatermarkAndAnUnfilledAdLeavesIt() throws Exception {
        LocalMastActivity editor = openEditor();
        View watermark = editor.findViewById(AppDriver.id("viewWatermark"));
        assertEquals(View.VISIBLE, watermark.getVisibility());
        // Closing the watermark opens the reward dialog. The tap then goes to the dialog root's
        // child at index 1, so this depends on the dialog's view order.
        editor.findViewById(AppDriver.id("iconCloseWatermark")).performClick();
        AppDriver.idle(500);
        // billing answers unpaid: the reward dialog asks for pro or the ad; the ad stand-in fills nothing
        DialogFragment reward = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("rewardWatermark");
        ((ViewGroup) reward.getView()).getChildAt(1).performClick();
        AppDriver.idle(1000);
        // The watermark view must still be visible: neither the close tap nor the ad attempt
        // removes it while no reward is earned.
        assertEquals(View.VISIBLE, watermark.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hdAsksToUnlockAndUnpaidUnfilledFallsBackTo480() throws Exception {
        LocalMastActivity editor = openEditor();
        // unlock type 1 (no config, SIM outside India): 720p goes to the pay page, which stays unpaid
        row(openChooser(editor), 0).performClick();
        // The pay page is matched by the suffix of its class name, since that class is not
        // imported here.
        assertTrue(AppDriver.nextStarted(editor, 1000).getComponent().getClassName().endsWith("TorleVelActivityF"));
        // unlock type 3 (SIM in India): 720p asks to watch an ad or go pro
        shadowOf((TelephonyManager) editor.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("in");
        row(openChooser(editor), 0).performClick();
        AppDriver.idle(500);
        // getLatestDialog gives the most recently shown Dialog, so the unlock dialog is read right
        // after the tap and idle.
        Dialog unlock = ShadowDialog.getLatestDialog();
        AppDriver.screenshot(unlock.getWindow().getDecorView(), new File("target/screens/export_unlock_hd.png"));
        // "Watch video": the reward ad doesn't fill; no export
        unlock.findViewById(AppDriver.id("tv_cancel")).performClick();
        AppDriver.idle(1000);
        // A null export state proves no export started. waitForExport is not used here because it
        // would spin on that same null.
        assertNull(editor.localMastFragment.mViewModelMast.getExportState().getValue());
        // closing the offer exports in 480p
        row(openChooser(editor), 0).performClick();
        AppDriver.idle(500);
        // Closing the offer goes on with the export. bHDExport being false then shows the finished
        // export ran at 480p rather than 720p.
        ShadowDialog.getLatestDialog().findViewById(AppDriver.id("iv_close")).performClick();
        assertEquals(ExportState.Complete, waitForExport(editor).getState());
        assertFalse(editor.localMastFragment.bHDExport);
    }

    @Test
    public void mastEditorExportCarriesTheWatermarkThatAnUnfilledAdLeaves() throws Exception {
        Activity home = AppDriver.startToHome();
        ArrayList<String> photos = new ArrayList<>();
        VidTemplate template = makeProject(home, photos);
        // Enters through IEditorService.openMastTemplateEditor instead of a hand-built intent, so
        // EditorActivity is opened as the service opens it. The further arguments are passed as
        // they stand.
        ModuleServiceMgr.getService(IEditorService.class).openMastTemplateEditor(home, new ArrayList<>(), template,
                new GalleryOutParams(photos, true, false), photos, photos, new ArrayList<>(), "1", "Birthday", new HashSet<>(), "home");
        EditorActivity editor = (EditorActivity) AppDriver.launch(AppDriver.nextStarted(home, 2000));
        AppDriver.idle(1000);
        // a free user's project carries the watermark
        assertNotNull(AppEngineSession.getInstance().getStoryboard().getProperty(WatermarkUtils.PROP_WATERMARK));
        editor.findViewById(AppDriver.id("iconCloseWatermark")).performClick();
        AppDriver.idle(500);
        DialogFragment reward = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("rewardWatermark");
        ((ViewGroup) reward.getView()).getChildAt(1).performClick();
        AppDriver.idle(1000);
        // the ad stand-in fills nothing: the watermark stays
        assertEquals(View.VISIBLE, editor.findViewById(AppDriver.id("viewWatermark")).getVisibility());
        // The watermark is checked on the engine storyboard's property as well as on the view, so
        // the video that is exported still carries it.
        assertNotNull(AppEngineSession.getInstance().getStoryboard().getProperty(WatermarkUtils.PROP_WATERMARK));

        row(openChooser(editor), 1).performClick();
        // Uses the same polling rule as waitForExport, but on EditorActivity's fragment and its
        // getExportStateLiveData, since waitForExport takes only a LocalMastActivity.
        ExportStateData state = null;
        for (int t = 0; t < 100 && (state == null || state.getState() == ExportState.Start); t++) {
            AppDriver.idle(100);
            state = editor.templateMastEditorFragment.mViewModelMast.getExportStateLiveData().getValue();
        }
        assertEquals(ExportState.Complete, state.getState());
        // After Complete, the next activity the editor starts must be the share page.
        assertTrue(AppDriver.nextStarted(editor, 2000).getComponent().getClassName().endsWith("UltimateActivity"));
    }

    /** The template editor (type 7) shows the export's progress over the project, then the share page opens. */
    @Test
    public void templateEditorShowsTheExportsProgressThenTheSharePage() throws Exception {
        Activity home = AppDriver.startToHome();
        ArrayList<String> photos = new ArrayList<>();
        VidTemplate template = makeProject(home, photos);
        // The subtype is set on the template before openTemplateEditor receives it.
        template.setSubtype("9");
        ModuleServiceMgr.getService(IEditorService.class).openTemplateEditor(home, template, null,
                new MusicOutParams(0, 15000, "/sdcard/template/music/default.mp3", null), new GalleryOutParams(photos, true, false),
                photos, new MaterialInfo(), "1", "Birthday", new HashSet<>(), "home");
        EditorActivity editor = (EditorActivity) AppDriver.launch(AppDriver.nextStarted(home, 2000));
        AppDriver.idle(1000);
        TextView progress = editor.findViewById(AppDriver.id("tv_progress_exporting"));
        List<String> shown = new ArrayList<>();
        // The watcher records every text the progress view takes, since only the last one would
        // still be visible once the share page opens. The list may hold repeats.
        progress.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        // Here export starts straight from btn_export with no chooser step, and the longer wait
        // given to nextStarted covers the whole export.
        editor.findViewById(AppDriver.id("btn_export")).performClick();
        Intent page = AppDriver.nextStarted(editor, 5000);
        // the exporting view's progress takes what the engine stand-in reports (its last: 100%)
        assertTrue(shown.toString(), shown.contains("100%"));
        // Only after the share page's intent is captured are the recorded progress texts and the
        // export dir checked.
        assertEquals(UltimateActivity.class.getName(), page.getComponent().getClassName());
        // The export dir must hold exactly one file.
        assertEquals(1, new File(ExportUtils.getExportDir()).listFiles().length);
    }

    /** A cloud text template's Done (its preview page) opens the share page, which makes the video on the back-end stand-in, its progress shown, then the cover and the share panel. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cloudTemplateIsMadeOnTheSharePage() throws Exception {
        Activity home = AppDriver.startToHome();
        ArrayList<String> photos = new ArrayList<>();
        // makeProject is called only for its photo and photos list. The cloud template below is a
        // new VidTemplate, not the one it returns.
        makeProject(home, photos);
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0600000000200001");
        template.setTemplateCode("0x0600000000200001");
        template.setTitle("Rose Hearts");
        template.setSubtype("103");
        // templateImgLength is 1, and one photo is given as the gallery result below.
        template.setTemplateImgLength(1);
        template.setTemplateRule("{\"config\":{\"steps\":[{\"index\":1,\"targets\":[{\"type\":2}]}]}}");
        template.setTemplateExtend("{\"txtContentList\":[\"Happy birthday\"]}");
        Activity preview = AppDriver.launch(new Intent(home, CloudTemplatePreviewActivity.class).putExtra("vidTemplate", template)
                .putExtra("template_category_id", "1").putExtra("template_category_name", "Love").putExtra("template_from", "home"));
        AppDriver.idle(500);
        // The first fragment of the preview activity is taken as the page, so this depends on that
        // fragment being added first.
        Fragment page = ((FragmentActivity) preview).getSupportFragmentManager().getFragments().get(0);
        // the gallery's result: the photo
        page.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("gallery_params", new GalleryOutParams(photos, true, false)));
        // Done is tapped only after the gallery result has been handed to the page through
        // onActivityResult.
        page.requireView().findViewById(AppDriver.id("btn_done")).performClick();
        UltimateActivity share = (UltimateActivity) AppDriver.launch(AppDriver.nextStarted(preview, 2000));
        TextView progress = share.findViewById(AppDriver.id("tv_ultimate_progress"));
        View panel = share.findViewById(AppDriver.id("share_view_ultimate"));
        // The loop below runs on wall-clock time for up to 30 s, until the share panel shows. Each
        // distinct progress text seen while the progress view is visible is added once, in the
        // order it appears.
        List<String> shown = new ArrayList<>();
        // the back-end stand-in answers the make's second query (polled every 5 s) with the video
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && panel.getVisibility() != View.VISIBLE; ) {
            AppDriver.idle(100);
            if (progress.getVisibility() == View.VISIBLE && !shown.contains(progress.getText().toString())) {
                shown.add(progress.getText().toString());
            }
        }
        // The first recorded value must be below 88 and 100% must appear, so progress is seen
        // starting low and ending full. Example: [12%, 45%, 100%] passes, [88%, 100%] fails. If
        // progress never showed, shown.get(0) throws IndexOutOfBoundsException.
        assertTrue(shown.toString(), Integer.parseInt(shown.get(0).replace("%", "")) < 88 && shown.contains("100%"));
        assertEquals(View.VISIBLE, panel.getVisibility());
        AppDriver.screenshot(share.getWindow().getDecorView(), new File("target/screens/ultimate_cloud.png"));
        // ViewModelProvider on the share activity returns the instance that page already holds, so
        // its paths are the ones the page filled.
        VideoExportViewModel made = new ViewModelProvider(share).get(VideoExportViewModel.class);
        // Both the local video and its cover thumbnail must exist on disk.
        assertTrue(new File(made.getLocalVideoPath()).exists());
        assertTrue(new File(made.getUploadTemplateParams().getThumbPath()).exists());
        TemplateVideoViewModel myVideos = new TemplateVideoViewModel();
        myVideos.loadVideoList();
        for (int t = 0; t < 50 && myVideos.getVideoList().getValue() == null; t++) {
            AppDriver.idle(100);
        }
        assertTrue(myVideos.getVideoList().getValue().stream().anyMatch(v -> made.getLocalVideoPath().equals(v.getVideoPath())));
    }
}
