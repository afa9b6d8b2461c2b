package com.zy.medicalexaminationsystem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the login screen as soon as any broadcast reaches this receiver, whatever the intent
 * contains; the action filter is set where it is registered.
 */
class LoginFinishReceiver extends BroadcastReceiver {
    final LoginNewActivity activity;

    LoginFinishReceiver(LoginNewActivity loginNewActivity) {
        this.activity = loginNewActivity;
    }

    public void onReceive(Context context, Intent intent) {
        this.activity.finish();
    }
}
