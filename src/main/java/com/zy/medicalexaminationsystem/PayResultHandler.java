/*
 * Handles messages carrying payment results. It wraps the message string in the SDK's b type and,
 * when its a() value is "9000", saves the paid state and then submits the payment.
 */
package com.zy.medicalexaminationsystem;

import android.os.Handler;
import android.os.Message;

class PayResultHandler extends Handler {
    final PayPageActivity activity;


    PayResultHandler(PayPageActivity payPageActivity) {
        this.activity = payPageActivity;
    }

    public void handleMessage(Message msg) {
        // The wrapper is built before the switch, so msg.obj must be a String even for message
        // codes that are then ignored.
        com.alipay.a.b result = new com.alipay.a.b((String) msg.obj);
        switch (msg.what) {
            case 1:
            case 2:
                String resultInfo = result.a();
                if (resultInfo.equals("9000")) {
                    // savePayState runs before submitPayment, so the local paid flag is set even
                    // if the submission fails later.
                    this.activity.savePayState();
                    this.activity.submitPayment();
                }
                return;
            default:
                return;
        }
    }
}
