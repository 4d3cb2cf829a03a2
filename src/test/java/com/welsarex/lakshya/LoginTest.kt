/*
 * Exercises login, password reset and sign-up through LoginActivity and SignUp under Robolectric,
 * against a local server started before each test. ANDROID_ID is fixed to "device-1" before the
 * login screen is built. A successful login is recognised by a pending start of MainActivity plus
 * the profile written to prefs. Sign-up tests wait for the class groups LoginActivity loads, pass
 * them on in the sign-up intent and build SignUp from it. A new account can then log in through
 * the same login activity.
 */
package com.welsarex.lakshya

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.welsarex.lakshya.login.LoginActivity
import com.welsarex.lakshya.signup.SignUp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.ApiServer

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private var server: ApiServer? = null
    private lateinit var login: LoginActivity

    @Before
    fun setUp() {
        server = startServer()
        Settings.Secure.putString(ApplicationProvider.getApplicationContext<android.content.Context>().contentResolver,
            Settings.Secure.ANDROID_ID, "device-1")
        login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server?.stop()
    }

    private fun logIn(email: String, password: String) {
        login.findViewById<EditText>(R.id.emailEdtText).setText(email)
        login.findViewById<EditText>(R.id.passEdtText).setText(password)
        login.findViewById<Button>(R.id.loginBtn).performClick()
    }

    private fun waitForToast(text: String) = waitUntil { ShadowToast.getTextOfLatestToast() == text }

    /**
     * peekNextStartedActivity leaves the intent queued, so later checks can still pop it.
     */
    private fun waitForMain() = waitUntil {
        shadowOf(login).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name
    }

    @Test
    fun loginOpensMainWithStoredProfile() {
        logIn("student@example.com", "secret")
        waitForMain()
        assertEquals("1", prefs().getString("UserId", null))
        assertEquals("Test Student", prefs().getString("stu_name", null))
        assertEquals("9876543210", prefs().getString("stu_con_no", null))
        // Login finishes itself once MainActivity is started.
        assertTrue(login.isFinishing)
    }

    @Test
    fun loginNeedsBothFieldsAndShowsRefusal() {
        logIn("", "secret")
        // Field errors are asserted straight after the tap with no wait, so they are set
        // synchronously; only the third attempt reaches the server.
        assertEquals("Email is required", login.findViewById<EditText>(R.id.emailEdtText).error)
        logIn("student@example.com", "")
        assertEquals("Password is required", login.findViewById<EditText>(R.id.passEdtText).error)
        logIn("student@example.com", "wrong")
        waitForToast("Invalid email or password")
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun resetSendsContactNumber() {
        fun reset(number: String) {
            login.findViewById<android.view.View>(R.id.resetPassTv).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            (dialog.findViewById<FrameLayout>(R.id.custom)!!.getChildAt(0) as EditText).setText(number)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // The number matching the test student's stored contact succeeds; an unknown number gets
        // the generic failure toast.
        reset("9876543210")
        waitForToast("Reset Password link sent your number. Please check and reset your password")
        reset("1234567890")
        waitForToast("Something went wrong")
    }

    private fun openSignUp(): SignUp {
        // Sign-up needs the class groups LoginActivity fetches, so the button is pressed only once
        // they have arrived.
        waitUntil { login.categories.isNotEmpty() }
        login.findViewById<Button>(R.id.signupBtn).performClick()
        val intent: Intent = shadowOf(login).nextStartedActivity
        // The first entry is a prompt, so spinner position 2 is "Class 12".
        assertEquals(listOf("Select Class Group", "Class 11", "Class 12"), intent.getSerializableExtra("list"))
        return Robolectric.buildActivity(SignUp::class.java, intent).setup().get()
    }

    /**
     * Values pair with the ids in order, and zip stops at the shorter list. Passing seven values
     * therefore leaves the password field as it was.
     */
    private fun SignUp.fill(vararg values: String) = listOf(R.id.name_edt, R.id.email_edt, R.id.mobile_edt,
        R.id.dob_edt, R.id.city_edt, R.id.state_edt, R.id.address_edt, R.id.password_edt)
        .zip(values).forEach { (id, value) -> findViewById<EditText>(id).setText(value) }

    @Test
    fun signedUpAccountLogsIn() {
        val signUp = openSignUp()
        signUp.fill("New Pupil", "new@example.com", "9000000001", "2007-01-02", "Nagpur", "Maharashtra", "5 Hill Road", "pass123")
        signUp.findViewById<Spinner>(R.id.class_group_spinner).setSelection(2)
        signUp.findViewById<Button>(R.id.sign_up_btn).performClick()
        waitForToast("Account created, please log in")
        assertTrue(signUp.isFinishing)
        logIn("new@example.com", "pass123")
        waitForMain()
        assertEquals("New Pupil", prefs().getString("stu_name", null))
    }

    @Test
    fun signUpAsksForEachFieldAndAClassGroup() {
        val signUp = openSignUp()
        val button = signUp.findViewById<Button>(R.id.sign_up_btn)
        // Tapping with every field empty sets the name error.
        button.performClick()
        assertEquals("Name is required", signUp.findViewById<EditText>(R.id.name_edt).error)
        signUp.fill("New Pupil", "new@example.com", "9000000001", "2007-01-02", "Nagpur", "Maharashtra", "5 Hill Road")
        button.performClick()
        assertEquals("Password is required", signUp.findViewById<EditText>(R.id.password_edt).error)
        signUp.fill("New Pupil", "new@example.com", "9000000001", "2007-01-02", "Nagpur", "Maharashtra", "5 Hill Road", "pass123")
        button.performClick()
        // All text fields are filled, but the spinner still sits on the prompt at position 0, so
        // sign-up is refused with a toast.
        assertEquals("Please select class group", ShadowToast.getTextOfLatestToast())
    }
}
