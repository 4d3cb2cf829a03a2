/*
 * Robolectric tests that drive PaymentActivity against the local ApiServer and the Checkout class
 * on the test classpath, whose open answers at once: unpaid, unless payNextWith set a payment id.
 * Before each test, setUp points RetrofitBuilder at a server and stores the seeded student's
 * session. Each payment test builds the activity for package 2 and student 1, waits for the result
 * dialog by its title, then reads the package's status back through the app's own ApiHelperImpl.
 */
package com.welsarex.lakshya

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.navigation.NavigationView
import com.razorpay.Checkout
import com.welsarex.lakshya.payment.PaymentActivity
import com.welsarex.lakshya.payment_history.TransactionHistoryAdapter
import com.welsarex.lakshya.rest.ApiHelperImpl
import com.webosoft.tutor.rest.RetrofitBuilder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    /**
     * Stays null when lakshya.server names a running server, so tearDown stops only a server
     * started here.
     */
    private var server: ApiServer? = null

    @Before
    fun setUp() {
        server = startServer()
        storeSession()
    }

    @After
    fun tearDown() {
        server?.stop()
    }

    /**
     * The extras match seeded package 2 (Maths Plus, 799) and student 1, which the later
     * assertions rely on.
     */
    private fun pay(): PaymentActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), PaymentActivity::class.java)
            .putExtra("packegid", "2").putExtra("studentid", "1").putExtra("price", "799")
        return Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()
    }

    private fun waitForDialog(title: String): AlertDialog {
        // Latest dialog is null or not yet titled until the activity's replies arrive; waitUntil
        // fails the test after 10 s.
        waitUntil { (ShadowDialog.getLatestDialog() as AlertDialog?)?.findViewById<TextView>(R.id.alertTitle)?.text?.toString() == title }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * Server status codes: "1" is the default (not bought), "0" means requested, "2" means paid.
     */
    private fun packageStatus() = runBlocking {
        ApiHelperImpl(RetrofitBuilder.apiService).getAllPackage("1").first { it.Packeg_Id == "2" }.status
    }

    @Test
    fun unpaidCheckoutShowsPaymentFailed() {
        val payment = pay()
        val dialog = waitForDialog("Payment Failed")
        assertEquals("1", packageStatus())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(payment).nextStartedActivity.component?.className)
        assertTrue(payment.isFinishing)
    }

    @Test
    fun paymentMarksPackagePurchasedAndShowsInHistory() {
        // Must precede pay(): Checkout.open takes the id once and answers before it returns.
        Checkout.payNextWith("pay_test_2")
        pay()
        waitForDialog("Payment Success")
        assertEquals("2", packageStatus())

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_payment_history, 0)
        val list = { main.findViewById<RecyclerView>(R.id.recyclerView) }
        // Two rows: the seeded Science Starter transaction and the one this payment created.
        waitUntil { list().adapter is TransactionHistoryAdapter && list().adapter?.itemCount == 2 }
        // Without measure and layout, no view holders are bound and
        // findViewHolderForAdapterPosition gives null.
        list().measure(0, 0)
        list().layout(0, 0, 1000, 2000)
        val row = { i: Int -> listOf(R.id.subjectText, R.id.amount, R.id.date, R.id.status)
            .map { list().findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(it).text.toString() } }
        assertEquals("Science Starter", row(0)[0])
        assertEquals(listOf("Maths Plus", "799", LocalDate.now().toString(), "Success"), row(1))
    }

    @Test
    fun missingExtrasReturnToMain() {
        val payment = Robolectric.buildActivity(PaymentActivity::class.java).setup().get()
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        assertEquals(MainActivity::class.java.name, shadowOf(payment).nextStartedActivity.component?.className)
        assertTrue(payment.isFinishing)
    }
}
