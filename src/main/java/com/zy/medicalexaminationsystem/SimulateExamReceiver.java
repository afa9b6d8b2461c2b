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
                    if (this.activity.examRecord.id.equals(record.id)) {
                        localBoolean = Boolean.valueOf(false);
                        if (this.activity.examRecord.isAnswered.equals("true")) {
                            record.isAnswered = "true";
                            record.questionNo = this.activity.examRecord.questionNo;
                            record.isRight = this.activity.examRecord.isRight;
                            record.selectedOption = this.activity.examRecord.selectedOption;
                            record.correctOption = this.activity.examRecord.correctOption;
                            record.answerText = this.activity.examRecord.answerText;
                        }
                    }
                }
            }
            if (this.activity.examRecord.isAnswered.equals("true")) {
                this.activity.answeredMap.put(this.activity.examRecord.id, this.activity.examRecord);
                this.activity.doneCountView.setText(String.valueOf(this.activity.answeredMap.keySet().size()));
            }
            if (!com.a.exam.SubjectAdapter.answerSent)
                this.activity.goNextSubject();
            com.a.exam.SubjectAdapter.answerSent = false;
        }
    }
}
