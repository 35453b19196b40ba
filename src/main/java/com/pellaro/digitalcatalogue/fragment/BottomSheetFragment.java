/*
 * A bottom sheet dialog fragment that declares ActionListner, a callback taking a boolean value
 * and a string naming its source.
 */
package com.pellaro.digitalcatalogue.fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSheetFragment extends BottomSheetDialogFragment {

    public interface ActionListner {
        void onAction(boolean val, String from);
    }
}
