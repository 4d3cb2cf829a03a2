/*
 * Runs one package purchase from start to finish. onCreate reads the package, student and price
 * extras. prePayment asks the backend for a transaction id, and startPayment then opens the
 * Razorpay checkout. The Razorpay callbacks then post the result to the server. The transaction id
 * from prePayment is kept in a field and must be set before hitPaymentSuccessUrl sends anything.
 * Most outcomes end in showDialog, whose OK button returns to MainActivity and finishes this
 * screen.
 */
package com.welsarex.lakshya.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.welsarex.lakshya.MainActivity
import com.welsarex.lakshya.R
import com.welsarex.lakshya.databinding.ActivityPaymentBinding
import com.welsarex.lakshya.util.Constants
import com.razorpay.Checkout
import com.razorpay.PaymentResultListener
import com.webosoft.tutor.rest.RetrofitBuilder
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaymentActivity : Activity(), PaymentResultListener {
    private lateinit var binding: ActivityPaymentBinding
    val TAG: String = PaymentActivity::class.toString()

    /**
     * These fields are filled from intent extras in onCreate; packegid, studentid and price must
     * all be present, or the screen returns to MainActivity at once.
     */
    var packegid: String? = null
    var studentid: String? = null
    var price: String? = null
    var package_name: String? = null
    /**
     * Set from the ret_id of the prePayment response; hitPaymentSuccessUrl sends nothing while it
     * is null.
     */
    var transactionId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Preloads the Razorpay checkout before startPayment needs it.
        Checkout.preload(applicationContext)

        packegid = intent.getStringExtra("packegid")
        studentid = intent.getStringExtra("studentid")
        price = intent.getStringExtra("price")
        package_name = intent.getStringExtra("package_name")
        // package_name is not required here; a null value is passed on as the checkout
        // description.
        if (packegid != null && studentid != null && price != null) {
            prePayment()
        } else {
            Toast.makeText(baseContext, "Something went wrong", Toast.LENGTH_SHORT).show()
            startActivity(Intent(this@PaymentActivity, MainActivity::class.java))
            finish()
        }


    }

    /**
     * Called only from prePayment, with the price already converted to paise. The email and
     * contact read from ShareData default to empty strings when absent and are prefilled in the
     * checkout form.
     */
    private fun startPayment(price: String, package_name: String?) {
        val data = this.getSharedPreferences("ShareData", MODE_PRIVATE)
        val email = data.getString(Constants.stu_email, "")
        val contactNo = data.getString(Constants.stu_con_no, "")

        val checkout = Checkout()
        checkout.setImage(R.drawable.app_logo)
        try {
            checkout.setKeyID("YOUR_RAZORPAY_KEY_ID")
            val options = JSONObject()
            options.put("name", "Example Learning")
            options.put("description", package_name)

            options.put("currency", "INR")
            // The amount is given in the smallest currency unit, so this is the paise string built
            // in prePayment, for example "49900.0" for a price of "499".
            options.put("amount", price)
            val preFill = JSONObject()
            preFill.put("email", email)
            preFill.put("contact", contactNo)
            options.put("prefill", preFill)
            checkout.open(this, options)
        } catch (e: Exception) {
            Toast.makeText(this, "Error in payment: " + e.message, Toast.LENGTH_LONG).show()
            e.printStackTrace()
        }
    }

    /**
     * Razorpay calls this after a completed payment. The server is notified only when the payment
     * id and both extras are non-null; otherwise nothing is shown.
     */
    override fun onPaymentSuccess(paymentId: String?) {
        try {
            if (paymentId != null && packegid != null && studentid != null) {
                hitPaymentSuccessUrl(paymentId)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exception in onPaymentSuccess", e)
        }

    }

    /**
     * The error code and description are ignored; every failure shows the same dialog, which leads
     * back to MainActivity.
     */
    override fun onPaymentError(code: Int, description: String?) {
        try {
            showDialog("Payment Failed")
        } catch (e: Exception) {
            Log.e(TAG, "Exception in onPaymentError", e)
        }

    }

    private fun hitPaymentSuccessUrl(paymentId: String?) {
        println("hitPaymentSuccessUrl $paymentId   ${packegid}  ${studentid} ${transactionId}")

        // transactionId is set only after prePayment succeeds, so a missing id skips the server
        // call and shows no dialog.
        if (paymentId != null && packegid != null && studentid != null && transactionId != null) {
            val call = RetrofitBuilder.apiService
                .postPayment(packegid!!, studentid!!, paymentId, transactionId!!)

            call.enqueue(object : Callback<PaymentModel> {
                override fun onResponse(
                    call: Call<PaymentModel>,
                    response: Response<PaymentModel>
                ) {
                    if (response.isSuccessful) {

                        val data = response.body()
                        // A successful response with no body shows no dialog.
                        data?.let {
                            // The server reports status as the string "true"; any other value
                            // shows the server's Error text as the dialog title.
                            if (it.status == "true") {
                                showDialog("Payment Success")
                            } else {
                                showDialog(it.Error)
                            }

                        }
                    } else {
                        showDialog("Something went wrong")
                    }
                }

                override fun onFailure(call: Call<PaymentModel>, throwable: Throwable) {
                    showDialog("Something went wrong")
                }
            })
        }

    }

    /**
     * Shows the progress bar while it requests a transaction id for this package and student, then
     * hides it before starting payment or showing an error.
     */
    private fun prePayment() {
        if (packegid != null && studentid != null) {
            val progressBar: ProgressBar = binding.progressBar
            progressBar.visibility = ProgressBar.VISIBLE
            val call = RetrofitBuilder.apiService.prePayment(packegid!!, studentid!!)
            call.enqueue(object : Callback<PaymentModel> {
                override fun onResponse(
                    call: Call<PaymentModel>,
                    response: Response<PaymentModel>
                ) {
                    println("response ${response.body()}")
                    progressBar.visibility = ProgressBar.GONE
                    if (response.isSuccessful) {
                        val data = response.body()
                        data?.let {
                            transactionId = it.ret_id
                            // Converts rupees to paise, so "499" becomes 499.0 * 100 = 49900.0. A
                            // price that is not a number shows an error dialog instead of opening
                            // checkout.
                            price?.toDoubleOrNull()?.let {
                                val amountInPaise = it * 100

                                startPayment(
                                    amountInPaise.toString(),
                                    package_name
                                )
                            } ?: run {
                                showDialog("Something went wrong")
                            }
                        }


                    } else {
                        showDialog("Something went wrong")
                    }
                }

                override fun onFailure(call: Call<PaymentModel>, t: Throwable) {
                    println("onFailure ${t.message}")

                    progressBar.visibility = ProgressBar.GONE
                    showDialog("Something went wrong")
                }
            })
        } else {
            showDialog("Something went wrong")
        }

    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out, and it restarts MainActivity and
     * finishes this activity.
     */
    private fun showDialog(message: String?) {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setCancelable(false)
        alertDialog.setTitle(message)
        alertDialog.setPositiveButton(
            "OK"
        ) { dialog, _ ->
            dialog.dismiss()
            startActivity(Intent(alertDialog.context, MainActivity::class.java))
            finish()
        }
        alertDialog.show()
    }
}
