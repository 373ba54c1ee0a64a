/*
 * Payment screen for training camps, reached on the camp pay route. It keeps the inherited
 * sale-center payment flow and only swaps in a presenter whose success handler opens the camp home
 * for the same tiCourse, then closes this screen.
 */
package com.vallenix.android.training_camp.buy;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.module.pay.huabei.SaleCenterPayActivity;
import com.vallenix.android.module.pay.huabei.pay.PayPresenter;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import unnamed.RouteRequest;
import unnamed.Router;

@Route("/trainingCamp/pay")
public class CampPayActivity extends SaleCenterPayActivity {

    @RequestParam
    public String tiCourse;
    @RequestParam
    public String source;

    @Override
    public SaleCenterPayActivity.PayConfig createPayConfig() {
        PayPresenter payPresenter = new PayPresenter(this, new PayListener(this, null) {

            @Override
            public void onPaySuccess(String message) {
                super.onPaySuccess(message);
                // Intent.FLAG_ACTIVITY_CLEAR_TOP asks Android to reuse a camp home already in the
                // back stack rather than stack another one. RESULT_OK is set before finish, so a
                // caller that started this screen for a result learns that the purchase went
                // through.
                RouteRequest route = new RouteRequest.Builder()
                        .path("/trainingCamp/home")
                        .param("tiCourse", tiCourse)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .build();
                Router.getInstance().open(CampPayActivity.this, route);
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        return new PayConfig(payPresenter);
    }
}
