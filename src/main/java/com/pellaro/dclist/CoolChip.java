package com.pellaro.dclist;

import com.tylersuehr.chips.Chip;

/** A search-history chip with a title only. */
public class CoolChip extends Chip {
    private final String title;

    public CoolChip(String title) {
        this.title = title;
    }

    public String getTitle() { return title; }
}
