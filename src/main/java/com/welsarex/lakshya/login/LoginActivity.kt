/*
 * Runs the login screen. It checks that email and password are filled, sends them with the
 * device's Android ID through LoginViewModel, and on success stores the API key and user id in the
 * "ShareData" preferences. It then asks for the profile, stores its fields and opens MainActivity
 * after one second. The view model is created before the observers attach, and creating it also
 * starts the class-group request, whose answer fills categories for the sign-up screen. A dialog
 * sends a 10-character number for a password reset, and each of the four observed results drives
 * the shared progress bar and shows errors as a toast.
 */
package com.welsarex.lakshya.login

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.welsarex.lakshya.MainActivity
import com.welsarex.lakshya.databinding.ActivityLoginBinding
import com.welsarex.lakshya.rest.ApiHelperImpl
import com.welsarex.lakshya.signup.SignUp
import com.welsarex.lakshya.util.Constants
import com.welsarex.lakshya.util.ViewModelFactory
import com.google.gson.JsonObject
import com.webosoft.singlenetworkcall.util.Status
import com.webosoft.tutor.rest.RetrofitBuilder
import java.io.Serializable
import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLoginBinding
    private lateinit var loginViewModel: LoginViewModel
    /**
     * Holds the prompt "Select Class Group" followed by the group names. It stays empty until the
     * class-group request succeeds, so tapping sign up before then passes an empty list.
     */
    var categories = ArrayList<String>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The click listeners read loginViewModel only when clicked, and clicks arrive after
        // onCreate returns. setUpViewModel must run before setUpObserver, because the observers
        // call the view model's getters.
        setupUI();
        setUpViewModel()
        setUpObserver()
    }

    private fun setupUI() {

        binding.signupBtn.setOnClickListener {
            // The list is sent as it stands at the moment of the click. ArrayList is Serializable,
            // so the cast holds.
            startActivity(Intent(this,SignUp::class.java).putExtra("list", categories as Serializable))
        }

        binding.loginBtn.setOnClickListener {

            // Email is checked before password, so if both are empty only the email error is
            // shown. Whitespace-only text counts as filled.
            if(!TextUtils.isEmpty(binding.emailEdtText.text.toString())){
                if(!TextUtils.isEmpty(binding.passEdtText.text.toString())){
                    loginViewModel.callLogin(binding.emailEdtText.text.toString(),binding.passEdtText.text.toString(),getAndroidId())
                }else{
                    binding.passEdtText.error = "Password is required"
                }
            }else{
                binding.emailEdtText.error = "Email is required"
            }

        }

        binding.resetPassTv.setOnClickListener {
                openResetPassDialog()
        }



    }

    private fun setUpViewModel() {
        loginViewModel = ViewModelProviders.of(
            this,
            ViewModelFactory(ApiHelperImpl(RetrofitBuilder.apiService))
        ).get(LoginViewModel::class.java)

        // This runs on every onCreate, so a recreated screen requests the class groups again.
        loginViewModel.classGroup()
    }

    private fun setUpObserver() {
        loginViewModel.getLoginResponse().observe(this, {
            when(it.status){
                Status.SUCCESS -> {
                    binding.progressBar.visibility = View.GONE
                    // A SUCCESS result with null data is ignored.
                    it.data?.let { loginSuccess(it) }
                }
                Status.LOADING -> {
                    binding.progressBar.visibility = View.VISIBLE
                }
                Status.ERROR -> {
                    binding.progressBar.visibility = View.GONE
                    //Handle Error
                    Toast.makeText(this,it.message,Toast.LENGTH_LONG).show()
                }
            }
        })

        loginViewModel.getUserProfile().observe(this, Observer {
            when(it.status){
                Status.SUCCESS -> {
                    binding.progressBar.visibility = View.GONE
                    it.data?.let { saveProfileData(it) }
                }
                Status.LOADING -> {
                    binding.progressBar.visibility = View.VISIBLE
                }
                Status.ERROR -> {
                    binding.progressBar.visibility = View.GONE
                    //Handle Error
                    Toast.makeText(this,it.message,Toast.LENGTH_LONG).show()
                }
            }
        })

        loginViewModel.getForgotPassResponse().observe(this, Observer {
            when(it.status){
                Status.SUCCESS -> {
                    binding.progressBar.visibility = View.GONE
                    it.data?.let { updateForgotPassRes(data = it) }
                }
                Status.LOADING -> {
                    binding.progressBar.visibility = View.VISIBLE
                }
                Status.ERROR -> {
                    binding.progressBar.visibility = View.GONE
                    //Handle Error
                    Toast.makeText(this,it.message,Toast.LENGTH_LONG).show()
                }
            }
        })

        loginViewModel.getClassGroup().observe(this, Observer {
            when(it.status){
                Status.SUCCESS -> {
                    binding.progressBar.visibility = View.GONE
                    // A recreated screen gets the kept answer and a new one: the list starts afresh.
                    categories.clear()
                    categories.add("Select Class Group")
                    // Group names follow the prompt in server order, so index 0 is always the
                    // prompt. For example, groups A and B give [Select Class Group, A, B].
                    for(data in it.data!!){
                        categories.add(data.groupName)
                    }
                }
                Status.LOADING -> {
                    binding.progressBar.visibility = View.VISIBLE
                }
                Status.ERROR -> {
                    binding.progressBar.visibility = View.GONE
                    Toast.makeText(this,it.message,Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    private fun loginSuccess(loginDataModel: LoginDataModel){
        // When status is false, nothing is stored and the server's response text is shown instead.
        if(loginDataModel.status){
            Toast.makeText(this,"Login Success",Toast.LENGTH_SHORT).show()
            val sharedPref = getSharedPreferences("ShareData", MODE_PRIVATE)
            val editor = sharedPref?.edit()
            editor?.putString("ApiKey", loginDataModel.API_key)
            editor?.putString(Constants.userId, loginDataModel.user_id)
            editor?.apply()

             // The user id is kept in memory here as well as in preferences.
             Constants.student_id = loginDataModel.user_id
            // The result of this call arrives through the getUserProfile observer, which calls
            // saveProfileData. The coroutine is tied to the activity's lifecycle.
            lifecycleScope.launch {
                loginViewModel.fetchProfileDetail(loginDataModel.user_id)
            }
        }else{
            Toast.makeText(this,loginDataModel.response,Toast.LENGTH_SHORT).show()
        }

    }

    private fun saveProfileData(userDataModels: List<UserDataModel>) {

        // Only the first profile in the list is stored.
        val userData = userDataModels[0]
        val sharedPref = getSharedPreferences("ShareData", MODE_PRIVATE)
        val editor = sharedPref?.edit()
        // This overwrites the user id saved at login with the id from the profile.
        editor?.putString(Constants.userId, userData.id)
        editor?.putString(Constants.stu_name, userData.stu_name)
        editor?.putString(Constants.stu_email, userData.stu_email)
        editor?.putString(Constants.stu_con_no, userData.stu_con_no)
        editor?.putString(Constants.stu_dob, userData.stu_dob)
        editor?.putString(Constants.stu_class_id, userData.stu_class_id)
        editor?.putString(Constants.stu_city, userData.stu_city)
        editor?.putString(Constants.stu_state, userData.stu_state)
        editor?.putString(Constants.stu_address, userData.stu_address)
        editor?.putString(Constants.stu_password, userData.stu_password)
        editor?.putString(Constants.creating_date, userData.creating_date)
        editor?.putString(Constants.update_date, userData.update_date)
        editor?.putString(Constants.created_by, userData.created_by)
        editor?.putString(Constants.update_by, userData.update_by)
        editor?.putString(Constants.status, userData.status)
        editor?.putString(Constants.profile_path, userData.profile_path)
        // apply writes to disk in the background, but the new values can be read at once in this
        // process.
        editor?.apply()


            // Navigation waits 1000 ms after saving. finish() removes the login screen from the
            // back stack.
            Handler().postDelayed({
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }, 1000)
        }


    private fun openResetPassDialog() {
        val editText = EditText(this)
        val resetPassDialog = AlertDialog.Builder(this)
            .setTitle("Reset Password")
            .setMessage("Enter your contact number to generates reset pass link")
            .setView(editText)
            .setPositiveButton("Ok") { _, _ ->
                val number = editText.text.toString()
                // Only input of exactly 10 characters sends a request, and digits are not checked.
                // Any other length closes the dialog without feedback.
                if(number.length == 10){
                    lifecycleScope.launch {
                        loginViewModel.forgotPassword(number)
                    }
                }
            }
            .setNegativeButton("Cancel", null)
            .create()
        resetPassDialog.show()
    }

    private fun updateForgotPassRes(data: JsonObject) {
        // toString gives the JSON text of the value, so boolean true becomes true and string
        // "true" becomes "true" in quotes. Both contain "true" and take the success branch.
        val status  = data.get("status").toString()
        if(status.contains("true")){
            Toast.makeText(baseContext,"Reset Password link sent your number. Please check and reset your password",Toast.LENGTH_SHORT).show()
        }else{
            Toast.makeText(baseContext,"Something went wrong",Toast.LENGTH_SHORT).show()
        }
    }


    private fun getAndroidId() : String{
        // This value is sent with every login request as the device identifier.
        return Settings.Secure.getString(baseContext.contentResolver,
            Settings.Secure.ANDROID_ID)
    }
}
