/*
 * Fetches a JSON array from a URL on a background thread and turns each element into an Article in
 * the activity's guideList. It then saves the whole list through the activity's data manager.
 * doInBackground hands the URL array to loadCategories, and the list, or null on any failure, goes
 * through onPostExecute to onCategoriesLoaded on the UI thread. guideList belongs to the activity
 * and is cleared and refilled from the background thread while the task runs.
 */
package com.zy.medicalexaminationsystem;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.zy.model.Article;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ImportCategoriesTask extends AsyncTask {
   final DownLoadDataActivity activity;

   ImportCategoriesTask(DownLoadDataActivity activity) {
      super();
      this.activity = activity;
   }

   /**
    * Returns null on a non-200 status, on a network exception, on a JSONException or when saving
    * fails, and the saved list otherwise.
    */
   protected List<Article> loadCategories(String... urls) {
      try {
         // Only urls[0] is used. An empty argument array throws into the outer catch, which yields
         // null.
         HttpGet request = new HttpGet(urls[0]);
         HttpResponse response = (new DefaultHttpClient()).execute(request);
         if(response.getStatusLine().getStatusCode() == 200) {
            InputStream content = response.getEntity().getContent();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];

            while(true) {
               if(content == null) {
                  break;
               }

               int read = content.read(buffer);
               if(read == -1) {
                  break;
               }

               output.write(buffer, 0, read);
            }

            // UTF-8 decoding runs once on the full buffer, so characters split across 1024-byte
            // reads stay whole.
            String json = new String(output.toString("utf-8"));
            content.close();
            Log.e("json", json);

            try {
               this.activity.guideList.clear();
               JSONArray array = new JSONArray(json);

               for(int i = 0; i < array.length(); ++i) {
                  // Traced: {"Name":"Eye","ID":7,"Pid":2,"Type":"t"} becomes subtitle "Eye", id
                  // "7", url "2" and title "t". getInt throws if ID or Pid is missing or cannot be
                  // read as a number, and that aborts the whole import.
                  JSONObject item = array.getJSONObject(i);
                  Article article = new Article();
                  String value = item.getString("Name");
                  article.subtitle = value;
                  value = String.valueOf(item.getInt("ID"));
                  article.id = value;
                  value = String.valueOf(item.getInt("Pid"));
                  article.url = value;
                  value = item.getString("Type");
                  article.title = value;
                  // The activity's list is cleared first, so each run saves only what it read.
                  this.activity.guideList.add(article);
               }
            } catch (JSONException e) {
               e.printStackTrace();
               // One malformed element discards the whole import. Articles added before it stay in
               // guideList but are not saved.
               return null;
            }

            String tag = "bool";
            Boolean saved = this.activity.dataManager.saveGuides(this.activity.guideList);
            Log.e(tag, String.valueOf(saved));
            // saveGuides' Boolean is unboxed here, so a null return would throw into the outer
            // catch and end as null. On success the caller gets the activity's own list object.
            return saved ? this.activity.guideList : null;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return null;
   }

   /**
    * The loading dialog is dismissed in both cases, before the success or the error dialog.
    */
   protected void onCategoriesLoaded(List<Article> list) {
      super.onPostExecute(list);
      this.activity.loadingDialog.dismiss();
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
      builder.setMessage(list != null ? "插入数据库成功" : "插入数据库出错");
      builder.setTitle("提示");
      builder.create().show();
   }

   @Override
   protected Object doInBackground(Object... args) {
      return this.loadCategories((String[])args);
   }

   @Override
   protected void onPostExecute(Object result) {
      this.onCategoriesLoaded((List)result);
   }
}
