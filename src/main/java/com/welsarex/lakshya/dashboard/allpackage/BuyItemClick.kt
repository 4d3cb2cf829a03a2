/*
 * Callback for package taps, carrying the package, a boolean flag and a code string.
 */
package com.welsarex.lakshya.dashboard.allpackage

interface BuyItemClick {
    fun onBuyItemClick(
        packageDataModel: PackageDataModel,
        status: Boolean,
        status_code: String
    )
}
