/*
 * Downloads a JSON array of questions off the UI thread, turns each entry into a Record with a
 * list of Account options, appends them to the activity's selectedChapter and saves that chapter
 * through the activity's dataManager. The raw AsyncTask callbacks only cast and forward:
 * doInBackground calls downloadAndImportChapters, and onPostExecute calls showChapterResult, which
 * dismisses the activity's loadingDialog and toasts the outcome. Because doInBackground casts its
 * parameters to String[], execute must receive a String array whose first element is the URL.
 */
package com.zy.medicalexaminationsystem;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

import com.zy.model.Account;
import com.zy.model.Record;

/**
 * 插入章节试题的数据库，并将试题加入选中科目的试题列表当中
 *
 */
class ChapterImportTask extends AsyncTask {

    /**
     * Activity whose selectedChapter, dataManager and loadingDialog this task reads and changes;
     * the questions list is mutated from the background thread.
     */
    final DownLoadDataActivity downLoadDataActivity;

    ChapterImportTask(DownLoadDataActivity downLoadDataActivity) {
        this.downLoadDataActivity = downLoadDataActivity;
    }

    /**
     * Returns false on a non-200 status, any exception, any parse error or a failed import, and
     * true otherwise.
     * Questions parsed before an error stay in selectedChapter.questions but are not imported.
     */
    protected Boolean downloadAndImportChapters(String... url) {
        String json;
        try {
            // Only url[0] is used; an empty array throws here and the outer catch returns false.
            HttpGet request = new HttpGet(url[0]);
            DefaultHttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(request);
            if (response.getStatusLine().getStatusCode() == 200) {
                InputStream in = response.getEntity().getContent();
                ByteArrayOutputStream byteout = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int length = 0;
                while (in != null) {
                    length = in.read(buffer);
                    // 如果读到文件的末尾，结束循环
                    if (length == -1)
                        break;
                    byteout.write(buffer, 0, length);
                }
                // Decoding once after all bytes are collected keeps multi-byte UTF-8 characters
                // intact when they straddle two 1024-byte reads.
                String temp = byteout.toString("utf-8");
                json = new String(temp);
                in.close();
                byteout.close();
                try {
                    JSONArray array = new JSONArray(json);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        Record question = new Record();
                        // seqNo is the zero-based position inside this response, so it restarts at
                        // 0 and does not count questions the chapter already held.
                        question.seqNo = i;
                        question.type = object.getString("Type");
                        question.stem = object.getString("SubjectCnt");
                        // Downloaded questions never carry an image and always start unanswered.
                        question.image = "";
                        question.answer = object.getString("Key");
                        question.analysis = object.getString("ZhuShi");
                        question.answered = false;
                        JSONArray time = object.getJSONArray("Answers");
                        List<Account> accounts = new ArrayList<Account>();
                        for (int j = 0; j < time.length(); j++) {
                            JSONObject mObject = time.getJSONObject(j);
                            Account account = new Account();
                            account.optionId = mObject.getString("AnswerNum");
                            account.text = mObject.getString("AnswerCnt");
                            // Boolean.valueOf gives true only for the text true in any letter
                            // case; values such as 1 or yes become false.
                            account.correct = Boolean.valueOf(mObject.getString("isCurrent"));
                            accounts.add(account);
                        }
                        question.items = accounts;
                        // Each question joins the shared chapter list as soon as it is parsed,
                        // before anything is saved.
                        downLoadDataActivity.selectedChapter.questions.add(question);
                    }
					// Imports the whole subject, including questions that were already in it.
					Boolean result = downLoadDataActivity.dataManager.saveChapter(downLoadDataActivity.selectedChapter);
                    Log.e("bool", result + "");
                    if (!result)
                        return false;
                } catch (Exception e1) {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        // Reached only for a 200 response whose every entry parsed and whose save returned true.
        return true;
    }

    /**
     * Runs on the UI thread. The result is never null, because downloadAndImportChapters returns
     * only true or false, so unboxing it in the ternary cannot throw.
     */
    protected void showChapterResult(Boolean result) {
        super.onPostExecute(result);
        downLoadDataActivity.loadingDialog.dismiss();
        Toast.makeText(downLoadDataActivity,
                "插入" + downLoadDataActivity.selectedChapter.examId + (result ? "章节试题成功" : "章节试题出错"),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return downloadAndImportChapters((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showChapterResult((Boolean) result);
    }

}
