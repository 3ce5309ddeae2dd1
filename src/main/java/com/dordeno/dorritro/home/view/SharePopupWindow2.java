/*
 * A full-screen popup of share options that passes each tap to a ShareListener. The popup closes
 * itself only through its close icon.
 */
package com.dordeno.dorritro.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dordeno.dorritro.home.R;

public class SharePopupWindow2 extends PopupWindow implements View.OnClickListener {

    private ShareListener shareListener;

    public SharePopupWindow2(Context context) {
        // Inflated with no parent because the popup window hosts the view itself.
        super(LayoutInflater.from(context).inflate(R.layout.module_home_template_share_pop_window, null));
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        // Not focusable, so key events such as back go to the window underneath instead of this
        // popup.
        setFocusable(false);
        setAnimationStyle(R.style.module_home_share_more_menu_popupwindow_anim_style);
        getContentView().findViewById(R.id.tv_share_whatsapp).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_share_facebook).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_share_copy_url).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_share_more).setOnClickListener(this);
        getContentView().findViewById(R.id.iv_close).setOnClickListener(this);
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onClick(View view) {
        // Share taps do not dismiss the popup; only the close icon does. Without a listener, share
        // taps do nothing.
        if (view.getId() == R.id.iv_close) {
            dismiss();
        } else if (view.getId() == R.id.tv_share_whatsapp) {
            if (null != shareListener) {
                shareListener.onWhatsAppShare();
            }
        } else if (view.getId() == R.id.tv_share_facebook) {
            if (null != shareListener) {
                shareListener.onFaceBookShare();
            }
        } else if (view.getId() == R.id.tv_share_copy_url) {
            if (null != shareListener) {
                shareListener.onCopyUrl();
            }
        } else if (view.getId() == R.id.tv_share_more) {
            if (null != shareListener) {
                shareListener.onMoreShare();
            }
        }
    }

    public interface ShareListener {
        void onWhatsAppShare();

        void onFaceBookShare();

        void onCopyUrl();

        void onMoreShare();
    }

}
