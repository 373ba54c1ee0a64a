/*
 * Pay screen for a sale guide. onCreate sets up the title bar, makes back finish the activity,
 * asks the subclass once for a PayConfig, and makes the pay button pay saleGuideId through that
 * config's presenter. PayListener reports how a payment ended and can run a callback after a
 * failure.
 */
package com.vallenix.android.module.pay.huabei;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.pay.huabei.pay.PayPresenter;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.yixue.R;

import unnamed.ToastHelper;

/**
 * The pay page of a sale guide: its pay button pays through the subclass's PayConfig.
 */
public abstract class SaleCenterPayActivity extends BaseActivity {

    /**
     * Read when the button is tapped, not in onCreate, so its value at the time of the tap is what
     * gets paid.
     */
    @RequestParam
    public long saleGuideId;

    public abstract PayConfig createPayConfig();

    @Override
    public int getLayoutId() {
        return R.layout.sale_center_pay_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title_bar_title)).setText("确认支付");
        findViewById(R.id.title_bar_back).setOnClickListener(v -> finish());
        // Created once per onCreate; every tap reuses the same presenter.
        PayConfig payConfig = createPayConfig();
        findViewById(R.id.pay_button).setOnClickListener(v -> payConfig.payPresenter.pay(saleGuideId));
    }

    public static class PayConfig {
        public final PayPresenter payPresenter;

        public PayConfig(PayPresenter payPresenter) {
            this.payPresenter = payPresenter;
        }
    }

    /**
     * Tells the user how a payment ended; onFailed, when given, runs after a failed one.
     */
    public static class PayListener {
        private final Activity activity;
        private final Runnable onFailed;

        public PayListener(Activity activity, Runnable onFailed) {
            this.activity = activity;
            this.onFailed = onFailed;
        }

        public void onPaySuccess(String message) {
            ToastHelper.show(message);
        }

        public void onPayFailed(String message) {
            // No toast appears once the activity is finishing, but the onFailed callback still
            // runs.
            if (!activity.isFinishing()) {
                ToastHelper.show(message);
            }
            if (onFailed != null) {
                onFailed.run();
            }
        }
    }
}
