/*
 * Adds nothing to BaseFragment, so its view only shows the text "PointsSummaryFragment".
 */
package com.pellaro.digitalcatalogue.fragment;

public class PointsSummaryFragment extends BaseFragment {
}
