/*
 * Inherits PlainScreen unchanged, so this screen shows only its own class name.
 */
package com.pellaro.digitalcatalogue;

public class CustomerDetails extends PlainScreen {
}
