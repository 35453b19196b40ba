/*
 * Adds nothing to PlainScreen, so the screen only shows the text "SavedOrderActivity".
 */
package com.pellaro.digitalcatalogue.instapos;

import com.pellaro.digitalcatalogue.PlainScreen;

public class SavedOrderActivity extends PlainScreen {
}
