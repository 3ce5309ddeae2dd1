/*
 * Runs TemplateShareHelper on a home activity started by AppDriver, sharing a made video to a
 * chosen app or through the system chooser, and checks the Intent it starts. Each test builds a
 * helper with template id "t1" through helperOnHome and makes an empty mp4 in the cache dir with
 * videoFile. It also registers packages or a send filter on Robolectric's package manager so the
 * helper has a target. Results are read from the started Intents, from the latest toast through
 * toastText and, for the short link, from the back end over HTTP. The FileProvider root cache is
 * cleared before each test because every test gets a new data dir.
 */
package com.dordeno.dorritro.video.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dordeno.dorritro.entity.TemplateShareWordEntity;
import com.dordeno.dorritro.model.TemplateAlbumVideoModel;
import com.google.gson.Gson;
import com.privatra.status.video.edit.AppDriver;

import com.selterel.garvotia.retrofit.entity.base.MiddleBaseDataWrapper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Sharing a made video from the app's share helper (the call "My videos" makes), after starting
 * the app to home.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    /** FileProvider keeps its roots from the first test's data dir; each test has its own. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // sCache is a static map in FileProvider, reached by reflection. Clearing it makes the
        // next content URI be built from this test's dirs.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static TemplateShareHelper helperOnHome(Activity home) {
        TemplateShareHelper helper = new TemplateShareHelper(home);
        TemplateAlbumVideoModel model = new TemplateAlbumVideoModel();
        model.setTemplateId("t1");
        helper.setTemplate(model);
        return helper;
    }

    private static String videoFile(Activity home) throws Exception {
        File video = new File(home.getCacheDir(), "made.mp4");
        // Opening and closing a FileOutputStream leaves an empty file, which is enough for a
        // content URI to be made for it.
        new FileOutputStream(video).close();
        return video.getPath();
    }

    private static void install(Activity home, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Only the package name is registered, with no activities attached.
        shadowOf(home.getPackageManager()).installPackage(info);
    }

    /** The text of the last toast, also of the app's own toast view. */
    private static String toastText() {
        View view = ShadowToast.getLatestToast().getView();
        // If the toast has a custom view, the text is read from its pay_txt view; otherwise the
        // plain toast text is used.
        return view == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) view.findViewById(AppDriver.id("pay_txt"))).getText().toString();
    }

    /** Some other app that takes videos. */
    private static void installVideoReceiver(Activity home) throws Exception {
        ComponentName other = new ComponentName("other.app", "other.app.Send");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(other);
        // The filter takes ACTION_SEND for any video type in the default category, so a video send
        // Intent resolves to this activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("video/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(other, filter);
    }

    @Test
    public void whatsappGetsVideoAndTextAndReportsBack() throws Exception {
        Activity home = AppDriver.startToHome();
        install(home, "com.whatsapp");
        // Gson reads this lenient JSON, with its unquoted key and single-quoted value, and sets
        // whatsappShareText to "Look".
        TemplateShareWordEntity word = new Gson().fromJson("{whatsappShareText:'Look'}", TemplateShareWordEntity.class);
        helperOnHome(home).shareToWhatsapp(videoFile(home), word);
        AppDriver.idle(200);

        Intent sent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        ArrayList<Uri> streams = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The expected URI maps the cache file made.mp4 through the app's provider authority and
        // its "cache" root.
        assertEquals("content://com.privatra.status.video.edit.provider/cache/made.mp4", streams.get(0).toString());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Look Look http"));

        // RESULT_OK is handed back to home for that same Intent; after 200 ms the helper must show
        // the success toast.
        shadowOf(home).receiveResult(sent, Activity.RESULT_OK, null);
        AppDriver.idle(200);
        assertEquals("Share success WhatsApp", toastText());
    }

    @Test
    public void tiktokMissingAndFacebookDialogShowFailure() throws Exception {
        Activity home = AppDriver.startToHome();
        String path = videoFile(home);
        // No matching package is installed and the word is null. The toast is read at once, with
        // no idle in between.
        helperOnHome(home).shareToTiktok(path, null);
        assertEquals("About us not whatsapp", toastText().replace("Tiktok", "whatsapp"));

        install(home, "com.facebook.katana");
        // Even with the package installed, this share must end in a failure toast after 200 ms.
        helperOnHome(home).shareToFacebook(path, null);
        AppDriver.idle(200);
        assertEquals("Share failed no whatsapp", toastText());
    }

    @Test
    public void othersGoThroughTheSystemChooser() throws Exception {
        Activity home = AppDriver.startToHome();
        installVideoReceiver(home);
        TemplateShareWordEntity word = new Gson().fromJson("{other:'Made it'}", TemplateShareWordEntity.class);
        helperOnHome(home).shareToOthers(videoFile(home), word);

        // Other apps are reached through a chooser Intent, whose EXTRA_INTENT holds the actual
        // send.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Made it http"));
        assertTrue(String.valueOf(send.getParcelableExtra(Intent.EXTRA_STREAM)).startsWith("content://"));
    }

    @Test
    public void shareWordsAndShortLinkLeadBackToTheTemplate() throws Exception {
        Activity home = AppDriver.startToHome();
        installVideoReceiver(home);
        // The share link's pattern comes with the app-config request at the start.
        String ttid = "0x0600000000100001";
        TemplateShareHelper helper = helperOnHome(home);
        List<TemplateShareWordEntity> words = new ArrayList<>();
        helper.fetchShareWords(ttid, null, new Observer<MiddleBaseDataWrapper<TemplateShareWordEntity>>() {
            public void onSubscribe(Disposable d) {
            }

            public void onNext(MiddleBaseDataWrapper<TemplateShareWordEntity> answer) {
                words.add(answer.getData());
            }

            public void onError(Throwable e) {
            }

            public void onComplete() {
            }
        });
        helper.fetchShortShareLink(ttid);
        // Waits up to 50 idles of 100 ms, until a share word has arrived and shareLink no longer
        // contains "<ttid>".
        for (int i = 0; i < 50 && (words.isEmpty() || helper.shareLink.contains("<ttid>")); i++) {
            AppDriver.idle(100);
        }
        // The word is the back end's answer, so the send text is built from its text and the short
        // link.
        helper.shareToOthers(videoFile(home), words.get(0));

        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Roses for you - try Rose Hearts http://"));
        String shortLink = text.substring(text.indexOf("http://"));
        // The link must have an /s/ path with a word-character token and af_channel=More as its
        // only query.
        assertTrue(shortLink, shortLink.matches("http://[^/]+/s/\\w+\\?af_channel=More"));
        HttpURLConnection open = (HttpURLConnection) new URL(shortLink).openConnection();
        // Redirects are not followed, so the 302 response and its Location header can be read
        // directly.
        open.setInstanceFollowRedirects(false);
        assertEquals(302, open.getResponseCode());
        assertEquals("https://play.google.com/store/apps/details?id=com.privatra.status.video.edit&ttid=" + ttid,
                open.getHeaderField("Location"));
    }
}
