/*
 * Adds nothing to BaseFragment, so its view only shows the text "MessageFragment".
 */
package com.pellaro.digitalcatalogue.fragment;

public class MessageFragment extends BaseFragment {
}
