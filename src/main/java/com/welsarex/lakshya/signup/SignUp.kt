/*
 * Collects the sign-up fields, checks them on the button press and, if all pass, hands them to
 * SignUpViewModel.signUp. The class group spinner is filled from the "list" extra. setUpObserver
 * follows signUpResponse: the progress bar shows while loading, the server message or error text
 * goes to a toast, and a reply whose status is true closes the screen. setupUI and setUpObserver
 * both use signUpViewModel and progressBar, so they run only after onCreate assigns them.
 */
package com.welsarex.lakshya.signup

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.welsarex.lakshya.R
import com.welsarex.lakshya.rest.ApiHelperImpl
import com.welsarex.lakshya.util.ViewModelFactory
import com.webosoft.singlenetworkcall.util.Status
import com.webosoft.tutor.rest.RetrofitBuilder

/**
 * Account form. The "list" extra holds the class groups, "Select Class Group" first.
 */
class SignUp : AppCompatActivity() {

    private lateinit var signUpViewModel: SignUpViewModel
    private lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        progressBar = findViewById(R.id.progressBar)

        signUpViewModel = ViewModelProviders.of(
            this,
            ViewModelFactory(ApiHelperImpl(RetrofitBuilder.apiService))
        ).get(SignUpViewModel::class.java)

        setupUI()
        setUpObserver()
    }

    private fun setupUI() {
        val nameEdt = findViewById<EditText>(R.id.name_edt)
        val emailEdt = findViewById<EditText>(R.id.email_edt)
        val mobileEdt = findViewById<EditText>(R.id.mobile_edt)
        val dobEdt = findViewById<EditText>(R.id.dob_edt)
        val cityEdt = findViewById<EditText>(R.id.city_edt)
        val stateEdt = findViewById<EditText>(R.id.state_edt)
        val addressEdt = findViewById<EditText>(R.id.address_edt)
        val passwordEdt = findViewById<EditText>(R.id.password_edt)
        val classGroupSpinner = findViewById<Spinner>(R.id.class_group_spinner)

        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val classGroups = intent.getSerializableExtra("list") as? ArrayList<String> ?: ArrayList()
        val spinnerAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, classGroups)
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        classGroupSpinner.adapter = spinnerAdapter

        // Fields are checked in this order, and only the first empty one gets an error. For
        // example, with Name filled and Email blank only Email is marked, and Password is not
        // looked at until Email is filled.
        val requiredFields = listOf(
            nameEdt to "Name",
            emailEdt to "Email",
            mobileEdt to "Mobile number",
            dobEdt to "Date of birth",
            cityEdt to "City",
            stateEdt to "State",
            addressEdt to "Address",
            passwordEdt to "Password"
        )

        findViewById<Button>(R.id.sign_up_btn).setOnClickListener {
            for ((field, label) in requiredFields) {
                // Only a text of length zero fails this check; a field holding just spaces passes.
                if (TextUtils.isEmpty(field.text.toString())) {
                    field.error = "$label is required"
                    return@setOnClickListener
                }
            }
            // Position 0 is the "Select Class Group" prompt; -1 means the list is empty.
            if (classGroupSpinner.selectedItemPosition <= 0) {
                Toast.makeText(this, "Please select class group", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The spinner's selected text, not its position, is sent as the class group. The check
            // above guarantees position 1 or more at this point.
            signUpViewModel.signUp(
                nameEdt.text.toString(),
                emailEdt.text.toString(),
                mobileEdt.text.toString(),
                dobEdt.text.toString(),
                cityEdt.text.toString(),
                stateEdt.text.toString(),
                addressEdt.text.toString(),
                passwordEdt.text.toString(),
                classGroupSpinner.selectedItem.toString()
            )
        }
    }

    private fun setUpObserver() {
        signUpViewModel.signUpResponse.observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    progressBar.visibility = View.GONE
                    // A SUCCESS without data changes nothing but the progress bar.
                    it.data?.let { data ->
                        Toast.makeText(this, data.msg, Toast.LENGTH_LONG).show()
                        // Back to the login screen once the account exists.
                        if (data.status) {
                            finish()
                        }
                    }
                }
                Status.LOADING -> {
                    progressBar.visibility = View.VISIBLE
                }
                Status.ERROR -> {
                    progressBar.visibility = View.GONE
                    // it.message is the text SignUpViewModel builds from the caught exception.
                    Toast.makeText(this, it.message, Toast.LENGTH_LONG).show()
                }
            }
        })
    }
}
