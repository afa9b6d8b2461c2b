/*
 * Signs a user in by phone binding, or registers a new user. The background step looks up the user
 * bound to params[0] through RegisterPhone. If none comes back, it calls UserRegister with the
 * app, channel, device id and params[1] as the name. The resulting uid is saved as "myuid" in the
 * activity's prefs. The result step then either moves on to the pay page for a "paylogin" entry or
 * just closes the login screen, and always dismisses the progress dialog.
 */
package com.zy.medicalexaminationsystem;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zy.common.ApiClient;
import com.zy.common.DeviceUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.ksoap2.serialization.SoapObject;

class RegisterPhoneTask extends AsyncTask {
    final LoginNewActivity loginActivity;

    RegisterPhoneTask(LoginNewActivity loginNewActivity) {
        this.loginActivity = loginNewActivity;
    }

    /**
     * params[0] serves both as the lookup userID and as the bindID for a new registration, while
     * params[1] is only the new user's name.
     */
    protected String registerUser(String... params) {
        HashMap rparams = new HashMap();
        rparams.put("userID", params[0]);
        rparams.put("userName", this.loginActivity.authInfo.appId);
        Object result = ApiClient.callService("RegisterPhone", rparams, this.loginActivity, this.loginActivity.authInfo.getServerUrl());
        String uid = null;
        String response = null;
        if (result != null) {
            SoapObject obj = (SoapObject) result;
            response = obj.getProperty(0).toString();
        }
        // A null SOAP result leaves response null, so a failed lookup call is treated like an
        // empty "[]" answer and leads to registration.
        if (response != null && !response.equals("[]")) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                // The loop overwrites uid on each row, so with several bound rows the last row's
                // USER_ID wins. A parse error leaves uid null.
                for (int i = 0; i < jsonArray.length(); i++) {
                    uid = jsonArray.getJSONObject(i).getString("USER_ID");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // no phone binding yet: register a new user
            rparams.clear();
            rparams.put("appID", this.loginActivity.authInfo.appId);
            rparams.put("userName", params[1]);
            rparams.put("deviceID", DeviceUtil.getDeviceId(this.loginActivity));
            rparams.put("channelID", this.loginActivity.authInfo.channelId);
            rparams.put("bindID", params[0]);
            Object rresult = ApiClient.callService("UserRegister", rparams, this.loginActivity, this.loginActivity.authInfo.getServerUrl());
            if (rresult != null) {
                SoapObject robj = (SoapObject) rresult;
                // The registration response's first property is taken as the new uid directly,
                // without JSON parsing.
                uid = robj.getProperty(0).toString();
            }
        }
        // This runs on every path, so a failed lookup or registration stores null under "myuid",
        // and the refresh flag is cleared either way.
        SharedPreferences.Editor editor = this.loginActivity.prefs.edit();
        editor.putString("myuid", uid);
        editor.commit();
        this.loginActivity.authInfo.setNeedsRefresh(false);
        return uid;
    }

    /**
     * uid null means failure: an error toast is shown and the login screen stays open. Otherwise
     * the screen closes after any pay-page redirect.
     */
    protected void showRegisterResult(String uid) {
        super.onPostExecute(uid);
        if (uid != null) {
            // Only method equal to "paylogin" opens PayPageActivity; a null method or any other
            // value just finishes the activity.
            if (this.loginActivity.method == null || !this.loginActivity.method.equals("paylogin")) {
                if (this.loginActivity.method != null) {
                    this.loginActivity.method.equals("pinglun");
                }
            } else {
                this.loginActivity.getIntent().getStringExtra("bookname");
                this.loginActivity.getIntent().getStringExtra("bookcost");
                this.loginActivity.getIntent().getStringExtra("menuid");
                Intent intent = new Intent(this.loginActivity, PayPageActivity.class);
                this.loginActivity.startActivity(intent);
            }
            this.loginActivity.finish();
            Toast.makeText(this.loginActivity, "登录成功！", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.loginActivity, "登录失败！", Toast.LENGTH_SHORT).show();
        }
        // The progress dialog is dismissed on both success and failure, so whoever starts the task
        // must have shown it.
        this.loginActivity.progressDialog.dismiss();
    }

    /**
     * The cast requires execute to be given a String array.
     */
    protected  Object doInBackground(Object... params) {
        return registerUser((String[])params);
    }

    protected void onPostExecute(Object o) {
        showRegisterResult((String) o);
    }
}
