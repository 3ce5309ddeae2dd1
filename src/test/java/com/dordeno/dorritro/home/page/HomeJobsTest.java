package com.dordeno.dorritro.home.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dordeno.dorritro.home.manager.ShareHelper;
import com.privatra.status.video.edit.AppDriver;

import core.lite.module.creation.tool.editor.misc.wheel.TemplateWheelHelper;
import lib.support.network.http.HttpManager;
import lib.support.network.http.mock.MockBaseUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import com.dordeno.dorritro.config.ConfigSwitchMgr;

import java.io.File;
import java.util.List;

/** Home's jobs, each from the launcher: the template feed and its cards. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest {

    /** A new process starts with no dialog shown, whatever the test before left open. */
    @org.junit.Before
    public void noDialogShownYet() {
        new com.dordeno.dorritro.home.dialog.DialogManager().setDialogShow(false);
    }

    /** The page of the group selected in the pager. */
    private static View shownPage(Activity home) {
        androidx.viewpager2.widget.ViewPager2 pager = home.findViewById(AppDriver.id("viewPagerTemplate"));
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // Uses the current item rather than position 0, so after a tag tap this returns the newly
        // selected group's page. findViewHolderForAdapterPosition gives null for a page that is
        // not laid out, and the dereference then throws.
        return pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
    }

    private static RecyclerView shownList(Activity home) {
        return shownPage(home).findViewById(AppDriver.id("rvTemplateList"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
    public void feedShowsGroupsAsTagsAndTheirTemplatesAsCardsAndATapOpensTheWheel() throws Exception {
        Activity home = AppDriver.startToHome();
        // Gives the feed's requests time to answer before any text is read.
        AppDriver.idle(3000);
        View root = home.getWindow().getDecorView();
        List<String> texts = AppDriver.texts(root);
        // Group titles show as tags and template titles as cards. All five must be present
        // somewhere in the window.
        assertTrue(texts.toString(), texts.containsAll(List.of("Love", "Birthday", "Festival", "Rose Hearts", "Sunset Duo")));
        AppDriver.screenshot(root, new File("target/screens/home.png"));

        RecyclerView cards = shownList(home);
        // Row 0 is the banner; the second card is the group's second template.
        cards.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The card's index among the group's templates is passed as ARG_POSITION. It is one less
        // than the adapter row because of the banner: row 2 gives 1.
        Intent wheel = AppDriver.nextStarted(home, 2000);
        assertEquals("com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelActivity",
                wheel.getComponent().getClassName());
        int position = wheel.getIntExtra("ARG_POSITION", -1);
        assertEquals(1, position);
        // TemplateWheelHelper's static list holds the templates handed over, so the passed index
        // must pick the tapped card's title.
        assertEquals("Sunset Duo", TemplateWheelHelper.Companion.getTemplateList().get(position).getTitle());
    }

    @Test
    public void imageRequestsPauseWhenDisabledAndResumeWhenEnabled() throws Exception {
        Activity home = AppDriver.startToHome();
        // Turning requests off must pause Glide's request manager for this activity, and turning
        // them on must resume it.
        app.image.GlideUtils.setRequestsEnabled(home, false);
        assertTrue(com.bumptech.glide.Glide.with(home).isPaused());
        app.image.GlideUtils.setRequestsEnabled(home, true);
        assertFalse(com.bumptech.glide.Glide.with(home).isPaused());
    }

    /** Taps the group tag with this title. */
    private static void tapTag(Activity home, String title) throws InterruptedException {
        RecyclerView tags = home.findViewById(AppDriver.id("rvTemplateTag"));
        // Only laid-out children are searched, so the tag must be on screen. Every child whose
        // text matches is clicked, and the idle lets the group's page load.
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (title.equals(((android.widget.TextView) tags.getChildAt(i)).getText().toString())) {
                tags.getChildAt(i).performClick();
            }
        }
        AppDriver.idle(3000);
    }

    /** Pulls the shown list down, as the refresh gesture does. */
    private static void pullToRefresh(RecyclerView cards) throws Exception {
        // The private mListener field is read by reflection and its onRefresh called directly, the
        // same call a pull gesture makes. The list's parent must be the SwipeRefreshLayout.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(cards.getParent())).onRefresh();
        AppDriver.idle(3000);
    }

    @Test
    public void withoutNetworkAGroupShowsRetryAndARefreshKeepsTheShownCards() throws Exception {
        Activity home = AppDriver.startToHome();
        AppDriver.idle(3000);
        // The template centre's host is now one that nothing answers on.
        HttpManager.getConfig().mockUrl = new MockBaseUrl(null, null, null, "http://localhost:1/");
        pullToRefresh(shownList(home));
        assertTrue(AppDriver.texts(shownPage(home)).contains("Rose Hearts"));
        // After the failed refresh the cards already shown remain and the spinner must have
        // stopped.
        assertEquals(false, ((SwipeRefreshLayout) shownList(home).getParent()).isRefreshing());

        tapTag(home, "Birthday");
        List<String> texts = AppDriver.texts(shownPage(home));
        // Birthday's cards were not loaded before the host changed, so its page shows the retry
        // text instead of the Cake Party card.
        assertTrue(texts.toString(), texts.contains("Retry"));
        assertTrue(texts.toString(), !texts.contains("Cake Party"));
        AppDriver.screenshot(home.getWindow().getDecorView(), new File("target/screens/home_no_network.png"));

        // Clearing the mock url restores the normal host before Retry is tapped. The retry must
        // then load Cake Party and remove the retry text.
        HttpManager.getConfig().mockUrl = null;
        shownPage(home).findViewById(AppDriver.id("tv_load_failed_retry")).performClick();
        AppDriver.idle(3000);
        texts = AppDriver.texts(shownPage(home));
        assertTrue(texts.toString(), texts.contains("Cake Party") && !texts.contains("Retry"));
    }

    @Test
    public void scrollingToTheEndOfAFullPageLoadsTheNextPage() throws Exception {
        Activity home = AppDriver.startToHome();
        AppDriver.idle(3000);
        tapTag(home, "Trending");
        RecyclerView cards = shownList(home);
        // Trending's first page fills the adapter with 20 items. Scrolling far past the end asks
        // for the next page, which brings the count to 21.
        assertEquals(20, cards.getAdapter().getItemCount());
        // The large offset is clamped to the list's end, which is enough to reach the last row.
        cards.scrollBy(0, 100000);
        AppDriver.idle(3000);
        assertEquals(21, cards.getAdapter().getItemCount());
    }

    @Test
    public void theSetButtonOpensTheDrawerWhoseRowsRateAndShareTheApp() throws Exception {
        Activity home = AppDriver.startToHome();
        AppDriver.idle(3000);
        // The user closes the pop-up that the start shows (the server's dialog).
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The pop-up is closed only if one is showing, so a start that showed none does not fail
        // here.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // fl_set opens the settings drawer, which is the first child of the fragment container.
        home.findViewById(AppDriver.id("fl_set")).performClick();
        AppDriver.idle(1000);
        androidx.drawerlayout.widget.DrawerLayout drawer = (androidx.drawerlayout.widget.DrawerLayout)
                ((android.view.ViewGroup) home.findViewById(AppDriver.id("fragmentContainer"))).getChildAt(0);
        // The drawer slides in as frames are drawn: the first drawing moves it, the second shows it.
        AppDriver.screenshot(home.getWindow().getDecorView(), new File("target/screens/home_drawer.png"));
        AppDriver.idle(500);
        AppDriver.screenshot(home.getWindow().getDecorView(), new File("target/screens/home_drawer.png"));
        assertTrue(drawer.isDrawerVisible(androidx.core.view.GravityCompat.START));
        List<String> texts = AppDriver.texts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Feedback", "About us", "Rate us", "Privacy policy")));

        // Rate us must open a RateDialog; the dialog's own string goes into the failure message so
        // a wrong dialog type is visible.
        home.findViewById(AppDriver.id("layout_rate_us")).performClick();
        android.app.Dialog rate = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(rate), rate instanceof update.RateDialog && rate.isShowing());
        // The rate dialog's first button (OK) rates the app in the market.
        ((android.view.ViewGroup) ((android.view.ViewGroup) rate.findViewById(android.R.id.content)).getChildAt(0))
                .getChildAt(1).performClick();
        android.content.Intent store = AppDriver.nextStarted(home, 1000);
        // The store link is a market URI naming the app's own package.
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());

        // An app on the phone takes shared text.
        android.content.ComponentName sharer = new android.content.ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        org.robolectric.Shadows.shadowOf(home.getPackageManager()).addActivityIfNotPresent(sharer);
        android.content.IntentFilter send = new android.content.IntentFilter(android.content.Intent.ACTION_SEND, "text/plain");
        send.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        // The filter matches a plain-text ACTION_SEND in the default category.
        org.robolectric.Shadows.shadowOf(home.getPackageManager()).addIntentFilterForActivity(sharer, send);
        home.findViewById(AppDriver.id("cl_share")).performClick();
        android.content.Intent chooser = AppDriver.nextStarted(home, 1000);
        // The share intent arrives wrapped in a chooser and is read from its EXTRA_INTENT. Its
        // text must contain the first 30 characters of ShareHelper.shareUrl.
        android.content.Intent share = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(android.content.Intent.EXTRA_TEXT),
                share.getStringExtra(android.content.Intent.EXTRA_TEXT).contains(ShareHelper.shareUrl.substring(0, 30)));
    }

    @Test
    public void theSearchBarOpensTheSearchScreen() throws Exception {
        Activity home = AppDriver.startToHome();
        View bar = home.findViewById(AppDriver.id("tv_search"));
        assertTrue(AppDriver.texts(bar).contains("Search templates"));
        // The click must start SearchActivity within one second.
        bar.performClick();
        assertEquals(com.dordeno.dorritro.search.page.SearchActivity.class.getName(),
                AppDriver.nextStarted(home, 1000).getComponent().getClassName());
    }

    @Test
    public void aTodoThatNamesAGroupOpensHomeAtThatGroup() throws Exception {
        Activity home = AppDriver.startToHome();
        AppDriver.idle(2000);
        app.apk.TodoDispatcher.dispatchTodo(home, 630007, "{\"groupCode\":\"100003\"}", "push");
        android.content.Intent opened = AppDriver.nextStarted(home, 1000);
        assertEquals(home.getClass().getName(), opened.getComponent().getClassName());
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(home, "onNewIntent",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.Intent.class, opened));
        AppDriver.idle(3000);
        // The Diya Lights card is expected on group 100003's page, so finding it shows that group
        // is now selected.
        assertTrue(AppDriver.texts(shownPage(home)).toString(), AppDriver.texts(shownPage(home)).contains("Diya Lights"));
    }
    @Test
    public void theBannerAboveTheFirstGroupOpensTheGroupItNames() throws Exception {
        Activity home = AppDriver.startToHome();
        AppDriver.idle(3000);
        View banner = shownPage(home).findViewById(AppDriver.id("vp_home_banner"));
        // isShown requires the banner and every one of its parents to be visible.
        assertTrue(banner.isShown());
        ((android.view.ViewGroup) banner).getChildAt(0).performClick();
        android.content.Intent opened = AppDriver.nextStarted(home, 1000);
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(home, "onNewIntent",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.Intent.class, opened));
        AppDriver.idle(3000);
        assertTrue(AppDriver.texts(shownPage(home)).toString(), AppDriver.texts(shownPage(home)).contains("Diya Lights"));
    }

    @Test
    public void aTapOnTheShownBannerPageKeepsItAfterSwipesPastTheKeptPages() throws Exception {
        Activity home = AppDriver.startToHome();
        AppDriver.idle(3000);
        // A banner of four pages, swiped to the third: the pager has dropped the first page's view.
        com.dordeno.dorritro.home.adapter.TemplateAdapter.BannerViewHolder holder =
                (com.dordeno.dorritro.home.adapter.TemplateAdapter.BannerViewHolder) shownList(home).findViewHolderForAdapterPosition(0);
        com.dordeno.dorritro.model.ModelConfig page = ((com.dordeno.dorritro.home.adapter.TemplateAdapter) shownList(home).getAdapter())
                .getItemList().get(0).getConfig().getToolsConfig().get(0);
        // Rebinding with four copies of the first tool config gives a banner of four pages.
        holder.bind(List.of(page, page, page, page));
        androidx.viewpager.widget.ViewPager banner = holder.itemView.findViewById(AppDriver.id("vp_home_banner"));
        // Moves to page 1 and then page 2 without animation, idling after each, so the pager can
        // lay out and drop pages outside its kept range.
        for (int i = 1; i <= 2; i++) {
            banner.setCurrentItem(i, false);
            AppDriver.idle(500);
        }
        int[] at = new int[2];
        banner.getLocationOnScreen(at);
        float x = at[0] + banner.getWidth() / 2f;
        float y = at[1] + banner.getHeight() / 2f;
        // A down and an up at the banner's centre, 50 ms apart and at the same point, make a tap
        // rather than a swipe.
        banner.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        banner.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle(500);
        // The tap must leave the pager on page 2.
        assertEquals(2, banner.getCurrentItem());
    }

    @Test
    public void theDrawersFeedbackPrivacyAndMyVideosRowsOpenTheirScreens() throws Exception {
        Activity home = AppDriver.startToHome();
        com.dordeno.dorritro.db.entity.TemplateEntity made = new com.dordeno.dorritro.db.entity.TemplateEntity();
        made.setTemplateTitle("Rose Hearts");
        // The database stays open across tests: one more video than it held.
        int stored = new database.TemplateDbManager().queryAll().size();
        new database.TemplateDbManager().insertOrReplace(made);
        home.findViewById(AppDriver.id("fl_set")).performClick();
        AppDriver.idle(1000);
        home.findViewById(AppDriver.id("layout_feed_back")).performClick();
        // The feedback row starts a host activity that names FragmentFeedback in its
        // SIMPLE_FRAGMENT_NAME extra.
        assertEquals(FragmentFeedback.class.getName(), AppDriver.nextStarted(home, 1000).getStringExtra("SIMPLE_FRAGMENT_NAME"));
        home.findViewById(AppDriver.id("layout_privacy_policy")).performClick();
        // The privacy row opens CommonWebPage.
        assertEquals(com.selterel.hybrid.biz.CommonWebPage.class.getName(), AppDriver.nextStarted(home, 1000).getComponent().getClassName());
        assertEquals("My videos", ((android.widget.TextView) home.findViewById(AppDriver.id("tv_my_video"))).getText().toString());
        assertEquals(String.valueOf(stored + 1), ((android.widget.TextView) home.findViewById(AppDriver.id("tv_size"))).getText().toString());
        // btn_view must start PersonalActivity.
        home.findViewById(AppDriver.id("btn_view")).performClick();
        assertEquals(com.dordeno.dorritro.personal.PersonalActivity.class.getName(),
                AppDriver.nextStarted(home, 1000).getComponent().getClassName());
    }

    @Test
    public void theFloaterOpensTheGroupItNamesAndItsCloseHidesItForTheDay() throws Exception {
        // The remote switch, read once per process: on for this start.
        Object switchOn = ReflectionHelpers.getStaticField(ConfigSwitchMgr.class, "isHomeFloaterBannerSwitchOn$delegate");
        Object before = ReflectionHelpers.getField(switchOn, "_value");
        ReflectionHelpers.setField(switchOn, "_value", true);
        try {
            Activity home = AppDriver.startToHome();
            AppDriver.idle(3000);
            View floater = home.findViewById(AppDriver.id("imgFloat"));
            // floater is null if the layout lacks imgFloat, and the check then fails instead of
            // throwing.
            assertTrue(floater != null && floater.isShown());
            AppDriver.screenshot(home.getWindow().getDecorView(), new File("target/screens/home_floater.png"));
            floater.performClick();
            // The floater must start home carrying the group's data in the mainactivity_tab_data
            // extra.
            assertEquals("{\"groupCode\":\"100003\"}", AppDriver.nextStarted(home, 1000).getStringExtra("mainactivity_tab_data"));
            home.findViewById(AppDriver.id("imgClose")).performClick();
            assertTrue(!floater.isShown());
            // Closing must hide the floater and store a close time above 0 in AppSettings.
            assertTrue(app.config.AppSettings.INSTANCE.getHomeFloaterCloseTime() > 0);
        } finally {
            ReflectionHelpers.setField(switchOn, "_value", before);
        }
    }
}
