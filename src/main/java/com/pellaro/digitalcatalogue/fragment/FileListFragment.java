/*
 * An empty BaseFragment subclass with no members of its own.
 */
package com.pellaro.digitalcatalogue.fragment;

public class FileListFragment extends BaseFragment {
}
