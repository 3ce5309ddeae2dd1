/*
 * Its package-private fields are filled in directly before show. onCreateDialog builds an
 * AlertDialog from them, giving each button a null listener. onStart then sets the click handlers,
 * and each one calls its ButtonClickListener with this fragment. Closing is left to the caller
 * through dismiss(Runnable), and the runnable given to setOnDissmissListener runs on every
 * dismissal.
 */
package com.dordeno.dorritro.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Two-button confirmation dialog built by VidAlertDialog.Builder. A button click only calls its
 * listener; the listener decides whether to dismiss.
 */
public class AlbumDeleteDialog extends DialogFragment {

    public interface ButtonClickListener {
        void onClick(AlbumDeleteDialog dialog);
    }

    boolean showTitle = true;
    boolean showNegative = true;
    boolean canceledOnTouchOutside;
    String title;
    String message;
    String negativeText;
    String positiveText;
    ButtonClickListener negativeListener;
    ButtonClickListener positiveListener;
    private Runnable dismissListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Texts and listeners are not kept across recreation; close instead of showing an empty dialog.
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setMessage(message);
        if (showTitle) {
            builder.setTitle(title);
        }
        // A negative button needs a listener as well as showNegative, so showNegative alone adds
        // none; the positive button depends only on its listener.
        if (showNegative && negativeListener != null) {
            // A null listener here only creates the button; the handler set on it in onStart
            // replaces AlertDialog's own click handling, which is why a click alone leaves the
            // dialog open.
            builder.setNegativeButton(negativeText, null);
        }
        if (positiveListener != null) {
            builder.setPositiveButton(positiveText, null);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs once the dialog is showing, so getButton can return the real buttons; a
        // button that was never added comes back null, and setClick skips it.
        AlertDialog dialog = (AlertDialog) getDialog();
        setClick(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeListener);
        setClick(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveListener);
    }

    private void setClick(Button button, ButtonClickListener listener) {
        if (button != null && listener != null) {
            button.setOnClickListener(v -> listener.onClick(this));
        }
    }

    public void show(FragmentManager manager) {
        show(manager, AlbumDeleteDialog.class.getSimpleName());
    }

    /** Dismisses the dialog if it is showing, then runs the runnable (if any). */
    public void dismiss(Runnable runnable) {
        // The isAdded check makes dismissing a dialog that is not showing a no-op, and the
        // runnable still runs in that case.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
        if (runnable != null) {
            runnable.run();
        }
    }

    public void setOnDissmissListener(Runnable listener) {
        dismissListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the base handling on every dismissal, whether from a button listener, a touch
        // outside or dismiss(Runnable).
        if (dismissListener != null) {
            dismissListener.run();
        }
    }
}
