/*
 * SMS SDK callback for the code-sending step. When result equals -1, it reads country and phone
 * from the data map and passes them to the activity's onCodeSent.
 */
package com.zy.medicalexaminationsystem;

import cn.smssdk.EventHandler;

import java.util.HashMap;

class LoginSmsCodeHandler extends EventHandler {
    final LoginNewActivity activity;

    LoginSmsCodeHandler(LoginNewActivity loginNewActivity) {
        this.activity = loginNewActivity;
    }

    public void afterEvent(int event, int result, Object data) {
        if (result == -1) {
            // data is assumed to be a HashMap holding String values under "country" and "phone";
            // any other result value is ignored.
            HashMap<Object, Object> phoneMap = (HashMap) data;
            String country = (String) phoneMap.get("country");
            String phone = (String) phoneMap.get("phone");
            this.activity.onCodeSent(country, phone);
        }
    }
}
