// Stand-in for the app's payment presenter over the outside billing service (order and pay SDKs,
// not to be had here): every payment answers not paid; only a test's own setPaidForTest(true) lets
// the next one succeed.
package com.vallenix.android.module.pay.huabei.pay;

import android.app.Activity;
import android.util.Log;

import com.vallenix.android.module.pay.huabei.SaleCenterPayActivity;

public class PayPresenter {
    private static boolean paid;

    private final SaleCenterPayActivity.PayListener listener;

    public PayPresenter(Activity activity, SaleCenterPayActivity.PayListener listener) {
        this.listener = listener;
    }

    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    public void pay(long productId) {
        Log.i("PayPresenter", "pay " + productId + ": " + (paid ? "paid" : "not paid"));
        if (paid) {
            paid = false;
            listener.onPaySuccess("支付成功");
        } else {
            listener.onPayFailed("支付未完成");
        }
    }
}
