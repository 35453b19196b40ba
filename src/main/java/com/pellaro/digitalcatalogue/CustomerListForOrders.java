/*
 * A PlainScreen that shows its class name and holds a shared static selCustKey, zero until set.
 */
package com.pellaro.digitalcatalogue;

public class CustomerListForOrders extends PlainScreen {
    public static int selCustKey;
}
