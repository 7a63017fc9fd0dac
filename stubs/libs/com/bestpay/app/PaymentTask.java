// Stand-in for the bestpay payment SDK's PaymentTask (not served by any registry here): pay() makes no payment and
// starts nothing, so no result comes back.
package com.bestpay.app;

import android.app.Activity;

public class PaymentTask {

    public PaymentTask(Activity activity) {
    }

    public void pay(String order) {
    }
}
