/*
 * Inherits BaseFragment's view, which shows only the simple class name "AlbumFragment".
 */
package com.pellaro.digitalcatalogue.fragment;

public class AlbumFragment extends BaseFragment {
}
