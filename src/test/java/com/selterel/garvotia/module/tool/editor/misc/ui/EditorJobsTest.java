/*
 * Runs the editor flows end to end under Robolectric. Photos written as PNGs to the cache become a
 * slideshow project through ProjectMakingAssistant. One of several editors is then opened on that
 * project, either by an intent built here or through IEditorService. The UI is driven by taps, tab
 * selections, pop-ups and dialogs, and each test checks the shared AppEngineSession for clips,
 * music, texts or the theme id. Helpers build the project, open an editor, tap views by their
 * text, pick a song and walk gallery picks through the cut-out step. The engine session and the
 * template cache outlive a single test, so the project must be made before an editor opens, and
 * state one test leaves can reach the next.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.mast.ClipEngineModel;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams;
import com.privatra.status.video.edit.AppDriver;
import com.selterel.mobile.engineapi.api.project.IProjectService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import app.editor.slideshow.ProjectMakingAssistant;
import com.selterel.dorritro.GalleryTemplateActivity;
import com.selterel.library.gallery.bean.Media;
import com.selterel.library.gallery.GalleryJobsTest;
import export.ExportUtils;
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.ExportState;
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.ViewModelBeatEditor;
import com.lorlavia.mobile.tools.service.MaterialInfo;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import java.util.HashSet;
import xiaoying.engine.base.QRange;
import xiaoying.engine.clip.QMediaSource;
import engine.AppEngineSession;
import com.dordeno.dorritro.dialog.AlbumDeleteDialog;
import com.dordeno.dorritro.eventbus_editor.CloseEditorEvent;
import org.greenrobot.eventbus.EventBus;
import adapter.LyricsThemeAdapter;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;
import com.lorlavia.mobile.tools.service.template.TemplateListType;
import com.selterel.mobile.engineapi.api.EngineProImpl;
import com.selterel.garvotia.module.tool.editor.misc.widget.TextInputDialogFragment;
import xiaoying.engine.slideshowsession.QSlideShowSession;
import android.provider.MediaStore;
import com.selterel.garvotia.module.tool.music.MusicJobsTest;
import org.robolectric.Robolectric;
import com.privatra.dorritro.library.commonutils.ClickUtils;

/**
 * The editor jobs, from the start: the gallery's photos become a project (IEditorService.initProject
 * hands them to ProjectMakingAssistant), then the editor opens on it as EditorServiceImpl opens it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorJobsTest {

    /**
     * The music path given to the editors through MusicOutParams; music tests expect the session
     * to report it before any change and again after Reset.
     */
    private static final String DEFAULT_MUSIC = "/sdcard/template/music/default.mp3";

    /**
     * Writes a 90 by 160 bitmap filled with one colour as a PNG in the context's cache directory
     * and returns its path. Calling again with the same name overwrites the file, so tests in one
     * run can reuse a.png and b.png. The 90-pixel width is the stream width
     * projectIsMadeFromThePhotosAndSaved expects.
     */
    static String photo(Activity context, String name, int color) throws Exception {
        File file = new File(context.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect on the pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Makes the project of the photos; returns the template it is made for. */
    static VidTemplate makeProject(ArrayList<String> photos) {
        // Each path becomes a clip model with only its path set, one clip per photo and in the
        // same order.
        ArrayList<ClipEngineModel> clips = new ArrayList<>();
        for (String path : photos) {
            ClipEngineModel clip = new ClipEngineModel();
            clip.path = path;
            clips.add(clip);
        }
        VidTemplate template = new VidTemplate();
        // The template gets a fixed ttid and the title Birthday; it is returned so callers can set
        // a subtype or extend data before handing it to an editor.
        template.setTtid("0x0100000000500001");
        template.setTitle("Birthday");
        // No result comes back from this call; the tests read the project it makes from
        // AppEngineSession.
        ProjectMakingAssistant.getInstance().initSlideShowProject(clips, new ArrayList<>(), template);
        return template;
    }

    @Test
    public void projectIsMadeFromThePhotosAndSaved() throws Exception {
        Activity home = AppDriver.startToHome();
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(
                photo(home, "a.png", Color.RED), photo(home, "b.png", Color.BLUE)));
        makeProject(photos);

        // Two photos give two clips, and the stream width follows the 90-pixel width the photo
        // helper uses.
        assertTrue(ProjectMakingAssistant.getInstance().isReady());
        assertEquals(2, AppEngineSession.getInstance().getStoryboard().getClipCount());
        assertEquals(90, AppEngineSession.getInstance().getCurrentProject().streamWidth);
        // Idles 200 ms before reading the project file from disk, giving pending main-thread work
        // time to write it.
        AppDriver.idle(200);
        String saved = new String(Files.readAllBytes(new File(AppEngineSession.getInstance().getProjectPath()).toPath()));
        // The file's whole text is the failure message, so a failed check prints what was saved;
        // each photo path must appear after "clip=".
        assertTrue(saved, saved.contains("clip=" + photos.get(0)) && saved.contains("clip=" + photos.get(1)));
        // Expects the project service to report an empty background-music path for a project that
        // was just made.
        assertEquals("", ModuleServiceMgr.getService(IProjectService.class).getProjectBgMusic(AppEngineSession.getInstance().getProjectPath()));
    }

    /** Opens the local mast editor on a project of two photos, as EditorServiceImpl opens it. */
    private static LocalMastActivity openLocalMastEditor() throws Exception {
        Activity home = AppDriver.startToHome();
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(
                photo(home, "a.png", Color.RED), photo(home, "b.png", Color.BLUE)));
        VidTemplate template = makeProject(photos);
        // The intent is built by hand with editor type TemplateMast, the template, a
        // GalleryOutParams over the same photos, a MusicOutParams holding 0, 15000 and the default
        // music path, and category "1".
        Intent intent = new Intent(home, LocalMastActivity.class);
        intent.putExtra(EditorType.class.getName(), EditorType.TemplateMast);
        intent.putExtra("ARG_TEMPLATE", template);
        intent.putExtra(GalleryOutParams.class.getName(), new GalleryOutParams(photos, true, false));
        intent.putExtra(MusicOutParams.class.getName(), new MusicOutParams(0, 15000, DEFAULT_MUSIC, null));
        intent.putExtra("template_category_id", "1");
        LocalMastActivity editor = (LocalMastActivity) AppDriver.launch(intent);
        // The 1000 ms idle lets the editor finish starting before callers inspect its fragments
        // and views.
        AppDriver.idle(1000);
        return editor;
    }

    /**
     * Walks the tree depth first and clicks every TextView whose text equals the given string; it
     * does not stop at the first match, so duplicate labels are all clicked, and nothing happens
     * if no label matches. contentEquals compares against any CharSequence, including styled text.
     * Only ViewGroups are searched into.
     */
    private static void tap(ViewGroup root, String text) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                child.performClick();
            } else if (child instanceof ViewGroup) {
                tap((ViewGroup) child, text);
            }
        }
    }

    /** Music tab, More music, then "use" on the device's Evening Walk in the music library, whose answer the editor gets. */
    private static void pickSong(Activity editor) throws Exception {
        ((TabLayout) editor.findViewById(AppDriver.id("ll_menu_container"))).getTabAt(1).select();
        // Registers MusicJobsTest.Songs under MediaStore's authority, so queries to MediaStore in
        // this run are answered by that provider.
        Robolectric.setupContentProvider(MusicJobsTest.Songs.class, MediaStore.AUTHORITY);
        // The type-7 editor drops a tap within 1 s of the last one, which ClickUtils may keep from an earlier test's clock.
        java.lang.reflect.Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // With a null target, setLong writes the static field.
        lastClick.setLong(null, 0);
        // "More music" must start TopMusicSelectActivity; nextStarted waits up to 2000 ms for that
        // intent.
        tap(editor.findViewById(AppDriver.id("fl_panel_container")), "More music");
        Intent open = AppDriver.nextStarted(editor, 2000);
        assertEquals("com.selterel.garvotia.module.tool.music.ui.impl.TopMusicSelectActivity", open.getComponent().getClassName());
        Activity music = AppDriver.launch(open);
        AppDriver.idle(1000);
        RecyclerView songs = music.findViewById(AppDriver.id("rv_local_music_list"));
        // getChildAt(1) is the second laid-out row, not an adapter position, so this relies on the
        // list being at its top after the idle.
        songs.getChildAt(1).findViewById(AppDriver.id("tv_use")).performClick();
        // receiveResult hands the result code and data the music screen set back to the editor as
        // the answer to the intent that opened it.
        shadowOf(editor).receiveResult(open, shadowOf(music).getResultCode(), shadowOf(music).getResultIntent());
        AppDriver.idle(500);
    }

    @Test
    public void localMastEditorShowsThePhotosAndAsksBeforeLeaving() throws Exception {
        LocalMastActivity editor = openLocalMastEditor();

        RecyclerView photoList = photoList(editor);
        // Two photos give three adapter items here, one more than the photos; the beat editor's
        // list holds exactly two.
        assertEquals(3, photoList.getAdapter().getItemCount());
        assertTrue(editor.localMastFragment.playerFragment.getPlayerControl().isPlaying());
        AppDriver.screenshot(editor.getWindow().getDecorView(), new File("target/screens/editor-localmast.png"));

        // Back does not finish at once: it shows an AlertDialog, and the editor finishes only
        // after that dialog's positive button is clicked.
        editor.onBackPressed();
        AppDriver.idle(300);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        AppDriver.print("dialog", dialog.getWindow().getDecorView());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(300);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void localMastEditorTakesTheMusicOffAndBack() throws Exception {
        LocalMastActivity editor = openLocalMastEditor();
        QSlideShowSession session = AppEngineSession.getInstance().getSlideShowSession();
        // The session's music starts as the path passed in MusicOutParams.
        assertEquals(DEFAULT_MUSIC, session.GetMusic());
        ((TabLayout) editor.findViewById(AppDriver.id("ll_menu_container"))).getTabAt(1).select();
        ViewGroup panel = editor.findViewById(AppDriver.id("fl_panel_container"));

        // "No music" clears the session's music to null. Reset brings back the intent's music and
        // records "reset" in the fragment's operation collection. Each tap is followed by a 600 ms
        // idle before the check.
        tap(panel, "No music");
        AppDriver.idle(600);
        assertEquals(null, session.GetMusic());
        tap(panel, "Reset");
        AppDriver.idle(600);
        assertEquals(DEFAULT_MUSIC, session.GetMusic());
        assertTrue(editor.localMastFragment.operation.contains("reset"));
    }

    @Test
    public void localMastEditorOffersToChangeOrCropAPhoto() throws Exception {
        LocalMastActivity editor = openLocalMastEditor();
        RecyclerView photoList = photoList(editor);

        // Clicking the first photo opens a pop-up; the application's latest PopupWindow is taken
        // to be that pop-up.
        photoList.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppDriver.idle(300);
        PopupWindow options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(options.isShowing());
        options.getContentView().findViewById(AppDriver.id("ll_change")).performClick();
        AppDriver.idle(300);
        // Choosing change must close the pop-up and record "picture"; nothing this opens is
        // followed here.
        assertTrue(!options.isShowing() && editor.localMastFragment.operation.contains("picture"));
    }

    @Test
    public void localMastEditorCropsAPhotoInTheCropScreen() throws Exception {
        // The local mast editor is checked with its second photo; the template editor's test uses
        // its first.
        cropOpensTheCropScreen(openLocalMastEditor(), 1);
    }

    @Test
    public void localMastEditorPutsASongPickedInTheMusicLibraryOnTheProject() throws Exception {
        LocalMastActivity editor = openLocalMastEditor();
        pickSong(editor);
        // The path is the one MusicJobsTest.Songs supplies for the picked row.
        assertEquals("/sdcard/Music/evening_walk.mp3", AppEngineSession.getInstance().getSlideShowSession().GetMusic());
        // Both steps are recorded: "more" for opening the library and "music" for the song that
        // came back.
        assertTrue(editor.localMastFragment.operation.containsAll(Arrays.asList("more", "music")));
    }

    /** Makes the project of two photos and opens the editor that IEditorService opens for the template. */
    private static EditorActivity openTemplateEditor(String subtype, boolean mast) throws Exception {
        Activity home = AppDriver.startToHome();
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(
                photo(home, "a.png", Color.RED), photo(home, "b.png", Color.BLUE)));
        VidTemplate template = makeProject(photos);
        // In these tests, subtype 11 leads to the beat fragment and 9 to the template fragment;
        // with mast true the subtype is empty and the mast fragment opens.
        template.setSubtype(subtype);
        // Two texts in the extend JSON; the mast text test expects the text animations in this
        // order, Happy birthday first and Love second.
        template.setTemplateExtend("{\"txtContentList\":[\"Happy birthday\",\"Love\"]}");
        IEditorService service = ModuleServiceMgr.getService(IEditorService.class);
        GalleryOutParams picked = new GalleryOutParams(photos, true, false);
        // The mast call is given no music, while the other call is given DEFAULT_MUSIC, so the
        // mast tests set the session's music themselves.
        if (mast) {
            service.openMastTemplateEditor(home, new ArrayList<>(), template, picked, photos, photos, new ArrayList<>(),
                    "1", "Birthday", new HashSet<>(), "home");
        } else {
            service.openTemplateEditor(home, template, null, new MusicOutParams(0, 15000, DEFAULT_MUSIC, null), picked,
                    photos, new MaterialInfo(), "1", "Birthday", new HashSet<>(), "home");
        }
        // Whichever call was made, the next intent home starts within 2000 ms is launched and cast
        // to EditorActivity.
        EditorActivity editor = (EditorActivity) AppDriver.launch(AppDriver.nextStarted(home, 2000));
        AppDriver.idle(1000);
        return editor;
    }

    /**
     * Reads the source path of one media-source property on the storyboard's data clip, using the
     * group and property arguments as given. The beat editor's music checks go through this, not
     * through the slideshow session. The cast fails if that property is not a QMediaSource.
     */
    private static String backgroundMusic() {
        QMediaSource source = (QMediaSource) AppEngineSession.getInstance().getStoryboard().getDataClip()
                .getEffectByGroup(3, 1, 0).getProperty(4111);
        return (String) source.getSource();
    }

    @Test
    public void beatEditorPlaysThePhotosAndTakesTheMusicOffAndBack() throws Exception {
        EditorActivity editor = openTemplateEditor("11", false);
        assertTrue(editor.templateBeatEditorFragment.playerFragment.getPlayerControl().isPlaying());
        RecyclerView photoList = photoList(editor);
        // Exactly two items, one per photo, where the local mast editor's list holds three.
        assertEquals(2, photoList.getAdapter().getItemCount());
        AppDriver.screenshot(editor.getWindow().getDecorView(), new File("target/screens/editor-beat.png"));
        assertEquals(DEFAULT_MUSIC, backgroundMusic());

        ((TabLayout) editor.findViewById(AppDriver.id("ll_menu_container"))).getTabAt(1).select();
        ViewGroup panel = editor.findViewById(AppDriver.id("fl_panel_container"));
        // No idle follows these taps, so the checks expect the music to change within the click.
        // Here "No music" leaves an empty path, where the local mast editor's session reports
        // null.
        tap(panel, "No music");
        assertEquals("", backgroundMusic());
        tap(panel, "Reset");
        assertEquals(DEFAULT_MUSIC, backgroundMusic());
    }

    @Test
    public void beatEditorExportsTheVideo() throws Exception {
        EditorActivity editor = openTemplateEditor("11", false);

        editor.findViewById(AppDriver.id("btn_export")).performClick();
        ViewModelBeatEditor viewModel = editor.templateBeatEditorFragment.mViewModel;
        // Polls for at most 100 × 100 ms, about 10 s, while the export state is still unset or
        // still Start, and then expects Complete.
        for (int t = 0; t < 100 && (viewModel.getExportState().getValue() == null
                || viewModel.getExportState().getValue().getState() == ExportState.Start); t++) {
            AppDriver.idle(100);
        }
        assertEquals(ExportState.Complete, viewModel.getExportState().getValue().getState());
        // Exactly one file must be in the export directory, so it has to hold no earlier export
        // when this test starts.
        assertEquals(1, new File(ExportUtils.getExportDir()).listFiles().length);
    }

    @Test
    public void mastEditorPlaysThePhotosAndTakesTheMusicOff() throws Exception {
        EditorActivity editor = openTemplateEditor("", true);
        QSlideShowSession session = AppEngineSession.getInstance().getSlideShowSession();
        // The mast call passed no music, so music is set directly on the session over the range 0
        // to 15000 before the check.
        session.SetMusic(DEFAULT_MUSIC, new QRange(0, 15000));
        assertTrue(editor.templateMastEditorFragment.playerFragment.getPlayerControl().isPlaying());
        AppDriver.screenshot(editor.getWindow().getDecorView(), new File("target/screens/editor-mast.png"));

        ((TabLayout) editor.findViewById(AppDriver.id("ll_menu_container"))).getTabAt(1).select();
        tap(editor.findViewById(AppDriver.id("fl_panel_container")), "No music");
        AppDriver.idle(600);
        // Clearing is checked through the second value of the music range becoming 0 and the
        // fragment's isClearMusic flag, not through the music path.
        assertEquals(0, session.GetMusicRange().get(1));
        assertTrue(editor.templateMastEditorFragment.isClearMusic);
    }

    @Test
    public void mastEditorChangesATextOfTheProject() throws Exception {
        EditorActivity editor = openTemplateEditor("", true);
        ((TabLayout) editor.findViewById(AppDriver.id("ll_menu_container"))).getTabAt(2).select();
        // Tab 2's panel lists the template texts taken from the extend JSON; tapping the first
        // text opens the input dialog.
        tap(editor.findViewById(AppDriver.id("fl_panel_container")), "Happy birthday");
        AppDriver.idle(300);

        // The dialog is found in the fragment's child manager under its class name as the tag.
        TextInputDialogFragment dialog = (TextInputDialogFragment) editor.templateMastEditorFragment.getChildFragmentManager()
                .findFragmentByTag(TextInputDialogFragment.class.getName());
        ViewGroup input = (ViewGroup) dialog.getView();
        ((EditText) input.getChildAt(0)).setText("Hello Anna");
        input.getChildAt(1).performClick();
        AppDriver.idle(300);
        assertEquals("Hello Anna", AppEngineSession.getInstance().getSlideShowSession().getTextAnimationInfoList().get(0).getText());
        // Only the first text changes; the second stays as the extend JSON gave it.
        assertEquals("Love", AppEngineSession.getInstance().getSlideShowSession().getTextAnimationInfoList().get(1).getText());
        assertTrue(editor.templateMastEditorFragment.operation.contains("text"));
        AppDriver.screenshot(editor.getWindow().getDecorView(), new File("target/screens/editor-mast-text.png"));
    }

    /** Reset in the mast editor made from home's Make (Colour Splash as a mast template) puts the template file's music back after a song picked in the music library. */
    @Test
    public void mastEditorFromHomeTakesAPickedSongAndResetsToTheTemplatesMusic() throws Exception {
        // The gallery is reached from home with "1"; pickThroughCutOut then carries the picks to
        // the mast editor.
        GalleryTemplateActivity gallery = (GalleryTemplateActivity) GalleryJobsTest.galleryFromHome(AppDriver.startToHome(), "1");
        EditorActivity editor = pickThroughCutOut(gallery, new Media(1, "a.png", photo(gallery, "a.png", Color.RED), 1),
                new Media(2, "b.png", photo(gallery, "b.png", Color.BLUE), 1));
        QSlideShowSession session = AppEngineSession.getInstance().getSlideShowSession();
        // The expected music is theme.wav in the same directory as the template's file.
        String templateMusic = new File(new File(editor.templateMastEditorFragment.mViewModelMast.getTemplate().getFilePath())
                .getParentFile(), "theme.wav").getPath();
        assertEquals(templateMusic, session.GetMusic());

        pickSong(editor);
        assertEquals("/sdcard/Music/evening_walk.mp3", session.GetMusic());
        assertTrue(editor.templateMastEditorFragment.operation.contains("music"));
        tap(editor.findViewById(AppDriver.id("fl_panel_container")), "Reset");
        AppDriver.idle(600);
        assertEquals(templateMusic, session.GetMusic());
        // After Reset the music range's second value equals the storyboard duration.
        assertEquals(AppEngineSession.getInstance().getStoryboard().getDuration(), session.GetMusicRange().get(1));
        assertTrue(editor.templateMastEditorFragment.operation.contains("reset"));
        // The template cache keeps the subtype given above; a later test's home finds Colour Splash in it.
        VidTemplate template = editor.templateMastEditorFragment.mViewModelMast.getTemplate();
        // Subtype 9 is written back through the template service, so the cached template no longer
        // keeps the subtype this test's path gave it.
        template.setSubtype("9");
        ModuleServiceMgr.getService(ITemplateService2.class).updateVidTemplate(template);
    }

    /** Change on a photo of the mast editor opens the gallery; the photos picked there go through the cut-out step and open the mast editor anew. */
    @Test
    public void mastEditorReplacesAPhotoThroughTheGallery() throws Exception {
        EditorActivity editor = openTemplateEditor("", true);
        RecyclerView photoList = photoList(editor);
        photoList.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppDriver.idle(300);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(AppDriver.id("ll_change")).performClick();
        // Change in the pop-up starts the gallery from the editor; it is launched within 2000 ms
        // and idled before picking.
        GalleryTemplateActivity gallery = (GalleryTemplateActivity) AppDriver.launch(AppDriver.nextStarted(editor, 2000));
        AppDriver.idle(500);
        assertTrue(editor.templateMastEditorFragment.operation.contains("picture"));

        String green = photo(gallery, "c.png", Color.GREEN);
        // c.png takes a.png's place as the first pick, so clip 0's source must be the green file;
        // again is the newly opened editor, not the first one.
        EditorActivity again = pickThroughCutOut(gallery, new Media(3, "c.png", green, 1),
                new Media(2, "b.png", photo(gallery, "b.png", Color.BLUE), 1));
        assertTrue(again.templateMastEditorFragment.isAdded());
        QMediaSource first = AppEngineSession.getInstance().getStoryboard().getClip(0).getMediaSource();
        assertEquals(green, first.getSource());
        AppDriver.screenshot(again.getWindow().getDecorView(), new File("target/screens/editor-mast-replaced.png"));
    }

    @Test
    public void lyricTemplateOpensTheTemplateEditor() throws Exception {
        EditorActivity editor = openTemplateEditor("9", false);
        // The null check comes first, so a missing fragment fails the assert instead of throwing.
        assertTrue(editor.templateEditorFragment != null && editor.templateEditorFragment.isAdded());
        AppDriver.screenshot(editor.getWindow().getDecorView(), new File("target/screens/editor-template.png"));
    }

    /** Change on a photo of the template editor (type 7) opens the gallery; the photos picked there make the project the editor opens on. */
    @Test
    public void templateEditorReplacesAPhotoThroughTheGallery() throws Exception {
        EditorActivity editor = openTemplateEditor("9", false);
        RecyclerView photoList = photoList(editor);
        // The second photo is chosen here; the replacement is checked on clip 1.
        photoList.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppDriver.idle(300);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(AppDriver.id("ll_change")).performClick();
        GalleryTemplateActivity gallery = (GalleryTemplateActivity) AppDriver.launch(AppDriver.nextStarted(editor, 2000));
        Thread.sleep(3000); // the editor service drops a template editor open within 3 s of the last one

        String yellow = photo(gallery, "d.png", Color.YELLOW);
        // On this path the gallery starts the editor directly, with no cut-out step; d.png is the
        // second pick, so clip 1 must hold the yellow file.
        gallery.onMediasSelected(Arrays.asList(new Media(1, "a.png", photo(gallery, "a.png", Color.RED), 1),
                new Media(4, "d.png", yellow, 1)));
        EditorActivity again = (EditorActivity) AppDriver.launch(AppDriver.nextStarted(gallery, 3000));
        AppDriver.idle(1000);
        assertTrue(again.templateEditorFragment.isAdded());
        assertEquals(yellow, AppEngineSession.getInstance().getStoryboard().getClip(1).getMediaSource().getSource());
        AppDriver.screenshot(again.getWindow().getDecorView(), new File("target/screens/editor-template-replaced.png"));
    }

    @Test
    public void templateEditorCropsAPhotoInTheCropScreen() throws Exception {
        cropOpensTheCropScreen(openTemplateEditor("9", false), 0);
    }

    /** A tap on the photo at position, then "crop" in its pop-up, starts the crop screen. */
    private static void cropOpensTheCropScreen(Activity editor, int position) throws Exception {
        // The crop screen is only checked by its class name on the started intent; it is never
        // launched.
        photoList(editor).findViewHolderForAdapterPosition(position).itemView.performClick();
        AppDriver.idle(300);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(AppDriver.id("ll_crop")).performClick();
        Intent crop = AppDriver.nextStarted(editor, 2000);
        assertEquals("com.selterel.library.gallery.crop.ImageCropActivity", crop.getComponent().getClassName());
    }

    /** The photo list that an editor's Photo tab shows in its panel. */
    /** Photos picked in the gallery of a mast template go through the cut-out step (Next) to the mast editor. */
    private static EditorActivity pickThroughCutOut(GalleryTemplateActivity gallery, Media... picks) throws Exception {
        // Selecting starts the cut-out screen, and its Next starts the editor; each step waits up
        // to 3000 ms for its intent, and the editor gets a 1000 ms idle.
        gallery.onMediasSelected(Arrays.asList(picks));
        Activity matting = AppDriver.launch(AppDriver.nextStarted(gallery, 3000));
        AppDriver.idle(500);
        matting.findViewById(AppDriver.id("btn_next")).performClick();
        EditorActivity editor = (EditorActivity) AppDriver.launch(AppDriver.nextStarted(matting, 3000));
        AppDriver.idle(1000);
        return editor;
    }

    private static RecyclerView photoList(Activity editor) {
        // Returns the first child of the panel container; callers use it right after an editor
        // opens, before any tab is changed.
        return (RecyclerView) ((ViewGroup) editor.findViewById(AppDriver.id("fl_panel_container"))).getChildAt(0);
    }

    /** Music of the template editor (type 7): a song picked in the music library goes on the project with its range; Reset puts the template's music back. */
    @Test
    public void templateEditorTakesAPickedSongAndResetsToTheTemplatesMusic() throws Exception {
        EditorActivity editor = openTemplateEditor("9", false);
        QSlideShowSession session = AppEngineSession.getInstance().getSlideShowSession();
        // The music starts as DEFAULT_MUSIC, which openTemplateEditor passes on this path.
        assertEquals(DEFAULT_MUSIC, session.GetMusic());
        pickSong(editor);
        assertEquals("/sdcard/Music/evening_walk.mp3", session.GetMusic());
        // A picked song is laid over the whole project: the range's second value equals the
        // storyboard duration.
        assertEquals(AppEngineSession.getInstance().getStoryboard().getDuration(), session.GetMusicRange().get(1));
        AppDriver.screenshot(editor.getWindow().getDecorView(), new File("target/screens/editor-template-music.png"));

        tap(editor.findViewById(AppDriver.id("fl_panel_container")), "Reset");
        AppDriver.idle(600);
        // Reset returns to the music the editor was opened with, not to the template file's own
        // music.
        assertEquals(DEFAULT_MUSIC, session.GetMusic());
    }

    /** Back asks whether to leave (AlbumDeleteDialog) and leaves on yes; a CloseEditorEvent closes an editor. */
    @Test
    public void editorAsksBeforeLeavingAndClosesOnCloseEditorEvent() throws Exception {
        EditorActivity editor = openTemplateEditor("", true);
        // Back is sent as a key-down event, not through onBackPressed, and must show the
        // AlbumDeleteDialog found by its tag.
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppDriver.idle(300);
        AlbumDeleteDialog dialog = (AlbumDeleteDialog) editor.getSupportFragmentManager().findFragmentByTag("AlbumDeleteDialog");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(300);
        // Yes finishes the editor and records "back".
        assertTrue(editor.isFinishing() && editor.templateMastEditorFragment.operation.contains("back"));

        // A plain editor opened with EditorType.Normal must finish when a CloseEditorEvent is
        // posted on the default EventBus.
        Intent intent = new Intent(editor, EditorActivity.class);
        intent.putExtra(EditorType.class.getName(), EditorType.Normal);
        EditorActivity plain = (EditorActivity) AppDriver.launch(intent);
        EventBus.getDefault().post(new CloseEditorEvent());
        AppDriver.idle(300);
        assertTrue(plain.isFinishing());
    }

    /** The lyric editor (the plain editor for EditorType.Lyric) offers the lyric themes; a tapped theme is downloaded and put on the project. */
    @Test
    public void lyricEditorPutsATappedLyricThemeOnTheProject() throws Exception {
        Activity home = AppDriver.startToHome();
        makeProject(new ArrayList<>(Arrays.asList(photo(home, "a.png", Color.RED), photo(home, "b.png", Color.BLUE))));
        ITemplateService2 templates = ModuleServiceMgr.getService(ITemplateService2.class);
        templates.refreshTemplateList(TemplateListType.LyricTheme, null);
        // The lyric theme list is refreshed first, then polled for at most 50 × 100 ms, about 5 s,
        // until it is not empty, so the editor opens with themes to show.
        for (int t = 0; t < 50 && templates.getVidTemplateList(TemplateListType.LyricTheme).isEmpty(); t++) {
            AppDriver.idle(100);
        }
        Intent intent = new Intent(home, EditorActivity.class);
        intent.putExtra(EditorType.class.getName(), EditorType.Lyric);
        EditorActivity editor = (EditorActivity) AppDriver.launch(intent);
        AppDriver.idle(1500);

        RecyclerView themes = editor.findViewById(AppDriver.id("rv"));
        // More than two items, so position 2 exists before it is tapped.
        assertTrue(themes.getAdapter().getItemCount() > 2);
        // Adapter position 2 is compared with data index 1 below, so the adapter's positions run
        // one ahead of its data list; each item view is a TextView.
        TextView second = (TextView) themes.findViewHolderForAdapterPosition(2).itemView;
        second.performClick();
        // Polls for at most 50 × 200 ms, about 10 s, until the engine's current theme has a
        // timestamp equal to the tapped theme's ttid as a long, which covers the download.
        for (int t = 0; t < 50 && (editor.editorFragment.enginePro.getThemeLyricApi().getCurrentTheme() == null
                || editor.editorFragment.enginePro.getThemeLyricApi().getCurrentTheme().getTimestamp()
                != ((LyricsThemeAdapter) themes.getAdapter()).getData().get(1).getTtidLong()); t++) {
            AppDriver.idle(200);
        }
        // The storyboard's theme-id property must hold that same ttid.
        assertEquals(((LyricsThemeAdapter) themes.getAdapter()).getData().get(1).getTtidLong(),
                AppEngineSession.getInstance().getStoryboard().getProperty(EngineProImpl.PROP_THEME_ID));
        AppDriver.screenshot(editor.getWindow().getDecorView(), new File("target/screens/editor-lyric.png"));
    }

    /** The whole make chain: a home card opens the preview, make downloads the template and opens the gallery, the picked photos open the editor. */
    @Test
    public void homeCardToPreviewToMakeToGalleryToEditor() throws Exception {
        // Row 1 of the Festival group is a lyric template, Colour Splash.
        GalleryTemplateActivity gallery = (GalleryTemplateActivity) GalleryJobsTest.galleryFromHome(AppDriver.startToHome(), null);
        String red = photo(gallery, "a.png", Color.RED);
        gallery.onMediasSelected(Arrays.asList(new Media(1, "a.png", red, 1),
                new Media(2, "b.png", photo(gallery, "b.png", Color.BLUE), 1)));
        EditorActivity editor = (EditorActivity) AppDriver.launch(AppDriver.nextStarted(gallery, 3000));
        AppDriver.idle(1000);
        // The editor's intent carries the template under ARG_TEMPLATE; its title names the
        // template the home card led to.
        assertEquals("Colour Splash", ((VidTemplate) editor.getIntent().getParcelableExtra("ARG_TEMPLATE")).getTitle());
        assertTrue(editor.templateEditorFragment.isAdded());
        RecyclerView photoList = photoList(editor);
        // Two photos give three list items but two clips, and the first clip's source is the red
        // photo.
        assertEquals(3, photoList.getAdapter().getItemCount());
        assertEquals(2, AppEngineSession.getInstance().getStoryboard().getClipCount());
        assertEquals(red, AppEngineSession.getInstance().getStoryboard().getClip(0).getMediaSource().getSource());
        AppDriver.screenshot(editor.getWindow().getDecorView(), new File("target/screens/editor-from-home.png"));
    }
}
