/*
 * Builds a small form each time createView is called: a signed-number field above a Set button
 * whose click passes the field's current text to the registered listener.
 */
package exporterror;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A field for an export error code and a button that hands the typed code to the listener.
 */
public class MockErrCodeHelper {

    public interface OnErrCodeSetListener {
        void onErrCodeSet(String errCode);
    }

    /**
     * Read at click time, so a listener set after createView still hears clicks; while it is null
     * a click does nothing.
     */
    private OnErrCodeSetListener onErrCodeSetListener;

    public View createView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText codeInput = new EditText(context);
        codeInput.setHint("Error code");
        // The signed flag lets a negative code such as -5 be typed.
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        Button setButton = new Button(context);
        setButton.setText("Set");
        setButton.setOnClickListener(v -> {
            if (onErrCodeSetListener != null) {
                // The raw text goes out unparsed, so it may be empty.
                onErrCodeSetListener.onErrCodeSet(codeInput.getText().toString());
            }
        });
        layout.addView(codeInput);
        layout.addView(setButton);
        return layout;
    }

    public void setOnErrCodeSetListener(OnErrCodeSetListener onErrCodeSetListener) {
        this.onErrCodeSetListener = onErrCodeSetListener;
    }
}
