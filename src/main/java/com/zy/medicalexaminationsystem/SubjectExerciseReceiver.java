/*
 * Receives the activity's nextPageAction broadcast and records the answered question in doneList.
 * When the broadcast asks for it, it moves to the next question half a second later.
 */
package com.zy.medicalexaminationsystem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.zy.model.Record;

class SubjectExerciseReceiver extends BroadcastReceiver {
	
	final SubjectExerciseActivity subjectExerciseActivity;
	
    SubjectExerciseReceiver(SubjectExerciseActivity subjectExerciseActivity){
		this.subjectExerciseActivity = subjectExerciseActivity;
	}

	@Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(subjectExerciseActivity.nextPageAction)) {
            Record record = (Record) (intent.getSerializableExtra("msg"));
            // The flag is read as a Serializable and cast to String, so the sender must put it as
            // a String; only the exact text true moves on.
            String msg = (String) (intent.getSerializableExtra("isNextPage"));
            subjectExerciseActivity.doneList.add(record);
            if (msg.equals("true")) {
                Handler handler = new Handler();
                handler.postDelayed(new ReceiverDelayRunnable(this), 500);// 延迟500毫秒后切换到下一题
            }
        }
    }
}
