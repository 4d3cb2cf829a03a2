/*
 * Turns a list of PackageDataModel entries into rows of the adapter_package_item layout, filling
 * in text, an image and a button label for each row. The adapter reads the very ArrayList it was
 * given, so addData and outside changes to that list change what it shows. Taps go back to the
 * BuyItemClick passed in: the buy button reports true with "0", and the rest of the row reports
 * false with "1", so the receiver tells the two apart by these arguments.
 */
package com.welsarex.lakshya.dashboard.allpackage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsarex.lakshya.R
import com.bumptech.glide.Glide
import java.util.ArrayList

class PackageAdapter(
    private val packages: ArrayList<PackageDataModel>,
    private val buyItemClick: BuyItemClick,
    private val context: Context
) : RecyclerView.Adapter<PackageAdapter.ViewHolder>() {

    /**
     * Looks views up by id on every bind rather than caching them; each call also overwrites the
     * button's earlier click listener, since a view keeps only one.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Bind data to views
        fun bind(packageDataModel: PackageDataModel, buyItemClick: BuyItemClick, context: Context) {
            itemView.findViewById<TextView>(R.id.package_name).text = packageDataModel.Packeg_Name
            itemView.findViewById<TextView>(R.id.package_description).text = packageDataModel.Packeg_Discriptio
            itemView.findViewById<TextView>(R.id.package_duration).text = "Duration = ${packageDataModel.Packeg_duration}"
            itemView.findViewById<TextView>(R.id.package_price).text = "Price = ${packageDataModel.Packeg_Amount}"


            // Load the image with Glide
            Glide.with(context)
                .load(packageDataModel.Packeg_Image)
                .placeholder(R.drawable.app_logo)
                .into(itemView.findViewById<ImageView>(R.id.package_image))

            itemView.findViewById<Button>(R.id.buy_package).setOnClickListener(object: View.OnClickListener{
                override fun onClick(p0: View?) {
                    buyItemClick.onBuyItemClick(packageDataModel,true,"0")
                }

            })
            // "0" shows Pending and "2" shows Purchased. Any other value, "1" included, shows Buy.
            if (packageDataModel.status=="0"){
                itemView.findViewById<Button>(R.id.buy_package).text ="Pending"
            }else if (packageDataModel.status =="2"){
                itemView.findViewById<Button>(R.id.buy_package).text ="Purchased"
            }else{
                itemView.findViewById<Button>(R.id.buy_package).text ="Buy"
            }

        }
    }

    // Inflate the item layout and create the ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_package_item, parent, false)
        return ViewHolder(view)
    }

    // Bind data to the ViewHolder
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The row listener is set here, after bind, and likewise replaces the one left from the
        // row's earlier position when the view is recycled.
        holder.bind(packages[position], buyItemClick, context)
        holder.itemView.findViewById<LinearLayout>(R.id.main_layout).setOnClickListener(object:
            View.OnClickListener {
            override fun onClick(p0: View?) {
                buyItemClick.onBuyItemClick(packages[position],false,"1")
            }

        })
    }

    // Return the number of items in the dataset
    override fun getItemCount(): Int {
        return packages.size
    }
    /**
     * Empties and refills the shared list but signals no change to RecyclerView, so the caller
     * decides when rows redraw.
     */
    fun addData(list: List<PackageDataModel>) {
        packages.clear()
        packages.addAll(list)
    }

}
