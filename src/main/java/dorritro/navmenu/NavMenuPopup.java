/*
 * Shows the menu items as a vertical list in a PopupWindow dropped down from an anchor view. show
 * builds the item views and the window when a rebuild is flagged or no window exists yet,
 * measuring each item to find the widest one, and shifts the drop-down left by an amount derived
 * from that width. Each item view gets its list index as a tag and the shared click listener from
 * BaseNavMenu. A dismiss listener set before the window exists is kept and applied when the window
 * is created.
 */
package dorritro.navmenu;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import appcontext.AppContextHolder;

import com.privatra.dorritro.library.commonutils.DimenUtils;

import com.dordeno.dorritro.base.R;

import java.util.ArrayList;

public class NavMenuPopup extends BaseNavMenu {

    public static final String TAG = "DorriTroNavMenu";


    public boolean showDividers = true;
    public float menuTextSize = 0;
    private int menuWidth;
    private int edgeMargin;
    public boolean showInLeft = false;
    private PopupWindow.OnDismissListener pendingDismissListener;

    /**
     * Replaces the list rather than clearing it, so BaseNavMenu.addItems with an empty batch drops
     * all entries.
     */
    @Override
    public void initItems() {
        menuItems = new ArrayList<>();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void show(View ancor) {
        // Calling show while the popup is open does nothing, so repeated taps do not stack
        // windows.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        int pMenuWidth = 0;
        if (needsRebuild || popupWindow == null) {
            LinearLayout container = new LinearLayout(ancor.getContext());
            container.setOrientation(LinearLayout.VERTICAL);
            container.setVerticalScrollBarEnabled(true);
            container.setOnClickListener(itemViewClickListener);
            // An UNSPECIFIED width spec lets each item report its natural width, which is how the
            // widest item is found.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);

            int MenuWidth = 0;
            for (int i = 0; i < menuItems.size(); i++) {
                if (showDividers) {
                    // Dividers go only between items: n items get n-1 gray lines, each one pixel
                    // high.
                    if (i != 0) {
                        View divider = new View(container.getContext());
                        divider.setBackgroundColor(Color.GRAY);
                        container.addView(divider, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    }
                }

                View itemView = createItemView(i, container);
                itemView.measure(widthMeasureSpec, heightMeasureSpec);
                if (MenuWidth <= itemView.getMeasuredWidth()) {
                    MenuWidth = itemView.getMeasuredWidth();
                }
                container.addView(itemView);
            }

            Resources resources = AppContextHolder.getContext().getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            menuWidth = screenWidth - MenuWidth - DimenUtils.dpToPx(AppContextHolder.getContext(), 12f);

            // edgeMargin moves the right-mode menu 6dp back toward the anchor.
            edgeMargin = DimenUtils.dpToPx(AppContextHolder.getContext(), 6f);

            container.setBackgroundResource(R.drawable.lorlavia_comments_more_options_n);
            if (showInLeft) {
                popupWindow = new PopupWindow(container, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            } else {
                popupWindow = new PopupWindow(container, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            }
            pMenuWidth = MenuWidth;

            // Applies a listener that was registered through setOnDismissListener before the
            // window existed.
            if (pendingDismissListener != null) {
                popupWindow.setOnDismissListener(pendingDismissListener);
            }
            // A background drawable together with outside-touchable lets touches outside the
            // window dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setClippingEnabled(false);
        }

        if (popupWindow.getContentView() != null && popupWindow.getContentView().getContext() != null) {
            if (showInLeft) {
                // Left mode centres the menu on the anchor's left edge: a widest item of 200px
                // shifts it 100px left.
                popupWindow.showAsDropDown(ancor, -pMenuWidth / 2, 0);
            } else {
                // For example, a widest item of 300px and an edgeMargin of 18px give an offset of
                // -282, shifting the menu 282px left of the anchor's left edge.
                int ofs = -pMenuWidth + edgeMargin;
                popupWindow.showAsDropDown(ancor, ofs, 0);
            }
        }
    }


    public void clearItems() {
        if (menuItems != null)
            menuItems.clear();
    }


    public void dismiss() {
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    public int getItemLayoutRes() {
        return R.layout.dorritro_base_nav_menu_item;
    }


    public View createItemView(final int position, final ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(getItemLayoutRes(), parent, false);
        // itemViewClickListener uses this position tag to find the MenuItem, so it must equal the
        // index in menuItems.
        itemView.setTag(position);
        itemView.setOnClickListener(itemViewClickListener);
        MenuItem itemData = menuItems.get(position);
        TextView textView = itemView.findViewById(R.id.tv_title);
        textView.setText(itemData.title);
        // Zero keeps the text size defined by the item layout.
        if (menuTextSize != 0) {
            textView.setTextSize(menuTextSize);
        }
        return itemView;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        if (popupWindow != null) {
            popupWindow.setOnDismissListener(listener);
        }
        // Also stored so that a window built later in show still receives the listener.
        pendingDismissListener = listener;
    }

    public void setMenuTextSize(float menuTextSize) {
        this.menuTextSize = menuTextSize;
    }

    public void setShowDividers(boolean showDividers) {
        this.showDividers = showDividers;
    }

    public void setTryShowInLeft(boolean tryShowInLeft) {
        this.showInLeft = tryShowInLeft;
    }
}
