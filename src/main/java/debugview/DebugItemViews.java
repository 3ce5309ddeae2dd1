/*
 * Builds one debug item's views in code, with no layout file. A vertical root holds, in order, a
 * row with the title and the switch text, then the value title, the input and the two buttons.
 * Callers set the texts and listeners through the public fields; only the button labels are set
 * here.
 */
package debugview;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one debug switch item: the switch row with its value, and a test value with save and reset.
 */
public class DebugItemViews {
    public final LinearLayout root;
    public final TextView requestTitle;
    public final LinearLayout switchLayout;
    public final TextView switchText;
    public final TextView valueTitle;
    public final EditText valueInput;
    public final Button saveButton;
    public final Button resetButton;

    public DebugItemViews(Context context) {
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The row keeps LinearLayout's default horizontal orientation, so the title and the switch
        // text sit side by side.
        switchLayout = new LinearLayout(context);
        requestTitle = new TextView(context);
        switchText = new TextView(context);
        switchLayout.addView(requestTitle);
        switchLayout.addView(switchText);
        valueTitle = new TextView(context);
        valueInput = new EditText(context);
        saveButton = new Button(context);
        saveButton.setText("Save");
        resetButton = new Button(context);
        resetButton.setText("Reset");
        root.addView(switchLayout);
        root.addView(valueTitle);
        root.addView(valueInput);
        root.addView(saveButton);
        root.addView(resetButton);
    }
}
