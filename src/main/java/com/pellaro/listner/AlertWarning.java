/*
 * Callback for a dialog button press; ok tells which button was pressed.
 */
package com.pellaro.listner;

import android.content.DialogInterface;

public interface AlertWarning {
    void onButtonClicked(DialogInterface dialog, boolean ok);
}
