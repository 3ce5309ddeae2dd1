/*
 * Shows a text field prefilled with the content set before the view is built, plus an OK button,
 * both laid out in code with no layout resource. OK marks the input as entered, passes the field's
 * text to the callback and dismisses. onDismiss runs for every close, and the entered flag decides
 * whether the callback also hears onDialogClosed, so an OK close never reports it too.
 */
package com.selterel.garvotia.module.tool.editor.misc.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Asks for the new content of one text of the project: OK hands the entered text to the callback,
 * closing it otherwise tells the callback that nothing was entered.
 */
public class TextInputDialogFragment extends DialogFragment {

    public interface Callback {
        void onTextInput(String text);

        void onDialogClosed();
    }

    private String inputContent = "";
    private Callback callback;
    /**
     * Set only by the OK button and never cleared, so after OK this instance no longer reports
     * onDialogClosed.
     */
    private boolean entered;

    /**
     * Read only in onCreateView, so it must be set before the dialog is shown for the text to
     * appear in the field.
     */
    public void setInputContent(String content) {
        inputContent = content;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(inflater.getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(inflater.getContext());
        input.setText(inputContent);
        view.addView(input);
        Button ok = new Button(inflater.getContext());
        ok.setText(android.R.string.ok);
        // The callback runs before dismiss(), so entered is already true when onDismiss checks it.
        ok.setOnClickListener(v -> {
            entered = true;
            if (callback != null) {
                callback.onTextInput(input.getText().toString());
            }
            dismiss();
        });
        view.addView(ok);
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!entered && callback != null) {
            callback.onDialogClosed();
        }
    }
}
