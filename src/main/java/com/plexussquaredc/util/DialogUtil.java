/*
 * Builds and shows a confirmation dialog whose two buttons report to an AlertWarning listener.
 */
package com.plexussquaredc.util;

import android.app.AlertDialog;
import android.content.Context;

import com.pellaro.listner.AlertWarning;

public class DialogUtil {

    /** Shows a confirmation; the listener gets true for the positive button, false for the negative. */
    public static AlertDialog getConfirmDialog(Context context, String title, String message, String positive,
                                               String negative, boolean cancelable, AlertWarning listener) {
        // Uses the platform Material light alert theme whatever the caller's theme is.
        AlertDialog dialog = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(positive, (d, which) -> listener.onButtonClicked(d, true))
                .setNegativeButton(negative, (d, which) -> listener.onButtonClicked(d, false))
                .create();
        // Shown before it is returned, so the caller gets a visible dialog it can dismiss.
        dialog.show();
        return dialog;
    }
}
