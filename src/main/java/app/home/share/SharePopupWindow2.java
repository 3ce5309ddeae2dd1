/*
 * Shows a full-screen share panel and forwards taps on its share entries to a ShareClickListener,
 * while the close icon dismisses the popup. The constructor inflates the layout and registers the
 * popup itself as the click handler for five views. onClick tells those views apart by id. Until a
 * listener is set, share taps do nothing, and setShareClickListener can replace it at any time.
 */
package app.home.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dordeno.dorritro.home.R;

public class SharePopupWindow2 extends PopupWindow implements View.OnClickListener {

    public interface ShareClickListener {
        void onWhatsAppShare();

        void onFaceBookShare();

        void onCopyUrlShare();

        void onMoreShare();
    }

    /**
     * May be null; each share branch in onClick checks it before calling.
     */
    private ShareClickListener shareListener;

    public void setShareClickListener(ShareClickListener listener) {
        this.shareListener = listener;
    }

    public SharePopupWindow2(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.module_home_template_share_pop_window, null));
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        // Not focusable, so the popup does not take key input from the window beneath it.
        setFocusable(false);
        setAnimationStyle(R.style.module_home_share_more_menu_popupwindow_anim_style);

        // All five views share this one handler, so adding a view here also needs a matching id
        // branch in onClick.
        getContentView().findViewById(R.id.tv_share_whatsapp).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_share_facebook).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_share_copy_url).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_share_more).setOnClickListener(this);
        getContentView().findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closing dismisses without notifying the listener, and ids not listed here fall through
        // with no effect.
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_share_whatsapp) {
            if (shareListener != null) {
                shareListener.onWhatsAppShare();
            }
        } else if (v.getId() == R.id.tv_share_facebook) {
            if (shareListener != null) {
                shareListener.onFaceBookShare();
            }
        } else if (v.getId() == R.id.tv_share_copy_url) {
            if (shareListener != null) {
                shareListener.onCopyUrlShare();
            }
        } else if (v.getId() == R.id.tv_share_more) {
            if (shareListener != null) {
                shareListener.onMoreShare();
            }
        }
    }
}
