/*
 * Screen class extending PlainScreen that adds no members of its own.
 */
package com.pellaro.digitalcatalogue.tracking;

import com.pellaro.digitalcatalogue.PlainScreen;

public class WorkManagerActivity extends PlainScreen {
}
