/*
 * Adds nothing to PlainScreen, so the screen only shows the text "AddInvoice".
 */
package com.pellaro.digitalcatalogue.invoice;

import com.pellaro.digitalcatalogue.PlainScreen;

public class AddInvoice extends PlainScreen {
}
