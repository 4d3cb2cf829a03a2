package com.welsarex.lakshya.base

import androidx.appcompat.app.AppCompatActivity

/**
 * Common parent of the app's navigation host activity.
 */
open class BaseActivity : AppCompatActivity()
