/*
 * Builds a platform AlertDialog from the texts in a Builder; the negative button only dismisses,
 * while the positive button also calls the listener when one is set. showAlert wires the builder
 * and listener in and shows the dialog under the tag alert.
 */
package com.box.wifihomelib.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A title, a message and two buttons; the positive one reaches the listener.
 */
public class MSGJAlertDialogFragment extends DialogFragment {
    /**
     * Held in fields rather than arguments, so a dialog that the FragmentManager re-creates has an
     * empty Builder and no listener; it starts non-null so onCreateDialog can read it.
     */
    public Builder builder = new Builder();
    public OnDialogClickListener listener;

    public static MSGJAlertDialogFragment showAlert(FragmentManager manager, Builder builder, OnDialogClickListener listener) {
        MSGJAlertDialogFragment dialog = new MSGJAlertDialogFragment();
        dialog.builder = builder;
        dialog.listener = listener;
        dialog.show(manager, "alert");
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(builder.title)
                .setMessage(builder.message)
                .setNegativeButton(builder.negativeText, null)
                .setPositiveButton(builder.positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onPositiveClick();
                        }
                    }
                })
                .create();
    }

    /**
     * Plain holder of the four texts; the setters return nothing, so each is a separate call, and
     * a text left null leaves that part out of the dialog.
     */
    public static class Builder {
        public String title;
        public String message;
        public String negativeText;
        public String positiveText;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setNegativeText(String negativeText) {
            this.negativeText = negativeText;
        }

        public void setPositiveText(String positiveText) {
            this.positiveText = positiveText;
        }
    }

    /**
     * Abstract with an empty default, so callers override onPositiveClick only when they need it.
     */
    public abstract static class OnDialogClickListener {
        public void onPositiveClick() {
        }
    }
}
