// Stands in for the Razorpay Checkout SDK (billing), which here answers unpaid.
package com.razorpay;

/**
 * Implemented by the activity that opens Checkout; told how the payment ended.
 */
public interface PaymentResultListener {

    void onPaymentSuccess(String paymentId);

    void onPaymentError(int code, String description);
}
