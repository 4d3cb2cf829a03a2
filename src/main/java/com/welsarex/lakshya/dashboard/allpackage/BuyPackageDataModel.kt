/*
 * Pairs a boolean status with a message; equality compares both values.
 */
package com.welsarex.lakshya.dashboard.allpackage

data  class BuyPackageDataModel(
    val status: Boolean,
    val msg: String
)
