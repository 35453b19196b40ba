/*
 * A PlainScreen that shows its class name and holds a shared static isDistributor flag, false
 * until set.
 */
package com.pellaro.digitalcatalogue;

public class OrderList extends PlainScreen {
    public static boolean isDistributor;
}
