// Stand-in for the Ping++ payment SDK (not served by any registry here): no payment is made; createPayment answers
// the fragment, once the caller has returned, as a payment screen would on being left unpaid: "cancel" in the extra
// "pay_result" under REQUEST_CODE_PAYMENT.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 240;

    private Pingpp() {
    }

    /** charge is ignored; the fragment gets onActivityResult(REQUEST_CODE_PAYMENT, RESULT_OK, pay_result=cancel). */
    public static void createPayment(final Fragment fragment, String charge) {
        final Intent result = new Intent().putExtra("pay_result", "cancel");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fragment.isAdded()) fragment.onActivityResult(REQUEST_CODE_PAYMENT, Activity.RESULT_OK, result);
            }
        });
    }
}
