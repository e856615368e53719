// Stand-in for the Bestpay payment SDK (not served; a payment service that can't run here): a payment
// answers unpaid, as a cancelled result (request code 1000) to the paying activity's onActivityResult.
package com.bestpay.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class PaymentTask<T extends Activity> {
    public static final int REQUEST_CODE = 1000;

    private final T activity;

    public PaymentTask(T activity) {
        this.activity = activity;
    }

    public void pay(String params, String license) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE, Activity.RESULT_CANCELED, null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
