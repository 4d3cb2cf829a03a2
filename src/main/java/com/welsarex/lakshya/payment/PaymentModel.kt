/*
 * Holds the backend reply for both the pre-payment and payment-confirmation calls.
 */
package com.welsarex.lakshya.payment

data class PaymentModel(
    val status: String,
    val response: String,
    val ret_id: String,
    val Error: String
)
