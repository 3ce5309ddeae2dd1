package com.selterel.garvotia.module.tool.editor.misc.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.event.EventBusHelper;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.event.NotifyLikeTemplates;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import event.WheelLoadMoreEvent;
import androidx.recyclerview.widget.RecyclerView;
import org.greenrobot.eventbus.Subscribe;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.privatra.dorritro.library.commonutils.ClickUtils;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.privatra.status.video.edit.AppDriver;
import com.selterel.garvotia.module.tool.editor.misc.room.FileDatabase;
import com.selterel.garvotia.module.tool.editor.misc.room.TemplateDatabase;
import com.selterel.garvotia.module.tool.editor.misc.widget.DownloadProgressDialog;

import commonutils.storage.AppPaths;
import config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** The template preview wheel, opened on templates that the back-end stand-in serves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateWheelJobsTest {

    /** Fetches templates by code through the app's template service, as the banner open does. */
    static List<VidTemplate> fetch(String... codes) throws InterruptedException {
        // Templates are added in the order their callbacks arrive. Only onSuccess is overridden,
        // so a failed request just leaves the list short and the caller's size check catches it.
        List<VidTemplate> list = new ArrayList<>();
        for (String code : codes) {
            // The request is asynchronous and returns at once; the template only reaches the list
            // from the callback on a later idle.
            ModuleServiceMgr.getService(ITemplateService2.class).getVidTemplateAsync(code, "1", "7",
                    new RetrofitCallback<VidTemplate>() {
                        @Override
                        public void onSuccess(VidTemplate template) {
                            list.add(template);
                        }
                    });
            // Waits at most 100 idles of 100 ms, or 10 s, per requested code, and stops early once
            // the list holds as many templates as codes were asked for.
            for (int t = 0; t < 100 && list.size() < codes.length; t++) {
                AppDriver.idle(100);
            }
        }
        // The list can be shorter than codes when a request never succeeds, so callers assert its
        // size or index into it knowing that.
        return list;
    }

    /** Opens the wheel through the editor service, as a search result tap does (next pages allowed). */
    static Activity openWheel(Activity home, List<VidTemplate> list, int position) throws Exception {
        // The wheel first shows list.get(position). The start is asynchronous, so the started
        // intent is fetched afterwards.
        ModuleServiceMgr.getService(IEditorService.class).startTemplateWheel(home, list, position, "1", "Love", "search", true);
        // nextStarted returns the intent the service started within 2000 ms, and launch creates
        // that Activity so the test holds a live wheel.
        Activity wheel = AppDriver.launch(AppDriver.nextStarted(home, 2000));
        AppDriver.idle(1000);
        return wheel;
    }

    /** A finger swipe from right to left across the wheel. */
    static void swipeLeft(View view) throws InterruptedException {
        // Every event uses the same down time t, so the down, the moves and the up form one
        // gesture, with event times 10 ms apart.
        long t = android.os.SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // With a width of 1000 px the finger goes down at x 800, moves through 680, 560, 440, 320
        // and 200, and lifts at 200, covering 60% of the width in 60 ms.
        float x = view.getWidth() * 0.8f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * view.getWidth() * 0.12f, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - view.getWidth() * 0.6f, y, 0));
        // The 1.5 s idle lets the wheel settle on the next card before callers read the title.
        AppDriver.idle(1500);
    }

    /**
     * The test object is on the event bus only while the like button is tapped, so only the events
     * from those two taps are recorded here.
     */
    @Subscribe
    public void onLike(NotifyLikeTemplates event) {
        // Each event is stored as type, a space and ttid, so the final assertion checks both the
        // kind and the order of the events.
        likeEvents.add(event.getType() + " " + event.getVidTemplate().getTtid());
    }

    /**
     * JUnit makes a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private final List<String> likeEvents = new ArrayList<>();

    @Test
    public void wheelShowsTheTappedTemplateSwipesToTheNextPageAndALikeIsStoredAndSent() throws Exception {
        Activity home = AppDriver.startToHome();
        // Two templates form the wheel's first page; the third is held back to be handed on later
        // as the next page.
        List<VidTemplate> list = fetch("0x0600000000100001", "0x0600000000100002");
        List<VidTemplate> nextPage = fetch("0x0600000000300001");
        assertEquals(2, list.size());
        Activity wheel = openWheel(home, list, 0);
        TextView title = wheel.findViewById(AppDriver.id("tv_title"));
        assertEquals(list.get(0).getTitle(), title.getText().toString());

        RecyclerView cards = wheel.findViewById(AppDriver.id("rv_wheel"));
        // Swiping from card 0 to card 1 must change the title to the second template's.
        swipeLeft(cards);
        assertEquals(list.get(1).getTitle(), title.getText().toString());
        AppDriver.screenshot(wheel.getWindow().getDecorView(), new File("target/screens/preview.png"));
        // The next page, handed on as the search list does when it loads more.
        ModuleServiceMgr.getService(IEditorService.class).setTemplateWheelLoadData(nextPage);
        // The next page is set on the editor service before the event is posted, so the wheel
        // finds the data when it handles the load-more event.
        EventBusHelper.getInstance().post(new WheelLoadMoreEvent());
        AppDriver.idle(300);
        // 2 cards from the first page plus 1 from the next page make 3.
        assertEquals(3, cards.getAdapter().getItemCount());
        swipeLeft(cards);
        assertEquals(nextPage.get(0).getTitle(), title.getText().toString());

        // Registering only after the swipes keeps any earlier like events out of likeEvents.
        EventBusHelper.getInstance().register(this);
        View like = wheel.findViewById(AppDriver.id("iv_like"));
        // The first tap stores a TemplateLike row for the template. The second tap, below, removes
        // it, so the row count goes 1 then 0.
        like.performClick();
        AppDriver.idle(1500);
        String ttid = nextPage.get(0).getTtid();
        assertEquals(1, likedRows(ttid));
        like.performClick();
        AppDriver.idle(1500);
        // Unregistering before the assertions stops any later posts from reaching this test
        // object.
        EventBusHelper.getInstance().unregister(this);
        assertEquals(0, likedRows(ttid));
        // The like is expected to post type 0 and the unlike type 1, both for the same ttid.
        assertEquals(java.util.Arrays.asList("0 " + ttid, "1 " + ttid), likeEvents);
    }

    /**
     * Counts TemplateLike rows for ttid with raw SQL on the Room database's open helper, so the
     * check reads what was stored and not the screen.
     */
    static int likedRows(String ttid) {
        try (Cursor c = TemplateDatabase.Companion.getInstance().getOpenHelper().getReadableDatabase()
                .query("SELECT ttid FROM TemplateLike WHERE ttid = ?", new Object[]{ttid})) {
            return c.getCount();
        }
    }

    @Test
    public void makeDownloadsAndInstallsTheTemplate() throws Exception {
        Activity home = AppDriver.startToHome();
        List<VidTemplate> list = fetch("0x0600000000100001");
        Activity wheel = openWheel(home, list, 0);

        wheel.findViewById(AppDriver.id("btn_make")).performClick();
        NewTemplateViewModel viewModel = ((TemplateWheelActivity) wheel).getPresenter().getNewTemplateViewModel();
        // Polls the view model for up to 10 s until the make flow sets its template.
        for (int t = 0; t < 100 && viewModel.getMastVidTemplate().getValue() == null; t++) {
            AppDriver.idle(100);
        }
        VidTemplate made = viewModel.getMastVidTemplate().getValue();
        assertEquals(list.get(0).getTtid(), made.getTtid());
        String ttid = made.getTtid();
        // The installed template file must be at rootDir + TEMPLATE_DIR + ttid + "/" + ttid +
        // ".xyt".
        assertTrue(new File(AppPaths.rootDir + AppPaths.TEMPLATE_DIR + ttid + "/" + ttid + ".xyt").isFile());
    }

    @Test
    public void makeOfAnUnknownFileShowsTheErrorAndInstallsNothing() throws Exception {
        Activity home = AppDriver.startToHome();
        List<VidTemplate> list = fetch("0x0600000000100002");
        list.get(0).setDownurl(list.get(0).getDownurl().replace(".zip", "-gone.zip"));
        Activity wheel = openWheel(home, list, 0);

        wheel.findViewById(AppDriver.id("btn_make")).performClick();
        // Waits up to 5 s for any toast to appear.
        for (int t = 0; t < 50 && ShadowToast.getLatestToast() == null; t++) {
            AppDriver.idle(100);
        }
        // The app's toasts carry a custom view, and their message is in its pay_txt TextView.
        TextView toastText = ShadowToast.getLatestToast().getView().findViewById(AppDriver.id("pay_txt"));
        assertEquals("Download error.", toastText.getText().toString());
        // A file path that stays null shows that nothing was installed for the template.
        assertEquals(null, list.get(0).getFilePath());
    }

    @Test
    public void reportReachesTheStandIn() throws Exception {
        Activity home = AppDriver.startToHome();
        List<VidTemplate> list = fetch("0x0600000000100001");
        Activity wheel = openWheel(home, list, 0);

        wheel.findViewById(AppDriver.id("tv_report")).performClick();
        Intent open = AppDriver.nextStarted(wheel, 2000);
        // The report screen receives the template's ttid in the extra_ttid extra.
        assertEquals(list.get(0).getTtid(), open.getStringExtra("extra_ttid"));
        androidx.fragment.app.FragmentActivity report = (androidx.fragment.app.FragmentActivity) AppDriver.launch(open);
        List<String> shown = new ArrayList<>();
        // Registered non-recursively (false), so only fragments of the report screen's own manager
        // are recorded as they start.
        report.getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentStarted(androidx.fragment.app.FragmentManager fm, androidx.fragment.app.Fragment f) {
                        shown.add(f.getClass().getSimpleName());
                    }
                }, false);
        View submit = report.findViewById(AppDriver.id("btn_submit"));
        // Tapping music and then the video row must leave only video checked, so the assertions
        // below need a single choice.
        report.findViewById(AppDriver.id("chk_music")).performClick();
        report.findViewById(AppDriver.id("ll_video")).performClick();
        AppDriver.idle(300);
        assertTrue(((CheckBox) report.findViewById(AppDriver.id("chk_video"))).isChecked());
        assertTrue(!((CheckBox) report.findViewById(AppDriver.id("chk_music"))).isChecked());
        assertTrue(submit.isEnabled());
        submit.performClick();
        // Polls up to 5 s for the report screen to finish after submit.
        for (int t = 0; t < 50 && !report.isFinishing(); t++) {
            AppDriver.idle(100);
        }
        assertTrue(report.isFinishing());
        // During submit the only fragment started is LoadingView, and it must be gone once the
        // screen finishes.
        assertEquals(java.util.Collections.singletonList("LoadingView"), shown);
        assertTrue(report.getSupportFragmentManager().getFragments().isEmpty());
        TextView toastText = ShadowToast.getLatestToast().getView().findViewById(AppDriver.id("pay_txt"));
        // The expected text is looked up by resource name at run time from the report screen's
        // package.
        assertEquals(report.getString(report.getResources().getIdentifier("str_suggestion_commit_success", "string",
                report.getPackageName())), toastText.getText().toString());
        // The stand-in serves every test of the run: the report is the issue that names this template.
        List<String> reported = new ArrayList<>();
        // posted("issues") holds every issue posted during the run, so only entries whose info
        // names this ttid count; exactly one is expected.
        for (com.google.gson.JsonElement e : com.privatra.status.video.edit.TestApp.backend().posted("issues")) {
            if (e.getAsJsonObject().has("info") && e.getAsJsonObject().get("info").getAsString().contains(list.get(0).getTtid())) {
                reported.add(e.getAsJsonObject().get("description").getAsString());
            }
        }
        assertEquals(java.util.Collections.singletonList("[Report] Video Infringement"), reported);
    }

    @Test
    public void saveDownloadsThePreviewWithProgressAndStoresIt() throws Exception {
        Activity home = AppDriver.startToHome();
        List<VidTemplate> list = fetch("0x0600000000100001");
        TemplateWheelActivity wheel = (TemplateWheelActivity) openWheel(home, list, 0);

        List<Integer> shownAt = new ArrayList<>();
        // The observer runs on each download state, but shownAt lets it act only the first time
        // the progress dialog exists, so the text check and the screenshot run once.
        wheel.getDownloadViewModel().getShowDownload().observeForever(state -> {
            DownloadProgressDialog dialog =
                    (DownloadProgressDialog) wheel.getSupportFragmentManager().findFragmentByTag("download_progress");
            if (dialog != null && shownAt.isEmpty()) {
                shownAt.add(state.getProgress());
                dialog.getMBinding().executePendingBindings();
                // The dialog's bindings are flushed first, so the text shows this state's
                // progress; for example 42 gives "42%".
                assertEquals(state.getProgress() + "%", ((TextView) dialog.requireView().findViewById(AppDriver.id("tv_download_progress"))).getText().toString());
                View decor = dialog.requireDialog().getWindow().getDecorView();
                // The dialog window is measured at the wheel window's width and its own height,
                // then laid out, so the screenshot has a real size.
                decor.measure(View.MeasureSpec.makeMeasureSpec(wheel.getWindow().getDecorView().getWidth(),
                        View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
                try {
                    AppDriver.screenshot(decor, new File("target/screens/download.png"));
                } catch (java.io.IOException e) {
                    // The observer lambda cannot throw the checked IOException, so it is rethrown
                    // as an AssertionError that still fails the test.
                    throw new AssertionError(e);
                }
            }
        });
        wheel.findViewById(AppDriver.id("tv_save")).performClick();
        // Waits up to 100 tries of 100 ms for the save to write its TemplateFile row.
        String[] saved = stored(list.get(0).getTtid(), 100);
        assertTrue(saved[0], saved[0].startsWith("Template_") && saved[0].endsWith(".png"));
        // The stored path, which a later share hands on, is where the album keeps the picture.
        try (Cursor c = wheel.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.RELATIVE_PATH}, MediaStore.MediaColumns.DISPLAY_NAME + " = ?",
                new String[]{saved[0]}, null)) {
            // The album row is found by display name. Its relative path, a slash and the name must
            // equal the stored path, so "A/B" and "Template_1.png" must give "A/B/Template_1.png".
            assertTrue(c.moveToFirst());
            assertEquals(saved[1], c.getString(0) + "/" + saved[0]);
        }
        // One entry shows the progress dialog was observed once for the save.
        assertEquals(1, shownAt.size());
        // After the save the progress dialog must have been removed.
        assertEquals(null, wheel.getSupportFragmentManager().findFragmentByTag("download_progress"));
        TextView toastText = ShadowToast.getLatestToast().getView().findViewById(AppDriver.id("pay_txt"));
        assertEquals("Saved success", toastText.getText().toString());
    }

    /** The name and path that the save stored for the template, waited for up to tries times 100 ms. */
    private static String[] stored(String ttid, int tries) throws InterruptedException {
        String[] saved = null;
        // Stops as soon as a row is found or after tries checks, so tries 1 means a single check
        // after 100 ms.
        for (int t = 0; t < tries && saved == null; t++) {
            AppDriver.idle(100);
            try (Cursor c = FileDatabase.Companion.getInstance().getOpenHelper().getReadableDatabase()
                    .query("SELECT name, filePath FROM TemplateFile WHERE ttid = ?", new Object[]{ttid})) {
                // Only the first matching row is read, as its name and file path; no row keeps
                // saved null for another try.
                saved = c.moveToFirst() ? new String[]{c.getString(0), c.getString(1)} : null;
            }
        }
        return saved;
    }

    @Test
    public void aSaveTheAlbumCannotWriteKeepsTheDownloadAndStoresNoRecordOfIt() throws Exception {
        Activity home = AppDriver.startToHome();
        List<VidTemplate> list = fetch("0x0600000000100001");
        TemplateWheelActivity wheel = (TemplateWheelActivity) openWheel(home, list, 0);

        // The album's row is inserted, but its file takes no bytes, as on a full disk.
        ShadowContentResolver album = Shadows.shadowOf(wheel.getContentResolver());
        // Writes to this album URI throw on the first byte, so the save's copy into the album
        // fails partway.
        album.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("No space left on device");
            }
        });
        wheel.findViewById(AppDriver.id("tv_save")).performClick();
        // Waits up to 10 s until the resolver records a delete of the album row, then 500 ms more
        // for the rest of the failure handling.
        for (int t = 0; t < 100 && album.getDeletedUris().isEmpty(); t++) {
            AppDriver.idle(100);
        }
        AppDriver.idle(500);
        // The picture's name is read from the last insert into the resolver, which is the one this
        // save made.
        String name = album.getInsertStatements().get(album.getInsertStatements().size() - 1)
                .getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        // The downloaded file must still be in AppConfig.FOLDER_PATH after the album write fails.
        assertTrue(new File(AppConfig.FOLDER_PATH, name).isFile());
        // With one try, a TemplateFile row may be absent or belong to another name, but it must
        // never record this failed save.
        String[] saved = stored(list.get(0).getTtid(), 1);
        assertTrue(saved == null || !saved[0].equals(name));
    }

    @Test
    public void shareDownloadsThePreviewAndSendsIt() throws Exception {
        Activity home = AppDriver.startToHome();
        List<VidTemplate> list = fetch("0x0600000000100002");
        TemplateWheelActivity wheel = (TemplateWheelActivity) openWheel(home, list, 0);

        // FileProvider keeps the storage roots of the first test that used it; this test's are others.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        ComponentName telegram = new ComponentName("org.telegram.messenger", "org.telegram.Share");
        ShadowPackageManager packages = Shadows.shadowOf(wheel.getPackageManager());
        packages.addActivityIfNotPresent(telegram);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        packages.addIntentFilterForActivity(telegram, filter);
        wheel.findViewById(AppDriver.id("tv_share")).performClick();
        AppDriver.idle(500);
        View popup = wheel.getPopupWindow().getContentView();
        // Clicks the touchable whose only text is "Telegram".
        for (View v : popup.getTouchables()) {
            if (AppDriver.texts(v).equals(java.util.Collections.singletonList("Telegram"))) {
                v.performClick();
            }
        }
        // The share downloads the preview first, so the send intent is awaited for up to 5 s.
        Intent sent = AppDriver.nextStarted(wheel, 5000);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("org.telegram.messenger", sent.getPackage());
        // The intent must carry the picture as EXTRA_STREAM, and choosing a target must close the
        // popup.
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM) != null);
        assertTrue(!wheel.getPopupWindow().isShowing());
    }

    @Test
    public void youtubeShareOfATemplateWithoutAVideoShowsTheFailureToast() throws Exception {
        Activity home = AppDriver.startToHome();
        List<VidTemplate> list = fetch("0x0600000000100001");
        // With no preview URL the template has no video, so the YouTube share must fail.
        list.get(0).setPreviewurl(null);
        TemplateWheelActivity wheel = (TemplateWheelActivity) openWheel(home, list, 0);

        wheel.findViewById(AppDriver.id("tv_share")).performClick();
        AppDriver.idle(500);
        // The channel is chosen on the popup directly instead of by a touch on its row.
        wheel.getPopupWindow().selectChannel("youtube");
        TextView toastText = ShadowToast.getLatestToast().getView().findViewById(AppDriver.id("pay_txt"));
        assertEquals(wheel.getString(wheel.getResources().getIdentifier("str_share_no_pic", "string",
                wheel.getPackageName())), toastText.getText().toString());
        // After the failure toast the share popup stays open.
        assertTrue(wheel.getPopupWindow().isShowing());
    }

    @Test
    public void guideOpensTheCloudTextPreviewWithTheTemplate() throws Exception {
        Activity home = AppDriver.startToHome();
        VidTemplate template = fetch("0x0600000000100001").get(0);
        template.setSubtype("103");
        template.setTemplateImgLength(1);
        // The preview screen must later show "Happy day", which comes from txtContentList in this
        // extend JSON.
        template.setTemplateExtend("{\"txtContentList\":[\"Happy day\"]}");
        Intent open = new Intent(home, TemplateGuideActivity.class);
        open.putExtra("guideImgUrl", template.getIcon());
        open.putExtra("temCategoryId", "1");
        open.putExtra("temCategoryName", "Love");
        // The template is put under its class name as the extra key.
        open.putExtra(VidTemplate.class.getName(), template);
        open.putExtra("ARG_TAG_FROM", "home");
        Activity guide = AppDriver.launch(open);
        AppDriver.idle(1000);
        AppDriver.screenshot(guide.getWindow().getDecorView(), new File("target/screens/guide.png"));

        // The click guard keeps the clock time of an earlier test's tap; this test's clock starts anew.
        java.lang.reflect.Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // Zeroing the static field lets the guard accept the next tap.
        lastClick.setLong(null, 0L);
        guide.findViewById(AppDriver.id("btn_guide_next")).performClick();
        Intent next = AppDriver.nextStarted(guide, 2000);
        // The preview intent carries the template under "vidTemplate" and the category id under
        // template_category_id, and the guide finishes itself.
        assertEquals(template.getTtid(), ((VidTemplate) next.getParcelableExtra("vidTemplate")).getTtid());
        assertEquals("1", next.getStringExtra("template_category_id"));
        assertTrue(guide.isFinishing());
        Activity preview = AppDriver.launch(next);
        AppDriver.idle(1000);
        AppDriver.screenshot(preview.getWindow().getDecorView(), new File("target/screens/cloud_preview.png"));
        // The text list is the failure message, so a missing "Happy day" shows what the preview
        // held instead.
        assertTrue(AppDriver.texts(preview.getWindow().getDecorView()).toString(),
                AppDriver.texts(preview.getWindow().getDecorView()).contains("Happy day"));
    }
}
