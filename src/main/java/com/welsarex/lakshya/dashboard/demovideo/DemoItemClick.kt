/*
 * Callback for a tap on one demo video, passing its model.
 */
package com.welsarex.lakshya.dashboard.demovideo

interface DemoItemClick {

    fun onItemClick(demoVideoModel: DemoVideoModel)

}
