/*
 * Declares a response type with no fields, getters or behaviour of its own.
 */
package com.pellaro.dclist;

public class OrderHistoryResponse {
}
