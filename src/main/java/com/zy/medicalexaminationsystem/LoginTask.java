/*
 * Logs a user in by bind id, or registers a new user when the server knows no binding. The
 * background step first calls RegisterPhone. An empty result leads to UserRegister and a delayed
 * DelayedSaveTask; otherwise the user id is read from the returned JSON. Either way, the id is
 * stored under "myuid" in the "userInfo" preferences. params[0] is the bind id and params[1] is
 * the user name.
 */
package com.zy.medicalexaminationsystem;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.zy.common.ApiClient;
import com.zy.common.DeviceUtil;

import java.util.HashMap;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.ksoap2.serialization.SoapObject;

class LoginTask extends AsyncTask {
    final SetUpActivity activity;

    LoginTask(SetUpActivity activity) {
        super();
        this.activity = activity;
    }

    protected String loginOrRegister(String... params) {

        String userId = null;
        HashMap args = new HashMap();
        args.put("userID", params[0]);
        args.put("userName", this.activity.app.appId);
        // The app id is sent in the userName slot of this lookup, while params[0] goes in userID.
        Object response = ApiClient.callService("RegisterPhone", args, this.activity, this.activity.app.getServerUrl());
        // A null response, or a first property equal to "[]", means no existing account, so the
        // registration branch runs. Otherwise response now holds that property's string, which is
        // parsed as JSON below.
        if ((response == null) || ((response = ((SoapObject) response).getProperty(0).toString()).equals("[]"))) {
            args.clear();
            args.put("appID", this.activity.app.appId);
            args.put("userName", params[1]);
            args.put("deviceID", DeviceUtil.getDeviceId(this.activity));
            args.put("bindID", params[0]);
            Object registerResult = ApiClient.callService("UserRegister", args, this.activity, this.activity.app.getServerUrl());
            if (registerResult != null) {
                userId = ((SoapObject) registerResult).getProperty(0).toString();
                // recordActiveUser runs 60000 ms later on a Timer thread, not on the UI thread,
                // and only when registration returned a result.
                Timer timer = new Timer();
                timer.schedule(new DelayedSaveTask(this, userId), 60000L);
            }
        } else {
            try {
                JSONArray jsonArray = new JSONArray((String) response);
                // When the array has several entries, the last entry's USER_ID wins. An empty
                // array leaves userId null.
                for (int i = 0; i < jsonArray.length(); i++) {
                    userId = jsonArray.getJSONObject(i).getString("USER_ID");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // This step runs on both branches, so "myuid" is written even when no id was obtained. The
        // refresh flag is cleared in either case.
        this.activity.prefs = this.activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = this.activity.prefs.edit();
        editor.putString("myuid", userId);
        editor.commit();
        this.activity.app.setNeedsRefresh(false);
        return userId;
    }

    protected void onLoginResult(String paramString) {
        super.onPostExecute(paramString);
        // Only a successful login started with method "paylogin" finishes the activity; other
        // logins leave it open.
        if ((paramString != null) && (this.activity.method != null) && (this.activity.method.equals("paylogin"))) {
            String str1 = this.activity.getIntent().getStringExtra("bookname");
            String str2 = this.activity.getIntent().getStringExtra("bookcost");
            paramString = this.activity.getIntent().getStringExtra("menuid");
            this.activity.finish();
            if (!this.activity.app.menuIds.contains(paramString)) {
                return;
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loginOrRegister((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onLoginResult((String) result);
    }
}
