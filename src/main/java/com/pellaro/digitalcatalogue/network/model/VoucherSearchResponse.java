/*
 * Declares an empty response class with no fields or methods of its own.
 */
package com.pellaro.digitalcatalogue.network.model;

public class VoucherSearchResponse {
}
