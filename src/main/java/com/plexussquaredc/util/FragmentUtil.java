/*
 * Writes debug logs describing a FragmentManager's state, for tracing navigation.
 */
package com.plexussquaredc.util;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentUtil {

    /** Logs the back stack and the fragments of the manager. */
    public static void printActivityFragmentList(FragmentManager manager) {
        // Index 0 is the bottom, oldest entry of the back stack.
        for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
            Log.d("FragmentUtil", "back stack " + i + ": " + manager.getBackStackEntryAt(i).getName());
        }
        for (Fragment fragment : manager.getFragments()) {
            // A fragment added without a tag logs tag=null.
            Log.d("FragmentUtil", "fragment: " + fragment.getClass().getSimpleName() + " tag=" + fragment.getTag());
        }
    }
}
