/*
 * Requests the exam chapter list from the SOAP service with the params given to the constructor.
 * It parses the JSON text in the response's first property into Exam objects in the activity's
 * chapterList and saves them with saveChapters. doInBackground runs insertChapters off the UI
 * thread, and its Boolean goes through onPostExecute to onChaptersInserted. That method closes the
 * loading dialog and shows a toast on success or an alert on failure.
 */
package com.zy.medicalexaminationsystem;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zy.common.ApiClient;
import com.zy.common.MyApplication;
import com.zy.model.Exam;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

class InsertChaptersTask extends AsyncTask {
   final DownLoadDataActivity activity;
   private final HashMap params;

   InsertChaptersTask(DownLoadDataActivity activity, HashMap params) {
      super();
      this.activity = activity;
      this.params = params;
   }

   /**
    * Returns true only when a non-empty array was parsed and saved. A null response, "[]", any
    * JSONException or a failed save returns false. The maps argument is not read; the request
    * uses the params given to the constructor.
    */
   protected Boolean insertChapters(HashMap<String, Object>... maps) {
      // The service method name and the server URL are fixed here, so only params differ between
      // instances.
      Object response = ApiClient.callService("GetExamChapterList", this.params, this.activity, MyApplication.getServerUrl());
      if(response != null) {
         // The response is cast to SoapObject and its first property is read as the JSON text.
         String json = ((SoapObject)response).getProperty(0).toString();
         // An empty array "[]" counts as failure rather than as zero chapters, so chapterList is
         // neither cleared nor saved.
         if(!json.equals("[]")) {
            try {
               this.activity.chapterList.clear();
               JSONArray array = new JSONArray(json);

               for(int i = 0; i < array.length(); ++i) {
                  // Traced: {"Name":"Ch","Number":"3","ExamYear":"Y","Dept":"D"} gives examId
                  // "Ch3", examName "Y", examDate "Ch", score 3 and location "D". getInt needs
                  // Number to be readable as an int, or the JSONException path returns false.
                  JSONObject item = array.getJSONObject(i);
                  Exam exam = new Exam();
                  String value = item.getString("Name");
                  String number = item.getString("Number");
                  exam.examId = value + number;
                  value = item.getString("ExamYear");
                  exam.examName = value;
                  value = item.getString("Name");
                  exam.examDate = value;
                  int score = item.getInt("Number");
                  exam.score = score;
                  value = item.getString("Dept");
                  exam.location = value;
                  exam.questions = null;
                  // The activity's list is cleared first, so each run saves only what it read.
                  this.activity.chapterList.add(exam);
               }

               if(!this.activity.dataManager.saveChapters(this.activity.chapterList)) {
                  return false;
               }
            } catch (JSONException e) {
               e.printStackTrace();
               return false;
            }

            return true;
         }
      }

      return false;
   }

   protected void onChaptersInserted(Boolean success) {
      super.onPostExecute(success);
      this.activity.loadingDialog.dismiss();
      AlertDialog.Builder builder;
      // Unboxing cannot meet null here, because insertChapters returns only true or false.
      if(success) {
         Toast.makeText(this.activity, "插入章节信息成功", Toast.LENGTH_SHORT).show();
      } else {
         builder = new AlertDialog.Builder(this.activity);
         builder.setMessage("插入章节出错");
         builder.setTitle("提示");
         builder.create().show();
      }
   }

   @Override
   protected Object doInBackground(Object... args) {
      return this.insertChapters((HashMap[])args);
   }

   @Override
   protected void onPostExecute(Object result) {
      this.onChaptersInserted((Boolean)result);
   }
}
