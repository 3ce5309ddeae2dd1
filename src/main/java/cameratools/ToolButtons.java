package cameratools;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The text buttons the camera tools put into their panels.
 */
final class ToolButtons {
    private ToolButtons() {
    }

    static TextView add(Context context, LinearLayout panel, String text, View.OnClickListener click) {
        TextView button = new TextView(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0xFF555555);
        button.setText(text);
        button.setOnClickListener(click);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
        panel.addView(button, params);
        return button;
    }

    /** A button of a group of which one is chosen at a time. */
    static View choice(Context context, final LinearLayout panel, String text, final Runnable click) {
        return add(context, panel, text, v -> {
            choose(panel, v);
            click.run();
        });
    }

    /** The chosen button of a panel stands out from the others. */
    static void choose(LinearLayout panel, View chosen) {
        for (int i = 0; i < panel.getChildCount(); i++) {
            View child = panel.getChildAt(i);
            child.setBackgroundColor(child == chosen ? 0xFFE6A100 : 0xFF555555);
        }
    }
}
