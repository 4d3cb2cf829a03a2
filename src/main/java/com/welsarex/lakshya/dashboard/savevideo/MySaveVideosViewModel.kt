/*
 * An empty ViewModel with no state, fetched by the saved-videos screen.
 */
package com.welsarex.lakshya.dashboard.savevideo

import androidx.lifecycle.ViewModel

class MySaveVideosViewModel : ViewModel()
