/*
 * Adds nothing to BaseFragment, so its view only shows the text "ProductViewFragment".
 */
package com.pellaro.digitalcatalogue.fragment;

public class ProductViewFragment extends BaseFragment {
}
