/*
 * A PlainScreen subclass that adds no state or methods.
 */
package com.pellaro.digitalcatalogue.activity;

import com.pellaro.digitalcatalogue.PlainScreen;

public class TemplateListActivity extends PlainScreen {
}
