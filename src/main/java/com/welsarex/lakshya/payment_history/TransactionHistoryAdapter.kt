/*
 * Shows transaction records in a RecyclerView, filling each inflated row's four text views with
 * the package name, amount, date and status. The adapter keeps the ArrayList it was given and
 * reads it by position, so addData changes that same caller-owned list in place.
 */
package com.welsarex.lakshya.payment_history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsarex.lakshya.R

class TransactionHistoryAdapter(private val transactionHistory: ArrayList<TransactionModel>,private val context: Context): RecyclerView.Adapter<TransactionHistoryAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(model: TransactionModel, context: Context) {
            itemView.findViewById<TextView>(R.id.subjectText).text = model.PakegNmae
            itemView.findViewById<TextView>(R.id.amount).text = model.PakegAmount
            itemView.findViewById<TextView>(R.id.date).text = model.date
            itemView.findViewById<TextView>(R.id.status).text = model.status
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.adapter_transaction_history_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val transaction : TransactionModel = transactionHistory[position]
        holder.bind(transaction, context)
    }

    override fun getItemCount(): Int {
        return transactionHistory.size
    }
    fun addData(list: List<TransactionModel>) {
        // Clearing first means the list holds only the new records, with none left over from
        // earlier loads.
        transactionHistory.clear()
        transactionHistory.addAll(list)
    }

}
