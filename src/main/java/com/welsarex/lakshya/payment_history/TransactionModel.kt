/*
 * Holds one payment transaction; every field, amount and date included, is a string.
 */
package com.welsarex.lakshya.payment_history

data class TransactionModel(
    val transactionId: String,
    val status: String,
    val PakegId: String,
    val PakegNmae: String,
    val PakegAmount: String,
    val date: String

)
