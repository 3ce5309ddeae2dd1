/*
 * Pre-fills an edit field with the content set before the view is created. When OK is pressed, it
 * passes the field's current text to the listener and closes itself. The content is read only in
 * onCreateView, so setInputContent has to come before the dialog is shown.
 */
package com.dordeno.mobile.cloud.template.page.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dordeno.mobile.cloud.template.R;

/**
 * Asks for one text of a template: shows the given content for editing and hands the entered
 * text to the listener on OK.
 */
public class TextInputDialogFragment extends DialogFragment {

    public interface TextInputListener {
        void onTextInput(String text);
    }

    /**
     * Starts as an empty string, so the field shows nothing when no content was set.
     */
    private String inputContent = "";
    private TextInputListener listener;

    public void setInputContent(String content) {
        inputContent = content;
    }

    public void setTextInputListener(TextInputListener textInputListener) {
        listener = textInputListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.library_cloud_template_text_input, container, false);
        EditText input = view.findViewById(R.id.et_text_input);
        // Later calls to setInputContent do not change a dialog that is already showing.
        input.setText(inputContent);
        Button ok = view.findViewById(R.id.btn_text_confirm);
        ok.setOnClickListener(v -> {
            if (listener != null) {
                // The text is read at click time, so it includes the user's edits.
                listener.onTextInput(input.getText().toString());
            }
            // Dismisses whether or not a listener was set.
            dismiss();
        });
        return view;
    }
}
