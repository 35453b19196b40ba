/*
 * A BaseFragment subclass that declares a listener interface receiving a Uri.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.net.Uri;

public class HomeExpoFragment extends BaseFragment {

    public interface OnExpoFragmentInteractionListener {
        void onExpoFragmentInteraction(Uri uri);
    }
}
