/*
 * Declares an empty class with no superclass other than Object.
 */
package com.pellaro.digitalcatalogue.adapter;

public class ChipsRecyclerAdapter {
}
