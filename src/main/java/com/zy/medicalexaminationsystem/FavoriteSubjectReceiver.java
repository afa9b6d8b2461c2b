/*
 * Listens for the favorites screen's next-page broadcast, adds the delivered Record to the
 * activity's done list, and, when the broadcast asks for it, schedules FavoriteSubjectReloadTask
 * to show the next page.
 */
package com.zy.medicalexaminationsystem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.zy.model.Record;

class FavoriteSubjectReceiver extends BroadcastReceiver {

    final MyFavoritySubjectsActivity activity;

    FavoriteSubjectReceiver(MyFavoritySubjectsActivity myFavoritySubjectsActivity) {
        this.activity = myFavoritySubjectsActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts whose action differs from activity.nextPageAction are ignored entirely, and
        // nothing is recorded for them.
        if (intent.getAction().equals(activity.nextPageAction)) {

            Record rlog = (Record) intent.getSerializableExtra("msg");
            String param = (String) intent.getSerializableExtra("isNextPage");
            activity.doneSubjects.add(rlog);

            // The page turn is delayed 500 ms on a Handler bound to the receiving thread's looper,
            // and the Record is already stored before it runs.
            if (param.equals("true")) {
                new Handler().postDelayed(new FavoriteSubjectReloadTask(this), 500);
            }
        }

    }
}
