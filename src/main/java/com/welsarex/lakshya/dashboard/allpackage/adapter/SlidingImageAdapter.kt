/*
 * Feeds a ViewPager with one center-cropped ImageView per banner and loads each Banner_Image
 * through Glide, with the app logo shown until the image arrives. instantiateItem adds the view to
 * the container and returns that same view as the page key. isViewFromObject matches views to keys
 * by equality, and destroyItem removes them.
 */
package com.welsarex.lakshya.dashboard.allpackage.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.welsarex.lakshya.R
import com.welsarex.lakshya.dashboard.allpackage.model.BannerModel

/**
 * One image page per banner. The list is read at each call, so the caller refills it and then
 * calls notifyDataSetChanged.
 */
class SlidingImageAdapter(private val context: Context?, private val images: ArrayList<BannerModel>) :
    PagerAdapter() {

    override fun getCount(): Int = images.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(imageView)
            .load(images[position].Banner_Image)
            .placeholder(R.drawable.app_logo)
            .into(imageView)
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The key is the ImageView that instantiateItem returned, so this cast holds.
        container.removeView(`object` as View)
    }
}
