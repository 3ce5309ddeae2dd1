package com.dordeno.dorritro.search.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dordeno.dorritro.search.trending.TrendingView;
import com.dordeno.dorritro.search.view.SearchHistoryView;
import com.google.gson.Gson;
import com.privatra.dorritro.library.commonutils.ClickUtils;
import com.selterel.garvotia.module.service.multivideo.VideoTagResponse;
import com.privatra.status.video.edit.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Search templates, from home's search bar to the search page, against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchJobsTest {

    /** A new process starts with no earlier tap, whatever the test before did. */
    @Before
    public void forgetEarlierTaps() throws Exception {
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    /** Runs the app until the condition holds, giving the back-end stand-in real time to answer. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            AppDriver.idle(100);
            Thread.sleep(50);
        }
        AppDriver.idle(500);
    }

    private static Activity openSearch() throws Exception {
        // The search config comes with the app-config request at the start: top templates from the
        // stand-in's "Love" group. Home's search bar opens the search page.
        Activity home = AppDriver.startToHome();
        home.findViewById(AppDriver.id("tv_search")).performClick();
        Activity search = AppDriver.launch(AppDriver.nextStarted(home, 1000));
        waitFor(() -> texts(search, "trending_view").size() > 0);
        return search;
    }

    private static void submit(Activity search, String word, String shown) throws InterruptedException {
        EditText input = search.findViewById(AppDriver.id("searchStr"));
        input.setText(word);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> shown.isEmpty() || texts(search, "searchResultContainer").contains(shown));
    }

    /** Taps the tag that shows text among the tags of the pane with this id. */
    private static void tapTag(Activity search, String pane, String text, String shown) throws InterruptedException {
        ViewGroup tags = search.findViewById(AppDriver.id(pane)).findViewById(AppDriver.id("status_tagPane"));
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (AppDriver.texts(tags.getChildAt(i)).contains(text)) {
                tags.getChildAt(i).performClick();
            }
        }
        waitFor(() -> texts(search, "searchResultContainer").contains(shown));
    }

    private static List<String> texts(Activity search, String id) {
        return AppDriver.texts(search.findViewById(AppDriver.id(id)));
    }

    @Test
    public void keywordShowsTheMatchingTemplates() throws Exception {
        Activity search = openSearch();
        submit(search, "birthday", "Cake Party");
        AppDriver.screenshot(search.getWindow().getDecorView(), new File("target/screens/search.png"));
        List<String> texts = AppDriver.texts(search.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Cake Party"));
        assertTrue(texts.toString(), texts.contains("Balloon Wishes"));
        assertTrue(texts.toString(), !texts.contains("Rose Hearts"));
        // One page holds all of them: the list ends with its footer.
        assertTrue(texts.toString(), texts.contains("No more templates"));
    }

    @Test
    public void trendingTagSearchesAndHistoryKeepsIt() throws Exception {
        Activity search = openSearch();
        assertTrue(texts(search, "trending_view").toString(), texts(search, "trending_view").contains("love"));
        tapTag(search, "trending_view", "love", "Rose Hearts");
        assertTrue(texts(search, "searchResultContainer").contains("Rose Hearts"));

        // Clearing the input goes back to the history, which now holds the tag; a history entry
        // searches again, and "clear history" empties it.
        search.findViewById(AppDriver.id("deleteInputStr")).performClick();
        assertEquals("[love, Clear history]", texts(search, "history_view").toString());
        tapTag(search, "history_view", "love", "Sunset Duo");
        assertTrue(texts(search, "searchResultContainer").contains("Sunset Duo"));
        search.findViewById(AppDriver.id("deleteInputStr")).performClick();
        search.findViewById(AppDriver.id("ll_clear_all")).performClick();
        assertTrue(texts(search, "history_view").isEmpty());
    }

    @Test
    public void tagPanesShowAndSearchTheTagsLastGivenThem() throws Exception {
        Activity search = openSearch();
        // A new trending list replaces the shown tags.
        TrendingView trending = search.findViewById(AppDriver.id("trending_view"));
        trending.setTagsViewData(List.of(new Gson().fromJson("{\"name\":\"party\"}", VideoTagResponse.TagBean.class)));
        assertEquals("[party]", texts(search, "trending_view").toString());

        // A history set to no list keeps its tags on screen, and a tap still searches the tag shown.
        submit(search, "love", "Rose Hearts");
        search.findViewById(AppDriver.id("deleteInputStr")).performClick();
        SearchHistoryView history = search.findViewById(AppDriver.id("history_view"));
        history.setTagsViewData(null);
        tapTag(search, "history_view", "love", "Sunset Duo");
        assertTrue(texts(search, "searchResultContainer").contains("Sunset Duo"));
    }

    @Test
    public void unknownWordShowsTheEmptyStateWithTopTemplates() throws Exception {
        Activity search = openSearch();
        submit(search, "", "");
        assertEquals(0, ((ViewGroup) search.findViewById(AppDriver.id("searchResultContainer"))).getChildCount());
        submit(search, "zzzz", "Rose Hearts");
        List<String> texts = texts(search, "searchResultContainer");
        assertTrue(texts.toString(), texts.contains("No templates found. Try these:"));
        assertTrue(texts.toString(), texts.contains("Rose Hearts"));
    }
}
