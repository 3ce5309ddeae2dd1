/*
 * Base for a popup navigation menu. It keeps an ordered list of MenuItem entries, merges new items
 * while skipping duplicates, and maps clicks on item views back to entries. Subclasses create the
 * list in initItems and build the views in show; each item view must carry its list index as an
 * Integer tag so the shared click listener can resolve it.
 */
package dorritro.navmenu;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;

import appcontext.AppContextHolder;

import com.dordeno.dorritro.base.R;

import java.util.List;

public abstract class BaseNavMenu {

    public PopupWindow popupWindow;
    public OnItemClickListener clickListener;

    public List<MenuItem> menuItems;
    public boolean needsRebuild;
    public boolean selectable = false;
    public int alpha = 0xff;

    public abstract void initItems();

    /**
     * initItems runs before any subclass field initializers, so it may only touch fields declared
     * here, such as menuItems.
     */
    public BaseNavMenu() {
        initItems();
        needsRebuild = true;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }


    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void addItems(List<MenuItem> items, boolean temporary) {

        // A null or empty batch calls initItems instead of adding anything; in NavMenuPopup that
        // replaces the list with a new empty one.
        if (items == null || items.size() == 0) {
            initItems();
            return;
        }

        for (MenuItem item : items) {
            // An item is skipped if its title or its tag matches any listed entry, including one
            // added earlier in this same batch. For example, adding share twice keeps one entry.
            if (hasItem(item.title, item.tag)) {
                continue;
            }
            Drawable icon = item.icon;
            if (icon == null) {
                // Items without their own icon get a built-in drawable for the share and complain
                // tags and null for any other tag.
                icon = loadIcon(item.tag);
            }
            // Builds a new entry from the title, tag and icon, marked with this call's temporary
            // flag rather than the incoming item's flag.
            MenuItem menuItem = new MenuItem(item.title, item.tag, icon, temporary);
            menuItems.add(menuItem);
            this.needsRebuild = true;
        }
    }


    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public abstract void show(View view);

    private Drawable loadIcon(String menuTag) {
        Resources resources = AppContextHolder.getContext().getResources();
        Drawable drawable = null;
        if (NavMenuTags.COMPLAIN_TAG.equals(menuTag)) {
            drawable = resources.getDrawable(R.drawable.dorritro_base_nav_complain);
        } else if (NavMenuTags.SHARE_TAG.equals(menuTag)) {
            drawable = resources.getDrawable(R.drawable.dorritro_base_nav_share);
        }
        return drawable;
    }

    private boolean hasItem(String title, String tag) {
        for (MenuItem item : menuItems) {
            if (item.title.equals(title) || item.tag.equals(tag)) {
                return true;
            }
        }
        return false;
    }

    public View.OnClickListener itemViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // Views without an Integer tag, such as the popup container, are ignored.
            if (!(tag instanceof Integer)) {
                return;
            }
            int position = (int) tag;
            MenuItem itemData = menuItems.get(position);
            if (clickListener != null) {
                clickListener.onItemClick(itemData);
            }

            // After the listener runs, any item click closes the popup if it is showing.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    };

    public interface OnItemClickListener {
        public void onItemClick(MenuItem item);
    }

    public static class MenuItem {
        public String title;
        public String tag;
        public Drawable icon;
        public int priority;
        public boolean temporary;

        public MenuItem(String title, String tag, Drawable icon, boolean temporary) {
            this.title = title;
            this.tag = tag;
            this.icon = icon;
            this.temporary = temporary;
        }

        public MenuItem(String title, String tag, boolean temporary) {
            this.title = title;
            this.tag = tag;
            this.temporary = temporary;
        }
    }
}
