/*
 * Keeps a date in three static fields, starting at today, and a listener that overwrites them with
 * the date the picker sets.
 */
package com.pellaro.digitalcatalogue.fragment;

import android.app.DatePickerDialog;

import java.util.Calendar;

/** Holds the date that MainActivity's date picker dialog shows and sets. */
public class UserDetailsFragment extends BaseFragment {

    public static int year = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Zero-based as Calendar gives it, so January is 0, matching the month the picker reports.
     */
    public static int month = Calendar.getInstance().get(Calendar.MONTH);
    public static int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    public static DatePickerDialog.OnDateSetListener datePickerListener = (view, y, m, d) -> {
        year = y;
        month = m;
        day = d;
    };
}
