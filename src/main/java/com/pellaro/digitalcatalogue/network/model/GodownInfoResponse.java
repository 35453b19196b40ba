/*
 * An answer type with no fields, so parsing keeps nothing.
 */
package com.pellaro.digitalcatalogue.network.model;

public class GodownInfoResponse {
}
