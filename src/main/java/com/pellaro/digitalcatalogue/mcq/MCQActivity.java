/*
 * Adds nothing to PlainScreen, so the screen only shows the text "MCQActivity".
 */
package com.pellaro.digitalcatalogue.mcq;

import com.pellaro.digitalcatalogue.PlainScreen;

public class MCQActivity extends PlainScreen {
}
