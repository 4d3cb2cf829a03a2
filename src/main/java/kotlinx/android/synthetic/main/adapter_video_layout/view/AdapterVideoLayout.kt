// Stands in for what the Kotlin Android Extensions plugin generates for adapter_video_layout.
package kotlinx.android.synthetic.main.adapter_video_layout.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.welsarex.lakshya.R

/**
 * Each property runs findViewById on its receiver every time it is read, searching the receiver
 * and its descendants with no caching. A row that reads one property several times therefore walks
 * the tree each time. Each property returns the view typed as declared, so the inflated layout
 * must give that id a widget of that class.
 */
val View.root_layout: FrameLayout get() = findViewById(R.id.root_layout)
val View.demo_layout: FrameLayout get() = findViewById(R.id.demo_layout)
val View.demo_video: ImageView get() = findViewById(R.id.demo_video)
val View.main_layout: LinearLayout get() = findViewById(R.id.main_layout)
val View.video_title: TextView get() = findViewById(R.id.video_title)
val View.video_view_status: ImageView get() = findViewById(R.id.video_view_status)
val View.video_img: ImageView get() = findViewById(R.id.video_img)
val View.download_video: ImageView get() = findViewById(R.id.download_video)
val View.lock_play_icon: ImageView get() = findViewById(R.id.lock_play_icon)
val View.progress_bar: ProgressBar get() = findViewById(R.id.progress_bar)
val View.view_pdf: TextView get() = findViewById(R.id.view_pdf)
