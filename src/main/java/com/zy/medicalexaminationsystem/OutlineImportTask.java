/*
 * Downloads a JSON array of outline entries off the UI thread, copies each into a Contact, and
 * saves the full list with the activity's dataManager.saveOutlineBooks once all entries parsed.
 * onPostExecute forwards to showOutlineResult, which dismisses the loading dialog and shows the
 * success toast only for a true result, so the null from a non-200 status or an exception reads as
 * failure. execute must receive a String array whose first element is the URL, because
 * doInBackground casts to String[].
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

import com.zy.model.Contact;

/**
 * 插入大纲书籍的数据库
 *
 */
class OutlineImportTask extends AsyncTask {

    /**
     * Activity supplying dataManager for the save and loadingDialog for the result step.
     */
    final DownLoadDataActivity downLoadDataActivity;

    OutlineImportTask(DownLoadDataActivity downLoadDataActivity) {
        this.downLoadDataActivity = downLoadDataActivity;
    }

    /**
     * Downloads a JSON array of outline entries from url[0] and stores them. Returns true for any
     * 200 response that is parsed and imported whole; returns false if parsing or the import
     * fails, and null on other statuses or any exception.
     */
    protected Boolean downloadAndImportOutline(String... url) {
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
                // Bytes are decoded as UTF-8 in one pass after reading, so characters split across
                // 1024-byte chunks stay whole.
                String temp = byteout.toString("utf-8");
                json = new String(temp);
                in.close();
                byteout.close();
                Log.e("json", json);
                List<Contact> contacts = new ArrayList<Contact>();
                try {
                    // A parse error or missing key ends the loop, and nothing is imported.
                    JSONArray array1 = new JSONArray(json);
                    for (int i = 0; i < array1.length(); i++) {
                        JSONObject object = array1.getJSONObject(i);
                        Contact contact = new Contact();
                        contact.contactName = object.getString("Cat");
                        contact.department = object.getString("DL");
                        contact.phone = object.getString("File");
                        contact.email = object.getString("NodeID");
                        // Outline keys land in Contact fields as follows: Cat to contactName, DL
                        // to department, File to phone, NodeID to email and Page to address.
                        contact.address = object.getString("Page");
                        contacts.add(contact);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    return false;
                }
                // The saveOutlineBooks result is logged and returned unchanged.
                Boolean result = downLoadDataActivity.dataManager.saveOutlineBooks(contacts);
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
    protected void showOutlineResult(Boolean result) {
        super.onPostExecute(result);
        downLoadDataActivity.loadingDialog.dismiss();
        // result != null is checked first, so a null result picks the error text instead of
        // throwing on unboxing.
        Toast.makeText(downLoadDataActivity, result != null && result ? "插入大纲书籍" : "插入大纲书籍出错",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return downloadAndImportOutline((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showOutlineResult((Boolean) result);
    }
}
