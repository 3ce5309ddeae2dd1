/*
 * Tests the IMusicSelectService2 jobs under Robolectric. Songs stands in for the device media
 * store with two local tracks. Received records each selection callback as an array of item, start
 * and end. track builds AudioInfo objects from JSON that point at files under
 * TestApp.backendUrl(). The library tests open TopMusicSelectActivity or the local picker, read
 * texts from the view tree, and pass the picker's result intent back to home by hand, because
 * Robolectric does not deliver results on its own. The dialog tests go through
 * showMusicSelectionDialog, and the trim test downloads its track first. Downloads finish
 * asynchronously, so each one is followed by an idle before its results are checked.
 */
package com.selterel.garvotia.module.tool.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.google.gson.Gson;
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.music.AudioInfo;
import com.lorlavia.mobile.tools.service.music.IMusicSelectService2;
import com.lorlavia.mobile.tools.service.music.MusicDialogSelectionListener;
import com.lorlavia.mobile.tools.service.music.MusicDownloadListener;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.privatra.status.video.edit.AppDriver;
import com.privatra.status.video.edit.TestApp;
import com.selterel.garvotia.module.tool.music.bean.MusicSearchHistoryBean;
import com.selterel.garvotia.module.tool.music.ui.impl.TopMusicSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import commonutils.storage.AppPaths;

/**
 * The music jobs, each from where the editors open them: the IMusicSelectService2 calls.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicJobsTest {

    /** The device's media store with two songs. */
    public static class Songs extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri, selection, arguments and order and returns the same two rows every
         * time. The cursor takes whatever projection the caller asks for, and addRow throws
         * IllegalArgumentException unless that projection has exactly six columns.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The second value of each row is the file path; a selection of Evening Walk later
            // reports /sdcard/Music/evening_walk.mp3.
            cursor.addRow(new Object[]{1L, "/sdcard/Music/evening_walk.mp3", "Evening Walk", "Ann", 45000L, 100L});
            cursor.addRow(new Object[]{2L, "/sdcard/Music/morning_run.mp3", "Morning Run", "Ben", 20000L, 200L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** What the caller of the music picker receives. */
    static class Received implements MusicDialogSelectionListener {
        /**
         * Each entry is {MediaItem, start, end}. The one-argument callback records -1 for both
         * bounds, and the lyric path of the four-argument callback is not kept.
         */
        final List<Object[]> selections = new ArrayList<>();

        @Override
        public void onSelectMusic(MediaItem mediaItem) {
            selections.add(new Object[]{mediaItem, -1, -1});
        }

        @Override
        public void onSelectMusic(MediaItem mediaItem, int start, int end, String lrcPath) {
            selections.add(new Object[]{mediaItem, start, end});
        }

        @Override
        public void onSelectionClear() {
        }

        @Override
        public void onDismiss() {
        }
    }

    private static IMusicSelectService2 service() {
        return ModuleServiceMgr.getService(IMusicSelectService2.class);
    }

    /**
     * Builds an AudioInfo with audioType 2 whose URL is backendUrl()/files/file; for example,
     * track(30002, "soft_piano.wav", ...) points at .../files/soft_piano.wav. The name is spliced
     * into the JSON unescaped, so it must not contain a double quote.
     */
    private static AudioInfo track(long id, String file, String name) {
        return new Gson().fromJson("{\"audioId\":" + id + ",\"audioType\":2,\"name\":\"" + name
                + "\",\"audioUrl\":\"" + TestApp.backendUrl() + "/files/" + file + "\"}", AudioInfo.class);
    }

    /** Opens the music library from home as the editor does; the device has the two songs. */
    private static Intent openLibrary(Activity home, Received received) throws Exception {
        // Registers Songs under the MediaStore authority before the picker starts, so the
        // library's queries get the two rows.
        Robolectric.setupContentProvider(Songs.class, MediaStore.AUTHORITY);
        // The 10000 and 30000 arguments go to the picker; browseLocalMusicAndUseOne later reads
        // 30000 back as the end of the selection.
        service().startTopMusicSelectActivity((FragmentActivity) home, false, EditorType.Normal, "editor", 10000, 30000, received);
        Intent open = AppDriver.nextStarted(home, 2000);
        assertEquals(TopMusicSelectActivity.class.getName(), open.getComponent().getClassName());
        return open;
    }

    @Test
    public void browseLocalMusicAndUseOne() throws Exception {
        Activity home = AppDriver.startToHome();
        Received received = new Received();
        Intent open = openLibrary(home, received);
        Activity music = AppDriver.launch(open);
        AppDriver.idle(1000);
        View root = music.getWindow().getDecorView();
        AppDriver.print("music", root);
        assertTrue(AppDriver.texts(root).containsAll(List.of("Morning Run", "Evening Walk")));
        AppDriver.screenshot(root, new File("target/screens/music.png"));

        RecyclerView list = music.findViewById(AppDriver.id("rv_local_music_list"));
        // Child 1 is Evening Walk in this list, as the path check below confirms. Its Use button
        // sets the result on the music activity.
        list.getChildAt(1).findViewById(AppDriver.id("tv_use")).performClick();
        Intent result = shadowOf(music).getResultIntent();
        assertEquals(669, shadowOf(music).getResultCode());
        // The result intent and code 669 are handed to home by hand, and home passes the selection
        // on to Received.
        shadowOf(home).receiveResult(open, 669, result);
        AppDriver.idle(200);
        assertEquals(1, received.selections.size());
        assertEquals("/sdcard/Music/evening_walk.mp3", ((MediaItem) received.selections.get(0)[0]).path);
        // Index 2 is the end bound, and it equals the 30000 given when the library was opened.
        assertEquals(30000, received.selections.get(0)[2]);
    }

    /** The local picker, which the editors get when the remote flag closes top music, passes no editor type. */
    @Test
    public void localPickerOpensTheMusicLibrary() throws Exception {
        Activity home = AppDriver.startToHome();
        Robolectric.setupContentProvider(Songs.class, MediaStore.AUTHORITY);
        // Same provider setup as openLibrary, but this picker takes no editor type, source or
        // durations.
        service().startLocalMusicSelectActivity((FragmentActivity) home, false, new Received());
        Activity music = AppDriver.launch(AppDriver.nextStarted(home, 2000));
        AppDriver.idle(1000);
        assertTrue(AppDriver.texts(music.getWindow().getDecorView()).containsAll(List.of("Morning Run", "Evening Walk")));
    }

    @Test
    public void searchFindsLocalMusicAndKeepsTheKeyword() throws Exception {
        Activity music = AppDriver.launch(openLibrary(AppDriver.startToHome(), new Received()));
        AppDriver.idle(1000);
        music.findViewById(AppDriver.id("iv_search")).performClick();
        EditText input = music.findViewById(AppDriver.id("et_search"));
        input.setText("walk");
        // Calling onEditorAction with IME_ACTION_SEARCH runs the search as the keyboard's search
        // key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.idle(200);

        View results = music.findViewById(AppDriver.id("rv_search_local"));
        assertTrue(AppDriver.texts(results).contains("Evening Walk"));
        // Only the matching song may appear in the results; Morning Run must be filtered out.
        assertFalse(AppDriver.texts(results).contains("Morning Run"));
        // The keyword is stored in preferences under MusicSearchHistory as a list that holds only
        // walk.
        assertEquals(List.of("walk"), PreferenceUtils.get("MusicSearchHistory", "MusicSearchHistory",
                MusicSearchHistoryBean.class).getList());
    }

    @Test
    public void recommendedMusicDownloadsTheChosenTrack() throws Exception {
        FragmentActivity home = (FragmentActivity) AppDriver.startToHome();
        Received received = new Received();
        DialogFragment dialog = service().showMusicSelectionDialog(home.getSupportFragmentManager(), EditorType.Normal,
                "editor", 10000, 30000, false, null, received);
        // The recommended list loads asynchronously, so the test idles before reading titles.
        AppDriver.idle(2000);
        View root = dialog.getDialog().getWindow().getDecorView();
        assertTrue(AppDriver.texts(root).containsAll(List.of("Evening Strings", "Soft Piano", "Dance Beat")));
        AppDriver.screenshot(root, new File("target/screens/music_recommend.png"));

        RecyclerView list = root.findViewById(AppDriver.id("recycler_view"));
        // Tapping the first row's detail area downloads that track and then reports it to
        // Received; the idle lets the download finish.
        list.getChildAt(0).findViewById(AppDriver.id("layout_music_detail")).performClick();
        AppDriver.idle(2000);
        assertEquals(1, received.selections.size());
        MediaItem chosen = (MediaItem) received.selections.get(0)[0];
        assertEquals("Evening Strings", chosen.title);
        assertTrue(new File(chosen.path).isFile());
        // The downloaded file is named after its audio id with a .wav suffix in the music
        // directory, here 30001.wav.
        assertEquals(AppPaths.rootDir + AppPaths.MUSIC_DIR + "30001.wav", chosen.path);
    }

    @Test
    public void downloadOfAnUnknownFileFailsWithItsAddress() throws Exception {
        AppDriver.startToHome();
        List<String> failures = new ArrayList<>();
        // Id 39999 points at a file name the backend is expected not to have.
        AudioInfo missing = track(39999, "missing.wav", "Missing");
        service().downloadMusic(missing, false, new MusicDownloadListener() {
            @Override
            public void onPercent(long percent) {
            }

            @Override
            public void onSuccess() {
                failures.add("success");
            }

            @Override
            public void onFailed(String errMsg) {
                failures.add(errMsg);
            }
        });
        AppDriver.idle(2000);
        // onFailed must be called once, with the track's URL as the message, and onSuccess never.
        assertEquals(List.of(missing.getAudioUrl()), failures);
        // No item is stored for the failed download, so the lookup by type 2 and id 39999 returns
        // null; this call passes a null context.
        assertNull(service().getMediaItemById(null, 2, 39999));
    }

    @Test
    public void aUserTrackWithoutLyricFailsOnlyWhenTheLyricCountsAndIsShownUnderItsAuthor() throws Exception {
        Activity home = AppDriver.startToHome();
        List<String> results = new ArrayList<>();
        MusicDownloadListener listener = new MusicDownloadListener() {
            @Override
            public void onPercent(long percent) {
            }

            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFailed(String errMsg) {
                results.add(errMsg);
            }
        };
        // A track with audioType 1 and an author; the stored title checked below is derived from
        // that author.
        AudioInfo userTrack = new Gson().fromJson("{\"audioId\":501,\"audioType\":1,\"name\":\"clip.mp3\",\"author\":\"Ann\","
                + "\"audioUrl\":\"" + TestApp.backendUrl() + "/files/silence.wav\"}", AudioInfo.class);
        // The same track is downloaded twice. With the lyric flag true it fails with loseLyric,
        // and with false it succeeds, so the order of results is fixed.
        service().downloadMusic(userTrack, true, listener);
        AppDriver.idle(2000);
        service().downloadMusic(userTrack, false, listener);
        AppDriver.idle(2000);

        assertEquals(List.of("loseLyric", "success"), results);
        // The successful second download is what isDownload and the lookup below see.
        assertTrue(service().isDownload(1, 501));
        MediaItem item = service().getMediaItemById(home, 1, 501);
        // The title is the author followed by " - Original sound", not the file name clip.mp3.
        assertEquals("Ann - Original sound", item.title);
        assertEquals(2, item.from);
        // Asking for type 3 under the same id throws IllegalArgumentException instead of returning
        // null.
        assertThrows(IllegalArgumentException.class, () -> service().getMediaItemById(home, 3, 501));
    }

    @Test
    public void trimSetsTheRangeTheCallerReceives() throws Exception {
        FragmentActivity home = (FragmentActivity) AppDriver.startToHome();
        // This is the path the download below will write. Its duration is registered first because
        // Robolectric's retriever has no metadata for a file unless it is added, and the trim view
        // needs the 30000 ms length.
        String path = AppPaths.rootDir + AppPaths.MUSIC_DIR + "30002.wav";
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");
        List<String> done = new ArrayList<>();
        service().downloadMusic(track(30002, "soft_piano.wav", "Soft Piano"), false, new MusicDownloadListener() {
            @Override
            public void onPercent(long percent) {
            }

            @Override
            public void onSuccess() {
                done.add("ok");
            }

            @Override
            public void onFailed(String errMsg) {
                done.add(errMsg);
            }
        });
        AppDriver.idle(2000);
        assertEquals(List.of("ok"), done);

        Received received = new Received();
        MediaItem clip = service().getMediaItemById(home, 2, 30002);
        DialogFragment dialog = service().showMusicSelectionDialog(home.getSupportFragmentManager(), EditorType.Normal,
                "editor", 10000, 20000, false, clip, received);
        AppDriver.idle(2000);
        RecyclerView list = dialog.getDialog().getWindow().getDecorView().findViewById(AppDriver.id("recycler_view"));
        // The trim icon opens a dialog fragment tagged trim.
        list.getChildAt(0).findViewById(AppDriver.id("image_music_trim")).performClick();
        AppDriver.idle(500);

        DialogFragment trim = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("trim");
        assertNotNull(trim);
        View trimRoot = trim.getDialog().getWindow().getDecorView();
        View clipView = trimRoot.findViewById(AppDriver.id("mcv_clip"));
        AppDriver.screenshot(trimRoot, new File("target/screens/music_trim.png"));
        // Drag the 20 s window as far right as it goes: 10 s to the end at 30 s.
        long t = SystemClock.uptimeMillis();
        // A down at x=1 and an up at the full view width 50 ms later form one drag toward the
        // right edge.
        clipView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 10, 0));
        clipView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, clipView.getWidth(), 10, 0));
        // dtv_next confirms the range and sends it to Received.
        trimRoot.findViewById(AppDriver.id("dtv_next")).performClick();
        AppDriver.idle(200);

        assertEquals(1, received.selections.size());
        assertEquals(path, ((MediaItem) received.selections.get(0)[0]).path);
        // Worked numbers: for a 30000 ms track with a 20000 ms window pushed to the end, start is
        // 30000 - 20000 = 10000 and end is 30000.
        assertEquals(10000, received.selections.get(0)[1]);
        assertEquals(30000, received.selections.get(0)[2]);
    }
}
