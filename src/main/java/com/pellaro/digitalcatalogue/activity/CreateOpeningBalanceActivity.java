/*
 * A PlainScreen subclass with no members of its own.
 */
package com.pellaro.digitalcatalogue.activity;

import com.pellaro.digitalcatalogue.PlainScreen;

public class CreateOpeningBalanceActivity extends PlainScreen {
}
