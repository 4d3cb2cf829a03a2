/*
 * Shows each subject name as a row and marks with bottom_view the row whose position equals
 * LectureFragment.subjectItemPosition. Tapping a name hands that subject's chapters and row
 * position to SubjectItemClick. The list is fixed at construction.
 */
package com.welsarex.lakshya.dashboard.lectures

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsarex.lakshya.R

class SubjectAdapter(
    private val subList: List<SubjectDataModel>,
    val context: Context,
    private val subjectItemClick: SubjectItemClick
) :
    RecyclerView.Adapter<SubjectAdapter.MyViewHolder>() {
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(subjectModel: SubjectDataModel, subjectItemClick: SubjectItemClick) {
            itemView.findViewById<TextView>(R.id.subject_txt).text =
                subjectModel.Subject_Name
            // Reads shared static state at bind time, so a new subjectItemPosition appears only
            // after the rows are rebound.
            if (LectureFragment.subjectItemPosition == adapterPosition){
                itemView.findViewById<View>(R.id.bottom_view).visibility=View.VISIBLE

            }else{
                itemView.findViewById<View>(R.id.bottom_view).visibility=View.GONE
            }

            // The listener is replaced on each bind, and adapterPosition is read at tap time, so
            // it gives the row's current position.
            itemView.findViewById<TextView>(R.id.subject_txt).setOnClickListener {
                subjectItemClick.subjectClickOn(
                    subjectModel.chapters,
                    adapterPosition
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_subject_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(subList[position], subjectItemClick)
    }

    override fun getItemCount(): Int {
        return subList.size
    }
}
