/*
 * Scores a finished simulated exam in the background. It works out the time used from the
 * countdown, counts correct answers, saves the record, and reloads the stored results. On success,
 * onPostExecute opens the hand-in screen with the first loaded record and all subject records.
 * When nothing was loaded, it shows an alert instead. The progress dialog is dismissed in both
 * cases.
 */
package com.zy.medicalexaminationsystem;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.zy.common.AlertDialogBuilder;
import com.zy.common.MyApplication;
import com.zy.model.ExamRecord2;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class SimulateExamLoadTask extends AsyncTask {
    final SimulateExamActivity activity;

    SimulateExamLoadTask(SimulateExamActivity activity) {
        super();
        this.activity = activity;
    }

    @SuppressLint("SimpleDateFormat")
    protected List buildExamResult(HashMap... params) {
        try {
            // Time used is the configured timeout minus the time still shown on the countdown. For
            // example, a 30-minute limit with 27:55 left gives 125000 ms.
            long usedMillis = MyApplication.getTimeout() - this.activity.parseDurationMillis(this.activity.countdownView.getText().toString());
            long minutes = usedMillis / 1000L / 60L;
            // Continuing the example, 125000 ms gives minutes = 2 and seconds = 5. The label is
            // "2:5秒" with no zero padding, while 45000 ms gives just "45秒".
            long seconds = (usedMillis - 60000L * minutes) / 1000L;

            //已用时间：分:秒
            String usedTimeValue;
            if (minutes == 0)
                usedTimeValue = String.valueOf(seconds) + "秒";
            else
                usedTimeValue = minutes + ":" + seconds + "秒";

            Iterator iterator = this.activity.answeredMap.entrySet().iterator();
            //答对的题号集合
            StringBuffer correctBuffer = new StringBuffer();
            //答错的题号集合
            StringBuffer wrongBuffer = new StringBuffer();
            String currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

            //考试得分
            int score = 0;

            // Only questions present in answeredMap are scored. Each question adds
            // "position_choice," to the correct or the wrong list, and unanswered questions appear
            // in neither.
            while (iterator.hasNext()) {
                ExamRecord2 record = (ExamRecord2) ((Map.Entry) iterator.next()).getValue();
                //判断是否回答正确
                if ((record.correct != null) && (record.correct.equals("true"))) {
                    score++;
                    correctBuffer.append(record.position + "_" + record.choice + ",");
                } else {
                    wrongBuffer.append(record.position + "_" + record.choice + ",");
                }
            }
            //自定义考试信息对象的属性
            this.activity.examInfo.usedTime = usedTimeValue;//已用时间
            this.activity.examInfo.score = String.valueOf(score);//考试得分

            // Saving must come before getExamRecords, so the reloaded list includes this attempt.
            SimulateExamActivity.dbHelper.saveRecord(Integer.toString(score), currentDate, usedTimeValue, correctBuffer.toString(),
                    wrongBuffer.toString(), " ", " ");
            this.activity.loadedSubjects = SimulateExamActivity.dbHelper.getExamRecords(this.activity.examInfo.examId);
            return this.activity.loadedSubjects;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After an exception, the previously loaded list is returned unchanged, which may be null.
        return this.activity.loadedSubjects;
    }

    protected void showExamResult(List records) {
        super.onPostExecute(records);
        // A null or empty list leads to the "not found" alert rather than the hand-in screen.
        if ((records != null) && (records.size() > 0)) {
            Intent intent = new Intent();
            intent.putExtra("moNiKaoShiMainInfo", (Serializable) this.activity.loadedSubjects.get(0));
            Bundle bundle = new Bundle();
            bundle.putSerializable("allSubjects", this.activity.subjectRecords);
            intent.putExtras(bundle);
            intent.setClass(this.activity, SimulateJiaoJuanActivity.class);
            // The subject records are also added to a static shared list before this activity
            // finishes, so they outlive it.
            SimulateExamActivity.sharedSubjects.add(this.activity.subjectRecords);
            this.activity.startActivity(intent);
            this.activity.finish();
        } else {
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this.activity);
            dialogBuilder.setMessage("未找到相关信息");
            dialogBuilder.setTitle("提示");
            dialogBuilder.create().show();
        }
        this.activity.progressDialog.dismiss();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return buildExamResult((HashMap[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showExamResult((List) result);
    }
}
