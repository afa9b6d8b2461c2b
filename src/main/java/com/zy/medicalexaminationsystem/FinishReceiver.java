/*
 * Closes the registration activity whenever a broadcast reaches this receiver, whatever the
 * intent's action or extras.
 */
package com.zy.medicalexaminationsystem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishReceiver extends BroadcastReceiver {
    final RegisterActivity activity;

    FinishReceiver(RegisterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
