/*
 * SMS SDK callback for the verification step. When result equals -1, it reads country and phone
 * from the data map and passes them to the activity's onCodeVerified.
 */
package com.zy.medicalexaminationsystem;

import cn.smssdk.EventHandler;

import java.util.HashMap;

class LoginSmsVerifyHandler extends EventHandler {
    final LoginNewActivity activity;

    LoginSmsVerifyHandler(LoginNewActivity loginNewActivity) {
        this.activity = loginNewActivity;
    }

    public void afterEvent(int event, int result, Object data) {
        if (result == -1) {
            // data is assumed to be a HashMap holding String values under "country" and "phone";
            // other results are dropped silently.
            HashMap<Object, Object> phoneMap = (HashMap) data;
            String country = (String) phoneMap.get("country");
            String phone = (String) phoneMap.get("phone");
            this.activity.onCodeVerified(country, phone);
        }
    }
}
