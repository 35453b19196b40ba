// Stand-in for the chips-input-layout library (com.tylersuehr.chips), which no registry here serves.
package com.tylersuehr.chips;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ChipsInputLayout extends LinearLayout {
    private final List<Chip> filterableChips = new ArrayList<>();
    private boolean chipsDeletable;

    public ChipsInputLayout(Context context) {
        super(context);
    }

    public ChipsInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilterableChipList(List<? extends Chip> chips) {
        filterableChips.clear();
        filterableChips.addAll(chips);
    }

    public void setChipsDeletable(boolean deletable) {
        chipsDeletable = deletable;
    }
}
