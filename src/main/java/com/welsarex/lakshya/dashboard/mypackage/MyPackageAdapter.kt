/*
 * Shows package records in a RecyclerView, inflating one row layout per item and filling it in the
 * holder's bind step. Rows are read straight from the list passed in, which addData changes, so
 * the caller and the adapter share that list. Each bound row forwards taps on its main layout to
 * the supplied listener.
 */
package com.welsarex.lakshya.dashboard.mypackage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.welsarex.lakshya.R
import com.bumptech.glide.Glide

class MyPackageAdapter(private val packages: ArrayList<MyPackageDataModel>, var itemClickListner: ItemClickListner):
    RecyclerView.Adapter<MyPackageAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(myPackageDataModel: MyPackageDataModel, itemClickListner: ItemClickListner) {
            itemView.findViewById<TextView>(R.id.package_name).text = myPackageDataModel.Packeg_Name
            itemView.findViewById<TextView>(R.id.package_description).text = myPackageDataModel.Packeg_Discriptio
            itemView.findViewById<TextView>(R.id.package_duration).text = "Duration = "+myPackageDataModel.Packeg_duration
            itemView.findViewById<TextView>(R.id.package_price).text = "Price = "+myPackageDataModel.Packeg_Amount

            val img = itemView.findViewById<ImageView>(R.id.package_image)

            // Glide shows the app logo until the record's image has loaded.
            Glide.with(img)
                .load(myPackageDataModel.Packeg_Image)
                .placeholder(R.drawable.app_logo)
                .into(img)

            // The handler is attached again on each bind, so a recycled row reports the record it
            // currently shows.
            itemView.findViewById<LinearLayout>(R.id.main_layout).setOnClickListener {itemClickListner.onItemClick(myPackageDataModel)  }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_mypackage_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(packages[position], itemClickListner)
    }

    override fun getItemCount(): Int = packages.size

    /**
     * Clears and refills the constructor's list in place instead of replacing the reference.
     */
    fun addData(list: List<MyPackageDataModel>) {
        packages.clear()
        packages.addAll(list)
    }
}
