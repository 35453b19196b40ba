/*
 * A PlainScreen subclass whose only addition is the shared static flag isEnquiry.
 */
package com.pellaro.digitalcatalogue.fragment;

import com.pellaro.digitalcatalogue.PlainScreen;

public class EnquiryAndBookingFragment extends PlainScreen {
    public static boolean isEnquiry;
}
