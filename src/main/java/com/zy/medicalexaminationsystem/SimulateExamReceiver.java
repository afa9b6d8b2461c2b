/*
 * Merges each answer broadcast into the exam activity's state. It updates a matching subject
 * record by position, stores answered questions in answeredMap, refreshes the answered count, and
 * moves to the next subject unless SubjectAdapter.answerSent is set. That flag is reset after
 * every handled broadcast, so it suppresses only one advance.
 */
package com.zy.medicalexaminationsystem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.a.exam.SubjectAdapter;
import com.zy.model.ExamRecord2;

import java.util.Iterator;

class SimulateExamReceiver extends BroadcastReceiver {
    final SimulateExamActivity activity;

    SimulateExamReceiver(SimulateExamActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // newSubject is set but never read afterwards, so it does not change what the receiver
        // does.
        boolean newSubject = true;
        // Broadcasts with any other action are ignored completely, including the answerSent reset.
        if (action.equals(this.activity.broadcastAction)) {
            this.activity.examRecord = ((ExamRecord2) intent.getSerializableExtra("msg"));
            if (this.activity.subjectRecords.size() == 0) {
                newSubject = true;
            } else {
                Iterator iterator = this.activity.subjectRecords.iterator();
                while (iterator.hasNext()) {
                    ExamRecord2 record = (ExamRecord2) iterator.next();
                    // Records are matched by position. A match is overwritten only when the
                    // incoming record is answered, so an unanswered broadcast never clears an
                    // earlier answer.
                    if (this.activity.examRecord.position.equals(record.position)) {
                        newSubject = false;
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
                // Keying by position means answering the same question again replaces its entry.
                // For that reason, the count shown is the number of distinct questions answered.
                this.activity.answeredMap.put(this.activity.examRecord.position, this.activity.examRecord);
                this.activity.doneCountView.setText(String.valueOf(this.activity.answeredMap.keySet().size()));
            }
            // When answerSent is true, the view stays on the current subject for this broadcast.
            if (!SubjectAdapter.answerSent)
                this.activity.goNextSubject();
            SubjectAdapter.answerSent = false;
        }
    }
}
