/*
 * Inherits BaseFragment's view, a TextView showing the class name "AboutUsFragment".
 */
package com.pellaro.digitalcatalogue.fragment;

public class AboutUsFragment extends BaseFragment {
}
