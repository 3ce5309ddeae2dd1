/*
 * Shows a full-screen, focusable popup that plays a swipe animation once and then dismisses
 * itself. The constructor adds up the frame durations to time the dismissal, so the popup closes
 * about half a second after one cycle.
 */
package guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.selterel.garvotia.module.tool.editor.R;

public class WheelGuidePopup extends PopupWindow {

    public ImageView guideImage;
    public View contentView;
    public AnimationDrawable animation;

    public WheelGuidePopup(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.wheel_guide_popup_view,null);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setContentView(contentView);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        guideImage = contentView.findViewById(R.id.iv_guide);
        guideImage.setImageResource(R.drawable.anim_swipe);

        // The cast holds only if the anim_swipe drawable is an animation list.
        animation =  (AnimationDrawable) guideImage.getDrawable();
        // The start is posted so it runs on a later pass of the view's message queue, not inside
        // the constructor.
        guideImage.post(new Runnable() {
            @Override
            public void run() {
                animation.start();
            }
        });
        int animationDuration = 0;
        // Example: eight frames of 100 ms each give 800 ms, so dismissal comes at 1300 ms.
        for (int i = 0; i < animation.getNumberOfFrames(); i ++) {
            animationDuration += animation.getDuration(i);
        }

        // Dismiss the guide shortly after one full animation cycle
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animation.stop();
                dismiss();
            }
        }, animationDuration + 500);

    }

    /**
     * Returns the popup's animation drawable so callers can control it from outside the popup.
     */
    public static AnimationDrawable getAnimation(WheelGuidePopup popup) {
        return popup.animation;
    }
}
