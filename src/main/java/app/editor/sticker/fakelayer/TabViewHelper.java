/*
 * Builds TabLayout tabs from the editor_panel_tab_item layout with an icon and a label, and
 * restyles tabs so the one at a chosen position looks selected. createTab fills the views that
 * selectTab later finds by id, so both depend on that one custom layout.
 */
package app.editor.sticker.fakelayer;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.selterel.garvotia.module.tool.editor.R;

import org.jetbrains.annotations.NotNull;

public final class TabViewHelper {
    public static final TabViewHelper instance = new TabViewHelper();

    private TabViewHelper() {
    }

    @NotNull
    public final TabLayout.Tab createTab(@NotNull TabLayout tabLayout, int iconResId, @NotNull String tabItemText) {
        TabLayout.Tab tab = tabLayout.newTab();
        // The layout is inflated into the tab, and getCustomView then returns that inflated view
        // for filling.
        tab.setCustomView(R.layout.editor_panel_tab_item);
        View customView = tab.getCustomView();
        if (customView != null) {
            ((ImageView) customView.findViewById(R.id.iv_tab_icon)).setImageResource(iconResId);
            ((TextView) customView.findViewById(R.id.tv_tab_text)).setText(tabItemText);
        }
        return tab;
    }

    public final void selectTab(@NotNull TabLayout tabLayout, int selectPos) {
        // Out-of-range positions leave every tab untouched; e.g. selectPos 3 with 3 tabs returns
        // at once.
        if (selectPos < 0 || selectPos >= tabLayout.getTabCount()) return;

        int count = tabLayout.getTabCount();
        // After the range check count is at least 1, so the loop always runs; index moves ahead
        // before the body, and the exit test compares that next position with count.
        if (count > 0) {
            int index = 0;
            while (true) {
                int position = index;
                index++;
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                // Tabs without a custom view are skipped, so only tabs shaped like createTab
                // output are restyled.
                if (tab != null) {
                    View itemView = tab.getCustomView();
                    if (itemView != null) {
                        if (position == selectPos) {
                            ((ImageView) itemView.findViewById(R.id.iv_tab_icon)).setSelected(true);
                            TextView tvText = (TextView) itemView.findViewById(R.id.tv_tab_text);
                            // Keeps the current typeface family and only adds bold, while
                            // unselected tabs are reset to Typeface.DEFAULT, which also drops any
                            // custom family.
                            tvText.setTypeface(tvText.getTypeface(), Typeface.BOLD);
                            itemView.findViewById(R.id.view_indicator).setVisibility(View.VISIBLE);
                        } else {
                            ((ImageView) itemView.findViewById(R.id.iv_tab_icon)).setSelected(false);
                            ((TextView) itemView.findViewById(R.id.tv_tab_text)).setTypeface(Typeface.DEFAULT);
                            itemView.findViewById(R.id.view_indicator).setVisibility(View.GONE);
                        }
                    }
                }
                if (index >= count) {
                    return;
                }
            }
        }
    }
}
