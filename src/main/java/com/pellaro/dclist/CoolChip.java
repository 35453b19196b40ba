package com.pellaro.dclist;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.tylersuehr.chips.Chip;

/** A search-history chip with a title only. */
public class CoolChip extends Chip {
    private final String title;

    public CoolChip(String title) {
        this.title = title;
    }

    public Object getId() { return null; }
    public String getTitle() { return title; }
    public String getSubtitle() { return null; }
    public Uri getAvatarUri() { return null; }
    public Drawable getAvatarDrawable() { return null; }
}
