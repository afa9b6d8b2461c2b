/*
 * Downloads one guide page over HTTP on a background thread and stores its HTML through the
 * activity's data manager, keyed by the article's subtitle. doInBackground passes the URL array to
 * downloadGuide, and its Boolean goes through onPostExecute to onGuideDownloaded on the UI thread.
 * Several of these tasks share the activity's pendingPageTasks counter. It has to equal the number
 * of tasks started before any of them finishes, because only the finish that brings it to zero
 * closes the loading dialog.
 */
package com.zy.medicalexaminationsystem;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zy.model.Article;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DownloadGuideTask extends AsyncTask {
   final DownLoadDataActivity activity;
   private final Article item;

   DownloadGuideTask(DownLoadDataActivity activity, Article item) {
      super();
      this.activity = activity;
      this.item = item;
   }

   protected Boolean downloadGuide(String... urls) {
      try {
         // Only urls[0] is fetched. An empty array throws, the outer catch takes it, and the
         // method returns null.
         HttpGet request = new HttpGet(urls[0]);
         HttpResponse response = (new DefaultHttpClient()).execute(request);
         // Any status other than 200 skips saving and falls through to return null, which
         // onGuideDownloaded reports as an error.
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

            // The body is decoded as UTF-8 once the whole stream is buffered, so multibyte
            // characters split across 1024-byte reads stay intact.
            String html = output.toString("utf-8");
            String tag = "bool";
            String saved = String.valueOf(this.activity.dataManager.savePage(this.item.subtitle, html));
            Log.e(tag, saved);
            content.close();
            output.close();
            return true;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return null;
   }

   /**
    * The last running page download dismisses the loading dialog; each shows its success or error.
    */
   protected void onGuideDownloaded(Boolean success) {
      super.onPostExecute(success);
      // The counter is decremented before the comparison. With three tasks started it goes
      // 3→2→1→0, so only the third completion dismisses the dialog.
      if(--this.activity.pendingPageTasks == 0) {
         this.activity.loadingDialog.dismiss();
      }
      // A null result (failure) and false both show the error text.
      Toast.makeText(this.activity, success != null && success ? "插入指南页面成功" : "插入指南页面出错", Toast.LENGTH_SHORT).show();
   }

   @Override
   protected Object doInBackground(Object... args) {
      return this.downloadGuide((String[])args);
   }

   @Override
   protected void onPostExecute(Object result) {
      this.onGuideDownloaded((Boolean)result);
   }
}
