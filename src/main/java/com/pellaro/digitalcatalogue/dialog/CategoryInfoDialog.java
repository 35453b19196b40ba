/*
 * The description travels in the fragment arguments and is read back in onCreateDialog into an
 * AlertDialog with a single OK button. OK calls the listener's onDismiss. Closing the dialog any
 * other way, such as with back, does not call the listener.
 */
package com.pellaro.digitalcatalogue.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** Shows the category information text; OK calls the listener. */
public class CategoryInfoDialog extends DialogFragment {

    public interface OnDismiss {
        void onDismiss();
    }

    private OnDismiss mListener;

    public static CategoryInfoDialog newInstance(String description, OnDismiss listener) {
        CategoryInfoDialog dialog = new CategoryInfoDialog();
        Bundle args = new Bundle();
        args.putString("description", description);
        dialog.setArguments(args);
        dialog.mListener = listener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext()).setMessage(requireArguments().getString("description"))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> mListener.onDismiss()).create();
    }
}
