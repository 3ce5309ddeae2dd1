/*
 * Builds a vertical field-and-button view in code and passes the trimmed text to the listener on
 * each tap.
 */
package urljump;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A field for a page address and a button that hands the typed address to the listener.
 */
public class UrlInputPanel {

    public interface OnUrlListener {
        void onUrl(String url);
    }

    /**
     * Read when the button is tapped, so a listener set after createView still hears taps.
     */
    private OnUrlListener onUrlListener;

    /**
     * Each call builds new views; the listener field is shared by all of them.
     */
    public View createView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText urlInput = new EditText(context);
        urlInput.setHint("http://");
        Button goButton = new Button(context);
        goButton.setText("Go");
        goButton.setOnClickListener(v -> {
            String url = urlInput.getText().toString().trim();
            // Blank input is dropped: "  " trims to an empty string and nothing is sent.
            if (onUrlListener != null && !TextUtils.isEmpty(url)) {
                onUrlListener.onUrl(url);
            }
        });
        layout.addView(urlInput);
        layout.addView(goButton);
        return layout;
    }

    public void setOnUrlListener(OnUrlListener onUrlListener) {
        this.onUrlListener = onUrlListener;
    }
}
