/*
 * Adds nothing to PlainScreen, so the screen only shows the text "AddInvoiceJewellery".
 */
package com.pellaro.digitalcatalogue.invoice;

import com.pellaro.digitalcatalogue.PlainScreen;

public class AddInvoiceJewellery extends PlainScreen {
}
