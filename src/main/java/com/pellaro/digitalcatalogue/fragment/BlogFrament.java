/*
 * An empty BaseFragment subclass; all of its behaviour is inherited.
 */
package com.pellaro.digitalcatalogue.fragment;

public class BlogFrament extends BaseFragment {
}
