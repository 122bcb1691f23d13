/*
 * Provides a static start method that takes a payment type listener and has an empty body.
 */
package e.s.a.h.action.boss;

import com.syreno.truckmarket.ui.activity.boss.BossPaymentTypeActivity;

/**
 *    desc   : 老板付款管理
 */
public final class BossPaymentTypeAction {

    public static void start(BossPaymentTypeActivity.PaymentTypeListener listener) {
    }
}
