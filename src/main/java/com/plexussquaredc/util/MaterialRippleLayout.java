/*
 * FrameLayout subclass that only supplies the XML constructor; layout and drawing are
 * FrameLayout's unchanged.
 */
package com.plexussquaredc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout wrapping a contact button. */
public class MaterialRippleLayout extends FrameLayout {
    public MaterialRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
