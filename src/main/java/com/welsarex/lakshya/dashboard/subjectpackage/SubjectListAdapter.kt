/*
 * Shows subject entries in a RecyclerView. Each row is inflated from one layout and bound to one
 * SubjectListDataModel by ViewHolder.bind, which sets the name, loads the image with Glide and
 * reports taps on the row's root layout through ItemClick.
 */
package com.welsarex.lakshya.dashboard.subjectpackage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.welsarex.lakshya.R
import com.bumptech.glide.Glide

import de.hdodenhof.circleimageview.CircleImageView

class SubjectListAdapter(private var subjectListDataModel: ArrayList<SubjectListDataModel> , private var context: Context, private var itemClick:ItemClick)
: RecyclerView.Adapter<SubjectListAdapter.ViewHolder>() {

    /**
     * Supplied by the host screen; receives the model of the row that was tapped.
     */
    interface ItemClick{
        fun onItemClick(subjectListDataModel: SubjectListDataModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_subjectlist_item_layout, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.bind(subjectListDataModel[position],context ,itemClick)

    }

    override fun getItemCount(): Int {
        return subjectListDataModel.size

    }

    /**
     * Clears and refills the same ArrayList given to the constructor, so the caller's list changes
     * too.
     */
    fun addData(list: List<SubjectListDataModel>) {
        subjectListDataModel.clear()
        subjectListDataModel.addAll(list)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(subjectListDataModel: SubjectListDataModel, context: Context , itemClick: ItemClick) {
            itemView.apply {
                val nameText = findViewById<TextView>(R.id.video_name)
                nameText.text = subjectListDataModel.Subject_Name
                // app_logo is shown while the image loads.
                Glide.with(context).load(subjectListDataModel.Subject_Image).placeholder(R.drawable.app_logo).into(findViewById<CircleImageView>(R.id.subject_img))
                // A new listener is set on every bind, so a recycled row reports the model it was
                // last bound to.
                findViewById<ConstraintLayout>(R.id.root_layout).setOnClickListener {

                    itemClick.onItemClick(subjectListDataModel)
                }
            }
        }
    }
}
