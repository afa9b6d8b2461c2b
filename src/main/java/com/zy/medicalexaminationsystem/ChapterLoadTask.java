/*
 * Hands the list activity's currentChapter back from the background step. Then, on the UI thread,
 * it dismisses the loading dialog and opens SubjectExerciseActivity with that chapter as a
 * serializable extra, or shows an error dialog when the chapter is null.
 */
package com.zy.medicalexaminationsystem;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import java.util.HashMap;

import com.zy.common.AlertDialogBuilder;
import com.zy.model.Exam;

class ChapterLoadTask extends AsyncTask {

    final SubjectExerciseListActivity listActivity;

    ChapterLoadTask(SubjectExerciseListActivity listActivity) {
        this.listActivity = listActivity;
    }

    protected Exam loadChapter(HashMap... params) {
        String examId = listActivity.currentChapter.examId;
        // Nothing is fetched here; the result is null only when currentChapter is null.
        return listActivity.currentChapter;
    }

    protected void onChapterLoaded(Exam chapter) {
        super.onPostExecute(chapter);
        listActivity.loadingDialog.dismiss();
        if (chapter != null) {
            Intent intent = new Intent(listActivity, SubjectExerciseActivity.class);
            Bundle mbundle = new Bundle();
            // Whoever reads this extra must use the same key spelling.
            mbundle.putSerializable("Charpter", chapter);
            intent.putExtras(mbundle);
            listActivity.startActivity(intent);
        } else {
            AlertDialogBuilder builder = new AlertDialogBuilder(listActivity);
            builder.setMessage("加载试题出错");
            builder.setTitle("提示");
            builder.create().show();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadChapter((HashMap[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onChapterLoaded((Exam) result);
    }

}
