/*
 * Callback the adapter invokes with the package behind a tapped row.
 */
package com.welsarex.lakshya.dashboard.mypackage

interface ItemClickListner {
    fun onItemClick(myPackageDataModel: MyPackageDataModel)
}
