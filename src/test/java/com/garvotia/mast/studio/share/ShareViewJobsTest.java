/*
 * Builds a ShareView by hand on the home screen with four channels and a ShareBean for an empty
 * video in the cache dir. Before that it installs the messaging package into the shadow package
 * manager. It checks the labels shown, then taps the first channel row and inspects the send
 * intent: action, package, MIME type, text from description and link, and the stream as a content
 * URI.
 */
package com.garvotia.mast.studio.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.privatra.status.video.edit.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import app.share.channel2.ShareIconMapper;
import share.channel.ShareBean;

/**
 * The share panel on a screen: its channels show, and a tap shares the video to that channel's app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareViewJobsTest {

    @Test
    public void tappingWhatsappSendsTheVideoToIt() throws Exception {
        Activity home = AppDriver.startToHome();
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Installs the package in the shadow package manager so the app sees it as present.
        shadowOf(home.getPackageManager()).installPackage(whatsapp);
        File video = new File(home.getCacheDir(), "made.mp4");
        // An empty file is enough, since only its path goes into the ShareBean.
        new FileOutputStream(video).close();

        ShareView shareView = new ShareView(home);
        shareView.setTitle("Share to");
        shareView.setIconProvider(new ShareIconMapper(null));
        shareView.setShareBean(new ShareBean("Look", video.getPath(), "http://link", 0));
        shareView.setChannels(Arrays.asList("whatsapp", "facebook", "tiktok", "more"));
        FrameLayout page = new FrameLayout(home);
        page.setBackgroundColor(0xFFFFFFFF);
        page.addView(shareView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        home.setContentView(page);
        AppDriver.idle(2000);
        AppDriver.screenshot(page, new File("target/screens/share_view.png"));
        // The title comes first, then one label per channel in the order set above.
        assertEquals("[Share to, Whatsapp, Facebook, Tiktok, More]", AppDriver.texts(shareView).toString());

        // Child 1 of the ShareView is cast to the channel list, so the layout must keep the list
        // at that index.
        RecyclerView channels = (RecyclerView) ((ViewGroup) shareView).getChildAt(1);
        channels.getChildAt(0).performClick();
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("video/*", sent.getType());
        assertEquals("Look http://link", sent.getStringExtra(Intent.EXTRA_TEXT));
        // The cache-dir file appears as the provider authority, then the "cache" root, then the
        // file name.
        assertEquals("content://com.privatra.status.video.edit.provider/cache/made.mp4",
                String.valueOf(sent.getParcelableExtra(Intent.EXTRA_STREAM)));
    }
}
