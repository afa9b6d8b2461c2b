/*
 * Loads the discover app list from the SOAP GetDiscover service in the background and shows it in
 * the find activity's list view. loadDiscover replaces activity.items with a fresh list, fills it
 * with one map per JSON element and returns it, or returns null on any exception. onDiscoverLoaded
 * then binds an AppListAdapter and falls back to an empty-state adapter when nothing arrived.
 * After that it dismisses the progress dialog and calls finishRefresh on the list view.
 */
package com.zy.medicalexaminationsystem;

import android.os.AsyncTask;
import android.util.Log;

import com.a.exam.AppListAdapter;
import com.zy.common.ApiClient;
import com.zy.common.BitmapLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

class LoadDiscoverTask extends AsyncTask {
   final FindActivity activity;

   LoadDiscoverTask(FindActivity activity) {
      super();
      this.activity = activity;
   }

   protected List<Map<String, Object>> loadDiscover(HashMap<String, Object>... maps) {
      // items is replaced before the request. On failure the activity keeps an empty list while
      // the task returns null.
      this.activity.items = new ArrayList();

      List result;
      try {
         // maps[0] carries the request parameters. A null response throws and lands in the catch
         // below.
         String json = ((SoapObject) ApiClient.callService("GetDiscover", maps[0], this.activity, this.activity.app.getServerUrl())).getProperty(0).toString();
         JSONArray array = new JSONArray(json);
         if(array != null) {
            for(int i = 0; i < array.length(); ++i) {
               JSONObject item = array.getJSONObject(i);
               if(item != null) {
                  HashMap map = new HashMap();
                  // Each element needs all five keys. One missing key throws, drops the whole
                  // result to null, and leaves items holding only the maps added so far.
                  map.put("appName", item.getString("APP_NAME"));
                  map.put("appDes", item.getString("APP_DES"));
                  map.put("appLogo", item.getString("APP_LOGO"));
                  map.put("appUrl", item.getString("APP_URL"));
                  map.put("app_detailurl", item.getString("APP_DETAILURL"));
                  this.activity.items.add(map);
               }
            }
         }

         result = this.activity.items;
      } catch (Exception e) {
         Log.e("BindFindData", e.getMessage());
         result = null;
      }

      return result;
   }

   protected void onDiscoverLoaded(List<Map<String, Object>> list) {
      AppListAdapter adapter = new AppListAdapter(this.activity, list);
      this.activity.listView.setAdapter(adapter);
      // Both a null result (failure) and an empty list get the empty-state adapter, set after the
      // real one.
      if(list == null || list.size() <= 0) {
         BitmapLoader.initEmptyAdapter(this.activity, this.activity.listView);
      }

      this.activity.progressDialog.dismiss();
      this.activity.listView.finishRefresh();
   }

   @Override
   protected Object doInBackground(Object... args) {
      return this.loadDiscover((HashMap[])args);
   }

   @Override
   protected void onPostExecute(Object result) {
      this.onDiscoverLoaded((List)result);
   }
}
