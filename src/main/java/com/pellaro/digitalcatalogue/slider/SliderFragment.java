/*
 * Fragment built on BaseFragment that only declares a listener interface passing a Uri.
 */
package com.pellaro.digitalcatalogue.slider;

import android.net.Uri;

import com.pellaro.digitalcatalogue.fragment.BaseFragment;

public class SliderFragment extends BaseFragment {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
