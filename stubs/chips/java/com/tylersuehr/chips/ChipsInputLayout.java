// Stand-in for the chips-input-layout library (com.tylersuehr.chips), which no registry here serves.
package com.tylersuehr.chips;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

public class ChipsInputLayout extends LinearLayout {
    public ChipsInputLayout(Context context) {
        super(context);
    }

    public ChipsInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub ignores the list, unlike the library, which offers these chips as filter
     * suggestions.
     */
    public void setFilterableChipList(List<? extends Chip> chips) {
    }

    public void setChipsDeletable(boolean deletable) {
    }
}
