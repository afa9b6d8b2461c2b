package com.zy.medicalexaminationsystem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zy.model.ExamRecord2;

import java.util.Iterator;

class SimulateExamReceiver extends BroadcastReceiver {
    final SimulateExamActivity activity;

    SimulateExamReceiver(SimulateExamActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        String action = paramIntent.getAction();
        Boolean localBoolean = Boolean.valueOf(true);
        if (action.equals(this.activity.broadcastAction)) {
            this.activity.examRecord = ((ExamRecord2) paramIntent.getSerializableExtra("msg"));
            if (this.activity.subjectRecords.size() == 0) {
                localBoolean = Boolean.valueOf(true);
            } else {
                Iterator localIterator = this.activity.subjectRecords.iterator();
                while (localIterator.hasNext()) {
                    ExamRecord2 record = (ExamRecord2) localIterator.next();
                    if (this.activity.examRecord.position.equals(record.position)) {
                        localBoolean = Boolean.valueOf(false);
                        if (this.activity.examRecord.answered.equals("true")) {
                            record.answered = "true";
                            record.position = this.activity.examRecord.position;
                            record.correct = this.activity.examRecord.correct;
                            record.choice = this.activity.examRecord.choice;
                            record.correctOption = this.activity.examRecord.correctOption;
                            record.answerText = this.activity.examRecord.answerText;
                        }
                    }
                }
            }
            if (this.activity.examRecord.answered.equals("true")) {
                this.activity.answeredMap.put(this.activity.examRecord.position, this.activity.examRecord);
                this.activity.doneCountView.setText(String.valueOf(this.activity.answeredMap.keySet().size()));
            }
            if (!com.a.exam.SubjectAdapter.answerSent)
                this.activity.goNextSubject();
            com.a.exam.SubjectAdapter.answerSent = false;
        }
    }
}
