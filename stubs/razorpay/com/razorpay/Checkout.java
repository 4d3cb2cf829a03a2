// Stands in for the Razorpay Checkout SDK (billing), which here answers unpaid.
package com.razorpay;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * No payment page exists here: open answers the activity at once, unpaid, unless a test has
 * called payNextWith, which makes the next open succeed with that payment id.
 */
public class Checkout {

    /** Code given to onPaymentError when no payment was made. */
    public static final int PAYMENT_CANCELED = 0;

    private static String nextPaymentId;

    private int image;
    private String keyId;

    /** The real SDK loads its page ahead of time; here there is nothing to load. */
    public static void preload(Context context) {
    }

    /** Makes the next open pay, with the given payment id. */
    public static synchronized void payNextWith(String paymentId) {
        nextPaymentId = paymentId;
    }

    private static synchronized String takeNextPaymentId() {
        String paymentId = nextPaymentId;
        nextPaymentId = null;
        return paymentId;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    /** The activity must be a PaymentResultListener; it is told the result before this returns. */
    public void open(Activity activity, JSONObject options) {
        PaymentResultListener listener = (PaymentResultListener) activity;
        String paymentId = takeNextPaymentId();
        if (paymentId != null) {
            listener.onPaymentSuccess(paymentId);
        } else {
            listener.onPaymentError(PAYMENT_CANCELED, "Payment cancelled");
        }
    }
}
