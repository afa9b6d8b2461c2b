/*
 * Downloads a JSON array of exam entries off the UI thread, maps every entry into an ExamBook, and
 * saves the whole list through the activity's dataManager only after all entries parsed.
 * onPostExecute forwards to showImportResult, which dismisses the loadingDialog and toasts success
 * only for a true result, so the null returned on a non-200 status or an exception counts as
 * failure. doInBackground casts its parameters to String[], so execute must receive a String array
 * whose first element is the URL.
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
import org.json.JSONException;
import org.json.JSONObject;

import com.zy.model.ExamBook;

/**
 * 插入对应试题的数据库
 *
 */
class ExamImportTask extends AsyncTask {

    /**
     * Activity supplying the dataManager that stores the entries and the loadingDialog closed when
     * the task ends.
     */
    final DownLoadDataActivity downLoadDataActivity;

    ExamImportTask(DownLoadDataActivity downLoadDataActivity) {
        this.downLoadDataActivity = downLoadDataActivity;
    }

    /**
     * Downloads a JSON array of exam entries from url[0] and stores them. Returns true for any 200
     * response that is parsed and imported whole; returns false if parsing or the import fails,
     * and null on other statuses or any exception.
     */
    protected Boolean downloadAndImportExams(String... url) {
        String json;
        try {
            // Only url[0] is used; an empty array throws here and the method ends by returning
            // null.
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
                // intact across 1024-byte reads.
                String temp = byteout.toString("utf-8");
                json = new String(temp);
                in.close();
                byteout.close();
                // The whole response body is logged at error level under the tag json.
                Log.e("json", json);
                List<ExamBook> examBooks = new ArrayList<ExamBook>();
                try {
                    // A parse error or missing key ends the loop, and nothing is imported.
                    JSONArray array1 = new JSONArray(json);
                    for (int i = 0; i < array1.length(); i++) {
                        JSONObject object = array1.getJSONObject(i);
                        ExamBook examBook = new ExamBook();
                        examBook.examName = object.getString("ExamName");
                        examBook.subNum = object.getString("Pnum");
                        examBook.examText = object.getString("ExamText");
                        examBook.pageName = object.getString("PageName");
                        examBook.pageText = object.getString("PageText");
                        examBook.signItem = object.getString("SignItem");
                        examBook.signType = object.getString("SignType");
                        // The response key Pnum fills subNum and the key Subnum fills pageNum.
                        examBook.pageNum = object.getString("Subnum");
                        examBooks.add(examBook);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    return false;
                }
                // Whatever saveExamBooks returns is logged and passed on unchanged as the task
                // result.
                Boolean result = downLoadDataActivity.dataManager.saveExamBooks(examBooks);
                Log.e("bool", result + "");
                return result;
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * The loading dialog is dismissed in both cases, before the success or the error toast.
     */
    protected void showImportResult(Boolean result) {
        super.onPostExecute(result);
        downLoadDataActivity.loadingDialog.dismiss();
        // The null check comes first, so a null result picks the error text instead of throwing on
        // unboxing.
        Toast.makeText(downLoadDataActivity, result != null && result ? "插入书籍对应试题成功" : "插入书籍对应试题出错",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return downloadAndImportExams((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showImportResult((Boolean) result);
    }
}
