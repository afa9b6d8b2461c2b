package com.zy.medicalexaminationsystem;

import android.content.SharedPreferences;
import android.os.AsyncTask;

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

    protected String loginOrRegister(String... paramArrayOfString) {

        String str = null;
        HashMap localHashMap = new HashMap();
        localHashMap.put("userID", paramArrayOfString[0]);
        localHashMap.put("userName", this.activity.app.appId);
        Object localObject = com.zy.common.ApiClient.callService("RegisterPhone", localHashMap, this.activity, this.activity.app.getServerUrl());
        if ((localObject == null) || ((localObject = ((SoapObject) localObject).getProperty(0).toString()).equals("[]"))) {
            localHashMap.clear();
            localHashMap.put("appID", this.activity.app.appId);
            localHashMap.put("userName", paramArrayOfString[1]);
            localHashMap.put("deviceID", com.zy.common.DeviceUtil.getDeviceId(this.activity));
            localHashMap.put("bindID", paramArrayOfString[0]);
            Object registerResult = com.zy.common.ApiClient.callService("UserRegister", localHashMap, this.activity, this.activity.app.getServerUrl());
            if (registerResult != null) {
                str = ((SoapObject) registerResult).getProperty(0).toString();
                Timer localTimer = new Timer();
                localTimer.schedule(new DelayedSaveTask(this, str), 60000L);
            }
        } else {
            try {
                JSONArray jsonArray = new JSONArray((String) localObject);
                for (int i = 0; i < jsonArray.length(); i++) {
                    str = jsonArray.getJSONObject(i).getString("USER_ID");
                }
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
            }
        }
        this.activity.prefs = this.activity.getSharedPreferences("userInfo", 0);
        SharedPreferences.Editor localEditor = this.activity.prefs.edit();
        localEditor.putString("myuid", str);
        localEditor.commit();
        this.activity.app.setNeedsRefresh(false);
        return str;
    }

    protected void onLoginResult(String paramString) {
        super.onPostExecute(paramString);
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
    protected Object doInBackground(Object[] paramArrayOfObject) {
        return loginOrRegister((String[]) paramArrayOfObject);
    }

    @Override
    protected void onPostExecute(Object paramObject) {
        onLoginResult((String) paramObject);
    }
}
