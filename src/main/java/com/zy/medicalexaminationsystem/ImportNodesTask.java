/*
 * Downloads a JSON array from a URL off the UI thread and converts each element into a Notice in
 * the activity's nodeList. It then stores that list with the data manager's saveOutlines.
 * doInBackground forwards the URLs to loadNodes, and the list or null result passes through
 * onPostExecute to onNodesLoaded on the UI thread, which closes the loading dialog and reports the
 * outcome in a dialog. nodeList is cleared and refilled from the background thread during the run.
 */
package com.zy.medicalexaminationsystem;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.zy.model.Notice;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ImportNodesTask extends AsyncTask {
   final DownLoadDataActivity activity;

   ImportNodesTask(DownLoadDataActivity activity) {
      super();
      this.activity = activity;
   }

   /**
    * Returns null on a non-200 status, on a network exception, on a JSONException or when saving
    * fails, and the saved list otherwise.
    */
   protected List<Notice> loadNodes(String... urls) {
      try {
         // Only the first URL is fetched. A missing one throws into the outer catch, so the result
         // is null.
         HttpGet request = new HttpGet(urls[0]);
         HttpResponse response = (new DefaultHttpClient()).execute(request);
         // Any non-200 status skips parsing and saving and returns null.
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

            // The full buffer is decoded as UTF-8 in one step, so no character is split at a read
            // boundary.
            String json = new String(output.toString("utf-8"));
            content.close();
            Log.e("json", json);

            try {
               this.activity.nodeList.clear();
               JSONArray array = new JSONArray(json);

               for(int i = 0; i < array.length(); ++i) {
                  // Every value is read with getString, so a numeric ID or Pid becomes its text.
                  // Traced: {"Name":"Liver","ID":12,"Pid":3} gives noticeTitle "Liver", noticeId
                  // "12" and noticeContent "3". A missing key throws JSONException.
                  JSONObject item = array.getJSONObject(i);
                  Notice notice = new Notice();
                  String value = item.getString("Name");
                  notice.noticeTitle = value;
                  value = item.getString("ID");
                  notice.noticeId = value;
                  value = item.getString("Pid");
                  notice.noticeContent = value;
                  // The list is cleared first, so each run saves only what it read.
                  this.activity.nodeList.add(notice);
               }
            } catch (JSONException e) {
               e.printStackTrace();
               // One bad element abandons the import. Notices added before it remain in nodeList
               // unsaved.
               return null;
            }

            String tag = "bool";
            Boolean saved = this.activity.dataManager.saveOutlines(this.activity.nodeList);
            Log.e(tag, String.valueOf(saved));
            // On success this returns the same list object the activity holds, not a copy. A null
            // from saveOutlines would fail the unboxing and end in the outer catch.
            return saved ? this.activity.nodeList : null;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return null;
   }

   /**
    * The loading dialog is dismissed in both cases, before the success or the error dialog.
    */
   protected void onNodesLoaded(List<Notice> list) {
      super.onPostExecute(list);
      this.activity.loadingDialog.dismiss();
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
      builder.setMessage(list != null ? "插入数据库成功" : "插入数据库出错");
      builder.setTitle("提示");
      builder.create().show();
   }

   @Override
   protected Object doInBackground(Object... args) {
      return this.loadNodes((String[])args);
   }

   @Override
   protected void onPostExecute(Object result) {
      this.onNodesLoaded((List)result);
   }
}
