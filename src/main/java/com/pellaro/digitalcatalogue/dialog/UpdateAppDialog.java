/*
 * Shows a title and message with an Update button that calls onPositive. A Later button that calls
 * onNegative is added only when AppProperty.forcedUpdate, set by WebServices.getLatestAppVersion,
 * is false when the dialog is created. Because the dialog is not cancelable, a forced update
 * leaves Update as the only way out.
 */
package com.pellaro.digitalcatalogue.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.pellaro.dclist.AppProperty;
import com.pellaro.digitalcatalogue.R;

/** Tells of a newer version: Update → onPositive, Later (not offered for a forced update) → onNegative. */
public class UpdateAppDialog extends DialogFragment {

    public interface DialogDissmissListener {
        void onPositive();

        void onNegative();
    }

    private DialogDissmissListener mListener;

    public static UpdateAppDialog newInstance(DialogDissmissListener listener) {
        UpdateAppDialog dialog = new UpdateAppDialog();
        dialog.mListener = listener;
        // Back presses and outside touches cannot dismiss the dialog, so one of the listener
        // methods is the only exit.
        dialog.setCancelable(false);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setTitle(R.string.new_version_available)
                .setMessage(R.string.update_message)
                .setPositiveButton(R.string.update_positive_button, (dialog, which) -> mListener.onPositive());
        if (!AppProperty.forcedUpdate) {
            builder.setNegativeButton(R.string.frag_later, (dialog, which) -> mListener.onNegative());
        }
        return builder.create();
    }
}
