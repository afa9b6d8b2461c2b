package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the payment SDK's pay call (a(orderInfo) blocks and returns the raw result). No
 * payment service can be reached here, so every order is answered "not paid" (status 6001). Only a
 * test's own call to answerForTest may change the status it answers with.
 */
public class a {
    private static String status = "6001";

    /**
     * The activity and handler are both ignored.
     */
    public a(Activity activity, Handler handler) {
    }

    public String a(String orderInfo) {
        return "resultStatus={" + status + "};memo={};result={" + orderInfo + "}";
    }

    public static void answerForTest(String resultStatus) {
        status = resultStatus;
    }
}
