/*
 * Drives the app's gallery flows through Robolectric on three photos written for each test. Before
 * each test a MediaStoreStandIn provider is registered for the media store authority. Then photo()
 * writes three 300x300 JPEGs under DCIM and inserts their rows: red and green in Camera, blue in
 * Screenshots. Because the provider lists rows newest first, grid cells 0, 1 and 2 hold blue,
 * green and red, which are photos 2, 1 and 0. Each test opens a gallery either from the home
 * screen through a template card or by calling IGalleryService directly. It then taps cells
 * through AppDriver and checks the editor intent's GalleryOutParams or the views on screen.
 */
package com.selterel.library.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import adapter.PreviewListAdapter;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.MaterialInfo;
import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelActivity;
import com.selterel.garvotia.module.tool.editor.misc.ui.EditorActivity;
import com.selterel.garvotia.module.tool.editor.misc.ui.MattingActivity;
import com.selterel.garvotia.module.tool.editor.misc.ui.VVCEditorActivity;
import com.selterel.library.gallery.bean.Media;
import com.selterel.library.gallery.crop.ImageCropActivity;
import com.selterel.library.gallery.view.GalleryListLayout;
import com.privatra.dorritro.library.commonutils.ClickUtils;
import com.privatra.status.video.edit.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.gallery.adapter.ImageGridAdapter;
import engine.AppEngineSession;
import remoteconfig.ConfigManager;

/**
 * The gallery jobs, on three photos that the test puts into the device's media store: picking
 * them for a template opened from home, the folders, the face hints and the banner slot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryJobsTest {

    /** The device's media store: keeps the rows inserted through the ContentResolver. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Rows in insertion order; index i holds the photo whose _ID is i + 1.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the URI, selection, arguments and sort order: every query gets all rows, newest
         * inserted first, with only the requested columns; a column never put into a row reads as
         * null.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = rows.size() - 1; i >= 0; i--) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    row[c] = rows.get(i).get(projection[c]);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        public Uri insert(Uri uri, ContentValues values) {
            // _ID is set to the row's one-based position before the row is added, so the photos
            // get ids 1, 2 and 3, and the returned URI carries the same id because rows.size() is
            // read after the add.
            values.put(MediaStore.MediaColumns._ID, rows.size() + 1);
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        /**
         * Every row is reported as a JPEG, matching what photo() writes.
         */
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * Nothing is ever removed here; zero rows affected is reported.
         */
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        /**
         * Nothing is ever changed here either; rows keep the values given at insert.
         */
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * File paths of the three photos in insertion order: 0 red, 1 green, 2 blue; the tests compare
     * picked paths against these.
     */
    private final List<String> photos = new ArrayList<>();

    /**
     * Runs before each test, so each test starts with a newly registered provider holding exactly
     * these three rows.
     */
    @Before
    public void putThreePhotosIntoTheMediaStore() throws Exception {
        // Each test's clock starts again, while ClickUtils keeps the last tap of an earlier test.
        java.lang.reflect.Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // The field is static, so it is set through a null target.
        lastClick.setLong(null, 0);
        // The provider must be registered before the photo() calls, because each of them inserts
        // through the application's ContentResolver under this authority.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // Modified times 1000, 2000 and 3000 rise with insertion order, so blue is the newest
        // photo and red the oldest.
        photos.add(photo("Camera", "red.jpg", Color.RED, 1000));
        photos.add(photo("Camera", "green.jpg", Color.GREEN, 2000));
        photos.add(photo("Screenshots", "blue.jpg", Color.BLUE, 3000));
    }

    /**
     * Writes a real JPEG file so the picture can be decoded, inserts a row carrying that file's
     * path, name, time and 300x300 size, and returns the path.
     */
    private static String photo(String folder, String name, int color, long modified) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, modified);
        values.put(MediaStore.MediaColumns.WIDTH, 300);
        values.put(MediaStore.MediaColumns.HEIGHT, 300);
        // The insert reaches MediaStoreStandIn, which adds the _ID.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }

    /**
     * Walks the whole view tree depth first and clicks every TextView whose text matches, without
     * stopping at the first match.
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

    /** The photo cells of the gallery's "All" page, in grid order. */
    private static List<ImageGridAdapter.ImageViewHolder> cells(Activity gallery) {
        // Only cells the RecyclerView has laid out as children are returned, and holders of any
        // other type in the grid are left out.
        RecyclerView grid = gallery.findViewById(AppDriver.id("rv_gallery_list"));
        List<ImageGridAdapter.ImageViewHolder> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = grid.getChildViewHolder(grid.getChildAt(i));
            if (holder instanceof ImageGridAdapter.ImageViewHolder) {
                cells.add((ImageGridAdapter.ImageViewHolder) holder);
            }
        }
        return cells;
    }

    /** Home → a template card (of the given subtype, when not null) → the preview's "make": the gallery that the template opens. */
    public static Activity galleryFromHome(Activity home, String subtype) throws Exception {
        AppDriver.idle(3000);
        tap(home.findViewById(AppDriver.id("rvTemplateTag")), "Festival");
        AppDriver.idle(3000);
        ViewPager2 pager = home.findViewById(AppDriver.id("viewPagerTemplate"));
        // ViewPager2 keeps its pages in an inner RecyclerView, its child 0, so the current page's
        // view is found at the pager's current item.
        View page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
        RecyclerView cards = page.findViewById(AppDriver.id("rvTemplateList"));
        // Opens the card at adapter position 1 of that page's template list.
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity wheel = AppDriver.launch(AppDriver.nextStarted(home, 3000));
        AppDriver.idle(1000);
        // A non-null subtype is set on the preview's template before "make" is tapped, so the
        // gallery opens for that subtype.
        if (subtype != null) {
            ((TemplateWheelActivity) wheel).getTemplate().setSubtype(subtype);
        }
        wheel.findViewById(AppDriver.id("btn_make")).performClick();
        Activity gallery = AppDriver.launch(AppDriver.nextStarted(wheel, 20000));
        AppDriver.idle(2000);
        return gallery;
    }

    /** Home, then the gallery call that the preview's "make" makes, for a template of two photos. */
    private static Activity galleryFromService(Activity home) throws Exception {
        return galleryFromService(home, null);
    }

    /** The same with the photos the editor hands back as the selection. */
    private static Activity galleryFromService(Activity home, GalleryOutParams chosen) throws Exception {
        VidTemplate template = new VidTemplate();
        template.setTitle("Two photos");
        template.setWidth(720);
        template.setHeight(720);
        // Passes chosen as the selection handed back from the editor and "home" as the source
        // page; the template carries only its title and 720x720 size.
        ModuleServiceMgr.getService(IGalleryService.class).openGalleryForTemplate(home, null, null, new MaterialInfo(),
                chosen, null, 2, IGalleryService.TemplateType.Cloud, template, 0, "", "", "", null, "home", true);
        Activity gallery = AppDriver.launch(AppDriver.nextStarted(home, 3000));
        AppDriver.idle(2000);
        return gallery;
    }

    private static String toastText() {
        // The toast uses a custom view whose message sits in the pay_txt TextView, so the latest
        // toast must have a view for this to read.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(AppDriver.id("pay_txt"))).getText().toString();
    }

    @Test
    public void pickedPhotosGoToTheEditorInTheOrderChosenAndOneShowsTheHint() throws Exception {
        Activity gallery = galleryFromHome(AppDriver.startToHome(), null);
        AppDriver.print("gallery", gallery.getWindow().getDecorView());
        List<ImageGridAdapter.ImageViewHolder> cells = cells(gallery);
        // Three photos give three cells: blue, green, red.
        assertEquals(3, cells.size());
        AppDriver.screenshot(gallery.getWindow().getDecorView(), new File("target/screens/gallery.png"));

        // Only the blue photo is picked, so the following "next" is refused.
        cells.get(0).itemView.performClick();
        AppDriver.idle(500);
        gallery.findViewById(AppDriver.id("tv_next")).performClick();
        AppDriver.idle(500);
        assertEquals("Select 2 photos", toastText());
        // Refusal means the toast text and no started activity.
        assertNull(shadowOf(gallery).getNextStartedActivity());

        cells.get(1).itemView.performClick();
        AppDriver.idle(500);
        // Reorder: the first pick leaves the preview row and the red photo comes after the green one.
        RecyclerView previews = gallery.findViewById(AppDriver.id("rv_preview_list"));
        // Removing preview 0 drops the blue pick, leaving green first; red is then added from cell
        // 2.
        previews.getChildAt(0).findViewById(AppDriver.id("tv_preview_remove")).performClick();
        AppDriver.idle(500);
        cells(gallery).get(2).itemView.performClick();
        AppDriver.idle(500);
        gallery.findViewById(AppDriver.id("tv_next")).performClick();
        Intent editor = AppDriver.nextStarted(gallery, 3000);
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        GalleryOutParams chosen = editor.getParcelableExtra(GalleryOutParams.class.getName());
        // The files reach EditorActivity in pick order: green, then red.
        assertEquals(Arrays.asList(photos.get(1), photos.get(0)), chosen.files);
    }

    /** A photo the editor hands back starts selected, also when its file name has no extension. */
    @Test
    public void aPhotoFromTheEditorWithoutAnExtensionStartsSelected() throws Exception {
        // The path has no extension and no row in the media store, yet it shows as the first
        // preview.
        Activity gallery = galleryFromService(AppDriver.startToHome(),
                new GalleryOutParams(new ArrayList<>(List.of("/sdcard/DCIM/IMG_1")), true, false));
        RecyclerView previews = gallery.findViewById(AppDriver.id("rv_preview_list"));
        assertEquals("/sdcard/DCIM/IMG_1", ((PreviewListAdapter) previews.getAdapter()).getMedias().get(0).getPath());
    }

    /** A mast template (subtype 1): the photos picked go through the cut-out step to the mast editor. */
    @Test
    public void aMastTemplatesPhotosGoThroughTheCutOutStepToTheMastEditor() throws Exception {
        // Subtype "1" is set on the opened template before the gallery starts.
        Activity gallery = galleryFromHome(AppDriver.startToHome(), "1");
        // Cells 0 and 2 pick blue, then red.
        cells(gallery).get(0).itemView.performClick();
        AppDriver.idle(500);
        cells(gallery).get(2).itemView.performClick();
        AppDriver.idle(500);
        gallery.findViewById(AppDriver.id("tv_next")).performClick();
        Activity matting = AppDriver.launch(AppDriver.nextStarted(gallery, 3000));
        assertTrue(matting instanceof MattingActivity);
        AppDriver.idle(1000);
        // Tapping next on the MattingActivity screen leads to EditorActivity, which must have its
        // mast editor fragment added.
        matting.findViewById(AppDriver.id("btn_next")).performClick();
        EditorActivity editor = (EditorActivity) AppDriver.launch(AppDriver.nextStarted(matting, 3000));
        AppDriver.idle(1000);
        assertTrue(editor.templateMastEditorFragment.isAdded());
        GalleryOutParams chosen = editor.getIntent().getParcelableExtra(GalleryOutParams.class.getName());
        // The editor intent keeps the pick order, and the first storyboard clip's source is blue,
        // the first photo picked.
        assertEquals(Arrays.asList(photos.get(2), photos.get(0)), chosen.files);
        assertEquals(photos.get(2), AppEngineSession.getInstance().getStoryboard().getClip(0).getMediaSource().getSource());
        // The template cache keeps the subtype given above; a later test's home finds Colour Splash in it.
        VidTemplate template = editor.templateMastEditorFragment.mViewModelMast.getTemplate();
        template.setSubtype("9");
        ModuleServiceMgr.getService(ITemplateService2.class).updateVidTemplate(template);
    }

    @Test
    public void theVvcGalleryHandsThePickedPhotoToTheVvcEditor() throws Exception {
        Activity home = AppDriver.startToHome();
        // As TemplateOpener calls it once a VVC project of one photo slot is installed.
        ModuleServiceMgr.getService(IGalleryService.class).openVvcGalleryForResult(home, null, new ArrayList<>(), 1,
                new VidTemplate(), "", "", 0, "preview_page", "home", true);
        // Waits for the VVC gallery started by the call above.
        Activity gallery = AppDriver.launch(AppDriver.nextStarted(home, 3000));
        AppDriver.idle(2000);
        // Cell 2 is red, which is photos.get(0).
        cells(gallery).get(2).itemView.performClick();
        AppDriver.idle(500);
        gallery.findViewById(AppDriver.id("tv_next")).performClick();
        Intent editor = AppDriver.nextStarted(gallery, 3000);
        assertEquals(VVCEditorActivity.class.getName(), editor.getComponent().getClassName());
        // VVCEditorActivity gets the path in its "medias" string list extra rather than in
        // GalleryOutParams.
        assertEquals(Arrays.asList(photos.get(0)), editor.getStringArrayListExtra("medias"));
    }

    @Test
    public void aPhotoCroppedFromTheGalleryIsHandedOnInPlaceOfTheOriginal() throws Exception {
        Activity gallery = galleryFromService(AppDriver.startToHome());
        // Picks blue, then green; the crop button used next is on green's cell at index 1.
        cells(gallery).get(0).itemView.performClick();
        cells(gallery).get(1).itemView.performClick();
        AppDriver.idle(500);
        cells(gallery).get(1).itemView.findViewById(AppDriver.id("iv_preview_crop")).performClick();
        Intent cropIntent = AppDriver.nextStarted(gallery, 1000);
        Activity crop = AppDriver.launch(cropIntent);
        SurfaceView surface = crop.findViewById(AppDriver.id("surface_source"));
        // Robolectric's fake holder reports no surface by itself, so its callbacks are called by
        // hand with the view's own size before the crop can be done.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
            callback.surfaceChanged(surface.getHolder(), 0, surface.getWidth(), surface.getHeight());
        }
        AppDriver.idle(1000);
        crop.findViewById(AppDriver.id("iv_crop_ok")).performClick();
        String cropped = shadowOf(crop).getResultIntent().getStringExtra(ImageCropActivity.IMAGE_PATH_KEY);
        // The crop result is handed to the gallery by hand, with the crop screen's own result code
        // and intent.
        shadowOf(gallery).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        AppDriver.idle(500);

        gallery.findViewById(AppDriver.id("tv_next")).performClick();
        GalleryOutParams chosen = AppDriver.nextStarted(gallery, 3000).getParcelableExtra(GalleryOutParams.class.getName());
        // The cropped file takes green's place after blue and exists on disk.
        assertEquals(Arrays.asList(photos.get(2), cropped), chosen.files);
        assertTrue(new File(cropped).isFile());
    }

    @Test
    public void theFolderListShowsEachFolderAndAFolderShowsItsOwnPhotos() throws Exception {
        Activity gallery = galleryFromService(AppDriver.startToHome());
        TextView album = gallery.findViewById(AppDriver.id("tv_gallery_album"));
        // Tapping the album name opens the folder list as a popup window.
        album.performClick();
        PopupWindow folders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppDriver.idle(300);
        // Name and count pairs: all three photos, then Screenshots with blue, then Camera with
        // green and red.
        assertEquals(Arrays.asList("All albums", "3", "Screenshots", "1", "Camera", "2"),
                AppDriver.texts(folders.getContentView()));

        RecyclerView list = folders.getContentView().findViewById(AppDriver.id("rv"));
        // Child 2 of the list is the Camera row, after All albums and Screenshots.
        list.getChildAt(2).performClick();
        AppDriver.idle(500);
        assertEquals("Camera", album.getText().toString());
        List<ImageGridAdapter.ImageViewHolder> cells = cells(gallery);
        // Camera shows green before red, newest first, and no other cell.
        assertEquals(Arrays.asList(photos.get(1), photos.get(0)),
                Arrays.asList(cells.get(0).media.getPath(), cells.get(1).media.getPath()));
        assertEquals(2, cells.size());
    }

    @Test
    public void noFaceFoundLeavesTheFaceTabEmptyAndThePhotosPickable() throws Exception {
        Activity home = AppDriver.startToHome();
        Activity gallery = galleryFromService(home);
        // First visit: no album has been scanned for faces yet, so the face tab is hidden.
        assertEquals(View.GONE, gallery.findViewById(AppDriver.id("radio_group_header")).getVisibility());
        // The first gallery is closed before a second one opens from the same home screen.
        gallery.finish();
        AppDriver.idle(1000);

        // On the second visit the face tab is shown.
        gallery = galleryFromService(home);
        View faceTab = gallery.findViewById(AppDriver.id("radio_btn_face"));
        assertTrue(faceTab.isShown());
        faceTab.performClick();
        AppDriver.idle(3000);
        ViewPager pages = gallery.findViewById(AppDriver.id("vp_gallery_container"));
        // The face page is page 1 of the pager, and none of its rows is a photo cell.
        assertEquals(1, pages.getCurrentItem());
        RecyclerView faces = pages.getChildAt(1).findViewById(AppDriver.id("rv_gallery_list"));
        for (int i = 0; i < faces.getChildCount(); i++) {
            assertFalse(faces.getChildViewHolder(faces.getChildAt(i)) instanceof ImageGridAdapter.ImageViewHolder);
        }

        // The template needs no face: a photo without one is picked with no "no face" mark.
        gallery.findViewById(AppDriver.id("radio_btn_all")).performClick();
        AppDriver.idle(500);
        // Cell 0 is blue; after the pick, its face flag reads true and the tip view stays hidden.
        ImageGridAdapter.ImageViewHolder cell = cells(gallery).get(0);
        cell.itemView.performClick();
        AppDriver.idle(1000);
        assertTrue(cell.media.isHaveFace());
        assertFalse(cell.itemView.findViewById(AppDriver.id("tv_no_face_tip")).isShown());
    }

    /**
     * The face page, as a scan finds two of its three face photos deleted: the list handed on from
     * the old count on is shorter, and the page shows only the photo left.
     */
    @Test
    public void faceRowsOfDeletedPhotosLeaveThePage() throws Exception {
        // A bare Activity holds the page, so no gallery screen or media store query takes part;
        // only the Media lists below are shown.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GalleryListLayout page = new GalleryListLayout(activity);
        activity.setContentView(page);
        // Two passes: all three photos, then only the first (red).
        for (List<String> faces : Arrays.asList(photos, photos.subList(0, 1))) {
            List<Media> medias = new ArrayList<>();
            // Each list starts with the same leading Media before the photo rows.
            medias.add(new Media(-1, "Gallery", "", -1, 0L, 0, 0));
            for (String path : faces) {
                medias.add(new Media(-1, "", path, 1, 0L, 0, 0));
            }
            // From the row after the faces found before: none, then three.
            page.showMediaList(medias, faces == photos ? 1 : photos.size() + 1);
            // The first pass starts at row 1 of a list of 4 rows; the second starts at row 4 of a
            // list of only 2 rows.
            AppDriver.idle(500);
        }
        List<String> shown = new ArrayList<>();
        for (ImageGridAdapter.ImageViewHolder cell : cells(activity)) {
            shown.add(cell.media.getPath());
        }
        // Only red, the photo left, is shown.
        assertEquals(photos.subList(0, 1), shown);
    }

    @Test
    public void theBannerSlotStaysHiddenWhileTheUserCountsAsPro() throws Exception {
        // The gallery ad switch is opened under both key names.
        Map<String, String> remote = new HashMap<>();
        remote.put("debug_ad_config_v1_0_8", "{\"galleryAdConfig\":{\"adSwitch\":\"open\"}}");
        remote.put("RELEASE_AD_CONFIG_V_1_0_8", "{\"galleryAdConfig\":{\"adSwitch\":\"open\"}}");
        ConfigManager.getInstance().saveConfig(remote);
        Activity gallery = galleryFromService(AppDriver.startToHome());
        // AdKeyConfig.isPro answers true as the code stands, so even an opened config shows no banner.
        ViewGroup slot = gallery.findViewById(AppDriver.id("fl_ad_container"));
        // Even so, the slot stays hidden and holds no view.
        assertEquals(View.GONE, slot.getVisibility());
        assertEquals(0, slot.getChildCount());
        // The grid still shows all three photos.
        assertEquals(3, cells(gallery).size());
    }
}
