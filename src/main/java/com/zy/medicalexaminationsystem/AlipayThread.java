/*
 * Takes the payment call off the UI thread. It passes the order string to the Alipay SDK object's
 * a method, then posts the returned string to the activity's handler as a message with what set to
 * 1.
 */
package com.zy.medicalexaminationsystem;

import android.os.Message;

class AlipayThread extends Thread {
    private final String orderInfo;
    final PayPageActivity activity;

    AlipayThread(PayPageActivity payPageActivity, String orderInfo) {
        this.activity = payPageActivity;
        this.orderInfo = orderInfo;
    }

    public void run() {
        String result = new com.alipay.android.app.sdk.a(this.activity, this.activity.handler).a(this.orderInfo);
        // Message.what 1 is one of the two cases PayResultHandler treats as a payment result, and
        // obj carries the raw result string.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        this.activity.handler.sendMessage(msg);
    }
}
