// Stand-in for the chips-input-layout library (com.tylersuehr.chips), which no registry here serves.
package com.tylersuehr.chips;

public abstract class Chip {
    public abstract String getTitle();
}
