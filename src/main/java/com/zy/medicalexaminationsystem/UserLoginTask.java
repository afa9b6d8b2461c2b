/*
 * Performs username and password login against the server. The background step sends the typed
 * name with the encoded password to UserLogin, parses the first returned user row, tells the
 * activity the user id and stores "myuid" and "uname". The result step reports the outcome and,
 * for a "paylogin" entry by a user not yet marked paid, opens the pay page before closing the
 * login screen.
 */
package com.zy.medicalexaminationsystem;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zy.common.ApiClient;
import com.zy.common.PasswordEncoder;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

class UserLoginTask extends AsyncTask {
    final LoginNewActivity loginActivity;

    UserLoginTask(LoginNewActivity loginNewActivity) {
        this.loginActivity = loginNewActivity;
    }

    /**
     * The credentials come straight from the activity's input fields, and params is not read. The
     * password is passed through PasswordEncoder.encode before sending.
     */
    protected String loginInBackground(String... params) {
        HashMap gparams = new HashMap();
        gparams.put("userLoginName", this.loginActivity.usernameInput.getText().toString());
        gparams.put("userPwd", PasswordEncoder.encode(this.loginActivity.passwordInput.getText().toString()));
        Object result = ApiClient.callService("UserLogin", gparams, this.loginActivity, this.loginActivity.authInfo.getServerUrl());
        // uid has three outcomes. It stays "" for a null result or a JSON error, becomes "[]" when
        // the server returns no match, and becomes USER_ID on success.
        String uid = "";
        if (result != null) {
            String response = ((SoapObject) result).getProperty(0).toString();
            uid = response;
            if (!response.equals("[]")) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    Log.d("zhangsan", "jsonArray  :" + jsonArray.length());
                    // Only the first row is used. For example, a response with a row whose USER_ID
                    // is 42 makes uid "42" and stores it under "myuid".
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String USER_ID = jsonObject.getString("USER_ID");
                    String USER_NAME = jsonObject.getString("USER_NAME");
                    jsonObject.getString("USER_PWD");
                    LoginNewActivity.notifyUserId(this.loginActivity, USER_ID);
                    SharedPreferences.Editor editor = this.loginActivity.prefs.edit();
                    editor.putString("myuid", USER_ID);
                    editor.putString("uname", USER_NAME);
                    editor.commit();
                    uid = USER_ID;
                } catch (JSONException e) {
                    e.printStackTrace();
                    uid = "";
                }
            }
        }
        return uid;
    }

    protected void onLoginResult(String uid) {
        super.onPostExecute(uid);
        this.loginActivity.progressDialog.dismiss();
        // Both "" and "[]" count as bad credentials. The dialog is already dismissed, and the
        // login screen stays open so the user can retry.
        if (uid.equals("") || uid.equals("[]")) {
            Toast.makeText(this.loginActivity, "用户名或密码错误！", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.loginActivity, "登录成功", Toast.LENGTH_SHORT).show();
        // userPrefs maps a user id to a paid flag string. A missing entry counts as "false",
        // meaning unpaid.
        String paystr = (String) this.loginActivity.userPrefs.getAll().get(uid);
        if (paystr == null) {
            paystr = "false";
        }
        // The pay page opens only for method "paylogin" combined with paystr "false". Every
        // successful path then finishes the login activity.
        if (this.loginActivity.method == null || !this.loginActivity.method.equals("paylogin")) {
            if (this.loginActivity.method != null) {
                this.loginActivity.method.equals("pinglun");
            }
        } else if (paystr.equals("false")) {
            Intent intent = new Intent(this.loginActivity, PayPageActivity.class);
            this.loginActivity.startActivity(intent);
        }
        this.loginActivity.finish();
    }

    /**
     * params is cast to String[] though it is never read, so execute must still be given a String
     * array or nothing.
     */
    protected Object doInBackground(Object... params) {
        return loginInBackground((String[])params);
    }

    protected void onPostExecute(Object o) {
        onLoginResult((String)o);
    }
}
