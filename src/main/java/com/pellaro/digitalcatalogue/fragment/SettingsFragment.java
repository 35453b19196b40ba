/*
 * Adds nothing to BaseFragment, so its view only shows the text "SettingsFragment".
 */
package com.pellaro.digitalcatalogue.fragment;

public class SettingsFragment extends BaseFragment {
}
