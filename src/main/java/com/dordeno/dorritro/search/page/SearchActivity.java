/*
 * Runs the template search screen. It has an input box, a history list, trending tags and a result
 * panel, and it switches their visibility. initContent builds SearchViewHolder, which looks up the
 * views, wires the listeners, loads the history from PreferenceUtils and requests recommended
 * tags. Every search, whether from the enter key, a history tap or a trending tap, goes through
 * doSearch. doSearch shows the results and then moves the keyword to the front of the stored
 * history. The holder's callbacks share the tags field and resultShown, and once results have
 * appeared, a late tag response no longer switches back to the history panel.
 */
package com.dordeno.dorritro.search.page;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.privatra.dorritro.library.commonutils.ClipboardUtils;
import com.dordeno.common.retrofitlib.api.TagsProxy;
import com.dordeno.dorritro.base.BaseActivity;
import com.dordeno.dorritro.search.R;
import com.dordeno.dorritro.search.SearchEntity;
import com.dordeno.dorritro.search.bean.SearchHistoryBean;
import com.dordeno.dorritro.search.trending.TrendingView;
import com.dordeno.dorritro.search.view.SearchHistoryView;
import com.dordeno.dorritro.search.view.TemplateSearchView;
import app.apk.UserBehaviorStats;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.selterel.garvotia.module.service.multivideo.VideoTagRecommendEntity;
import com.selterel.garvotia.module.service.multivideo.VideoTagResponse;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import appcontext.AppContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.jakewharton.rxbinding2.widget.RxTextView;

/**
 * <p>
 * 搜索页面
 */

public class SearchActivity extends BaseActivity {

    /**
     * This key and searchHistoryName name the same PreferenceUtils entry that every history read and
     * write uses.
     */
    public static final String searchHistoryKey = "TemplateSearchHistory";

    /**
     * Sent as the "modelcode" parameter of the recommended-tag request.
     */
    public static final String templateSearchModelCode = "62002";

    /**
     * Null until initContent builds it.
     */
    public SearchViewHolder viewHolder;
    public static final String searchHistoryName = "TemplateSearchHistory";


    @Override
    public int getLayoutId() {
        return R.layout.activity_search_layout;
    }

    @Override
    public void initContent() {
        // Page-enter event sent with an empty parameter map.
        UserBehaviorStats.getInstance().onKVEvent(this, "Template_Search_Page_Enter", new HashMap<>());
        // Must be built before the listeners below, because they read its fields. Its constructor
        // also loads history, starts the tag request and picks the first panel.
        viewHolder = new SearchViewHolder();

        viewHolder.searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of ENTER searches, so one press searches once and not on
                // both down and up. Empty input is ignored. Returning false leaves the key to the
                // EditText's normal handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (!viewHolder.searchInput.getText().toString().isEmpty()) {
                            doSearch(viewHolder.searchInput.getText().toString(), false, false);
                        }
                    }
                }
                return false;
            }
        });
        // Opens the soft keyboard on the input 500 ms after setup.
        viewHolder.searchInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                ClipboardUtils.showSoftInput(viewHolder.searchInput);
            }
        }, 500);
        // Runs on every text change: the clear button is hidden while the input is empty and shown
        // otherwise.
        RxTextView.textChangeEvents(viewHolder.searchInput).subscribe(new Consumer<TextViewTextChangeEvent>() {
            @Override
            public void accept(TextViewTextChangeEvent textViewTextChangeEvent) throws Exception {
                if (viewHolder.searchInput.getText().toString().isEmpty()) {
                    viewHolder.deleteButton.setVisibility(View.GONE);
                } else {
                    viewHolder.deleteButton.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    public final void trackHistoryDelete() {
        // When no bean is stored, the count is reported as "0".
        SearchHistoryBean searchHistoryBean = PreferenceUtils.getObject(searchHistoryName, searchHistoryKey, SearchHistoryBean.class);
        Map<String, String> map = new HashMap<>();
        map.put("count", searchHistoryBean != null ? searchHistoryBean.getList().size() + "" : "0");
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Search_History_Delete", map);
    }

    public final void trackHistoryClick(String content, int order) {
        Map<String, String> map = new HashMap<>();
        // The order is reported starting from 1, so list position 0 is sent as "1".
        map.put("order", (order + 1) + "");
        map.put("keyword", content);
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Search_History_Click", map);
    }

    public final void trackTagClick(String item) {
        HashMap<String, String> map = new HashMap<>();
        map.put("tag", item);
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Template_Search_Tag_Click_V1_1_0", map);
    }

    public final void trackTagExposure(String item) {
        HashMap<String, String> map = new HashMap<>();
        map.put("tag", item);
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Template_Search_Tag_Exposure", map);
    }


    /**
     * Sets a preference flag that a search has happened, hides the keyboard, shows the results for
     * content and records content in the history. updateSearchInput copies the keyword into the
     * box for tag and history taps. isFromTrending is carried to the result view in
     * SearchEntity.fromTrending.
     */
    public final void doSearch(String content, boolean updateSearchInput, boolean isFromTrending) {
        PreferenceUtils.putBoolean(this, "sp_key_home_already_search", true);
        ClipboardUtils.hideSoftInput(viewHolder.searchInput);
        SearchEntity searchEntity = new SearchEntity();

        String kw = content;

        searchEntity.setKeyword(kw);
        // A new search always sends an empty page index.
        searchEntity.setPageindex("");
        searchEntity.fromTrending = isFromTrending;

        Bundle bundle = new Bundle();
        bundle.putParcelable(SearchEntity.SEARCH_ENTITY, searchEntity);

        viewHolder.showSearchResult(bundle);

        if (updateSearchInput) {
            // setText also triggers the text-change listener above, which shows the clear button.
            // setSelection then puts the cursor after the last character.
            viewHolder.searchInput.setText(kw);
            viewHolder.searchInput.setSelection(kw.length());
        }

        SearchHistoryBean searchHistoryBean = PreferenceUtils.getObject(searchHistoryName, searchHistoryKey, SearchHistoryBean.class);
        if (searchHistoryBean == null) {
            searchHistoryBean = new SearchHistoryBean(new ArrayList<>());
        }
        // Removing any existing copy before inserting at index 0 keeps the entries unique, with
        // the newest first. For example, [b, a, c] searched with "a" becomes [a, b, c]. [1, 2, 3,
        // 4, 5] searched with "d" becomes [d, 1, 2, 3, 4] after the trim below.
        if (searchHistoryBean.getList().contains(kw)) {
            searchHistoryBean.getList().remove(kw);
        }
        searchHistoryBean.getList().add(0, kw);
        // 把搜索记录保存在本地，只保存最近5条
        if (searchHistoryBean.getList().size() > 5) {
            searchHistoryBean.setList(searchHistoryBean.getList().subList(0, 5));
        }
        // Saved under the same name and key that every read in this class uses.
        PreferenceUtils.putObject(searchHistoryName, searchHistoryKey, searchHistoryBean);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Holds the page's views and the state its callbacks share. The constructor calls the
     * activity's findViewById, so the layout from getLayoutId must already be in place.
     */
    public class SearchViewHolder {
        public ImageView cancelButton;
        public EditText searchInput;
        public ImageView deleteButton;
        public LinearLayout searchResultContainer;
        public LinearLayout historyAndTrendingContainer;
        /**
         * Null until loadRecommendTags succeeds, then replaced by each response. The panel checks
         * and the trending click read it.
         */
        public List<VideoTagResponse.TagBean> tags;
        /**
         * Created by the first search and reused for every later one.
         */
        public TemplateSearchView templateSearchView;
        /**
         * Set by showSearchResult and never reset in this class. Once true, the delayed trending
         * display only makes trendingView visible and does not switch panels or report exposures.
         */
        public boolean resultShown = false;
        public SearchHistoryView historyView;
        public TrendingView trendingView;

        public SearchViewHolder() {
            cancelButton = findViewById(R.id.cancelSearch);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel works the same as the back key.
                    onBackPressed();
                }
            });

            searchInput = findViewById(R.id.searchStr);
            deleteButton = findViewById(R.id.deleteInputStr);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the input reloads the history view from storage and goes back to
                    // the history panel. The result panel stays only when both the stored history
                    // and the tags are empty.
                    searchInput.setText("");
                    SearchHistoryBean searchHistoryBean = PreferenceUtils.getObject(searchHistoryName, searchHistoryKey, SearchHistoryBean.class);
                    if (searchHistoryBean == null) {
                        searchHistoryBean = new SearchHistoryBean(new ArrayList<>());
                    }
                    historyView.setTagsViewData(searchHistoryBean.getList());
                    if (searchHistoryBean.getList().size() == 0 && (tags == null || (tags != null && tags.isEmpty()))) {
                        showResultPanel();
                    } else {
                        showHistoryPanel();
                    }
                }
            });

            historyView = findViewById(R.id.history_view);
            trendingView = findViewById(R.id.trending_view);
            trendingView.setListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // A position at or past the end of the current tags list is ignored.
                    if(tags.size() <= position) {
                        return false;
                    }
                    VideoTagResponse.TagBean tagBean = tags.get(position);
                    // Searches with the tag name, copies it into the input and marks it as coming
                    // from trending. The click event is sent after the search has started.
                    doSearch(tagBean.getName(), true, true);
                    trackTagClick(tagBean.getName());
                    return false;
                }
            });
            historyAndTrendingContainer = findViewById(R.id.ll_history_and_trending);
            searchResultContainer = findViewById(R.id.searchResultContainer);
            // First read of the stored history, used to fill the history view and choose the
            // opening panel.
            SearchHistoryBean searchHistoryBean = PreferenceUtils.getObject(searchHistoryName, searchHistoryKey, SearchHistoryBean.class);
            if (searchHistoryBean == null) {
                searchHistoryBean = new SearchHistoryBean(new ArrayList<>());
            }
            List<String> historyList = searchHistoryBean.getList();
            historyView.setTagsViewData(historyList);
            historyView.setListener(new SearchHistoryView.OnSearchHistoryListener() {
                @Override
                public void onTagClick(String item, int position) {
                    trackHistoryClick(item, position);
                    doSearch(item, true, false);
                }

                @Override
                public void onTagDelete(String item) {
                    // Reloads from PreferenceUtils, so the removal applies to the stored copy. A stored
                    // bean is expected here.
                    SearchHistoryBean searchHistoryBean = PreferenceUtils.getObject(searchHistoryName, searchHistoryKey, SearchHistoryBean.class);
                    // The stored list is changed in place and then saved back below.
                    searchHistoryBean.getList().remove(item);

                    PreferenceUtils.putObject(searchHistoryName, searchHistoryKey, searchHistoryBean);
                    // Uses the same rule as the clear button: the result panel only when both
                    // history and tags are empty.
                    if (searchHistoryBean.getList().size() == 0 && (tags == null || (tags != null && tags.isEmpty()))) {
                        showResultPanel();
                    } else {
                        showHistoryPanel();
                    }
                }

                @Override
                public void onClearAll() {
                    // Sends the delete event first, so its count is the number of entries before
                    // the list is replaced by an empty one.
                    trackHistoryDelete();
                    PreferenceUtils.putObject(searchHistoryName, searchHistoryKey, new SearchHistoryBean(new ArrayList<>()));
                    // The stored list is now empty, so showHistoryPanel keeps the container but
                    // hides historyView.
                    showHistoryPanel();
                }
            });

            // request tags for trending
            loadRecommendTags();

            // With no history, the screen opens on the result panel. If tags arrive later and no
            // result has been shown, showTrendingDelayed switches to the history panel.
            if (historyList == null || historyList.size() == 0) {
                showResultPanel();
            } else {
                showHistoryPanel();
            }
        }

        public final void showTrendingDelayed() {
            // After 200 ms, trendingView is made visible in every case. Only when no result is
            // showing does the history panel appear and an exposure event get sent for each tag.
            trendingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    trendingView.setVisibility(View.VISIBLE);
                    if (resultShown) {
                        return;
                    }
                    showHistoryPanel();
                    // Reports the tags field as it is when the Runnable runs, not as it was when
                    // the delay was scheduled.
                    reportTagExposures(tags);
                }
            }, 200);
        }

        public final void reportTagExposures(List<VideoTagResponse.TagBean> tags) {
            if(tags == null) {
                return;
            }
            for (VideoTagResponse.TagBean tag : tags) {
                trackTagExposure(tag.getName());
            }
        }

        public final void loadRecommendTags() {
            Map<String, String> param = new HashMap<>();
            param.put("modelcode", templateSearchModelCode);

            // Only onSuccess is overridden here. Every response is passed to trendingView, even a
            // null or empty list, but only a non-empty list schedules the delayed display.
            TagsProxy.getRecommendTags(param, new RetrofitCallback<VideoTagRecommendEntity>() {
                @Override
                public void onSuccess(VideoTagRecommendEntity videoTagRecommendEntity) {
                    tags = videoTagRecommendEntity.getTags();
                    trendingView.setTagsViewData(tags);

                    if(tags == null || tags.isEmpty()) {
                        return;
                    }
                    SearchViewHolder.this.showTrendingDelayed();
                }
            });
        }

        public void showSearchResult(Bundle bundle) {
            // The first call creates TemplateSearchView with the bundle and adds it to the
            // container. Later calls hand the new bundle to the same view. In both cases
            // loadSearch runs and the result panel replaces history and trending.
            if (templateSearchView == null) {
                templateSearchView = new TemplateSearchView(SearchActivity.this, bundle);
                searchResultContainer.addView(templateSearchView);
            } else {
                templateSearchView.setVideoBundle(bundle);
            }
            templateSearchView.loadSearch();
            resultShown = true;
            historyAndTrendingContainer.setVisibility(View.GONE);
            searchResultContainer.setVisibility(View.VISIBLE);
        }

        public void showHistoryPanel() {
            historyAndTrendingContainer.setVisibility(View.VISIBLE);
            // Reads storage again on each call, so it reflects the latest putObject. historyView
            // is shown only when the stored list exists and is not empty.
            SearchHistoryBean searchHistoryBean = PreferenceUtils.getObject(searchHistoryName, searchHistoryKey, SearchHistoryBean.class);
            if (searchHistoryBean != null && searchHistoryBean.getList() != null && !searchHistoryBean.getList().isEmpty()) {
                historyView.setVisibility(View.VISIBLE);
            } else {
                historyView.setVisibility(View.GONE);
            }

            searchResultContainer.setVisibility(View.GONE);
        }

        /**
         * Switches panels only. resultShown is left as it is, so before the first search this
         * panel is empty.
         */
        public void showResultPanel() {
            historyAndTrendingContainer.setVisibility(View.GONE);
            searchResultContainer.setVisibility(View.VISIBLE);
        }
    }
}
