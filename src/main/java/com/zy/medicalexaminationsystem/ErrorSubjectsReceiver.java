/*
 * Broadcast receiver that collects each record sent with the activity's next-page action. When the
 * sender asks for it, it advances the activity to the next page after a half-second delay.
 */
package com.zy.medicalexaminationsystem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.zy.model.Record;

class ErrorSubjectsReceiver extends BroadcastReceiver {
    final ErrorSubjectsActivity activity;

    ErrorSubjectsReceiver(ErrorSubjectsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(this.activity.nextPageAction)) {
            Record record = (Record) intent.getSerializableExtra("msg");
            String isNextPage = (String) intent.getSerializableExtra("isNextPage");
            this.activity.doneSubjects.add(record);
            // The record is stored before this check, so it is kept even when no page change
            // follows. The Handler posts to the looper of the thread that runs onReceive.
            if (isNextPage.equals("true")) {
                (new Handler()).postDelayed(new NextPageRunnable(this), 500L);
            }
        }

    }
}
