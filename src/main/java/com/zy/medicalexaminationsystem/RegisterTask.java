/*
 * Registers a user in the background, turning the server reply into a result string that
 * showRegisterResult maps to a toast. The possible returns are "isEXitUser" for a user the
 * activity already knows, "0", "" for failure, or the user id on success. On success, the id and
 * name are saved in the activity's preferences, a "logined" broadcast is sent, and the activity
 * closes.
 */
package com.zy.medicalexaminationsystem;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zy.common.ApiClient;
import com.zy.common.DeviceUtil;
import com.zy.common.PasswordEncoder;

import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

class RegisterTask extends AsyncTask {
    final RegisterActivity activity;

    RegisterTask(RegisterActivity activity) {
        super();
        this.activity = activity;
    }

    protected String registerUser(String... params) {
        String result;

        HashMap args = new HashMap();
        // The user id comes from the activity rather than from execute parameters. The password is
        // sent only after PasswordEncoder encodes it.
        args.put("userID", this.activity.userId);
        args.put("userName", this.activity.nameEdit.getText().toString());
        args.put("userPwd", PasswordEncoder.encode(this.activity.passwordEdit.getText().toString()));
        System.out.println("设备唯一识别号是：" + DeviceUtil.getDeviceId(this.activity));
        // This check runs before any server call, so a known id never reaches RegisterPhone.
        if (this.activity.isUserExists(this.activity.userId)) {
            result = "isEXitUser";
        } else {
            Object response = ApiClient.callService("RegisterPhone", args, this.activity, this.activity.app.getServerUrl());
            if (response != null) {
                result = ((SoapObject) response).getProperty(0).toString();
                // A first property of "0" returns at once and is shown as a name already in use.
                if (result.equals("0")) {
                    return result;
                }
            }
            // Only the literal "true" counts as success. Any other non-null reply, or a null one,
            // yields "".
            if ((response != null) && (((SoapObject) response).getProperty(0).toString().equals("true"))) {
                result = "";
                try {
                    result = this.activity.userId;
                    String userName = this.activity.nameEdit.getText().toString();
                    // activity.prefs must already be set, because it is used here without being
                    // assigned. Any exception while saving is caught, and result keeps the user
                    // id.
                    SharedPreferences.Editor editor = this.activity.prefs.edit();
                    editor.putString("myuid", result);
                    editor.putString("uname", userName);
                    editor.commit();
                    Log.d("appdebug", "myUserID  :" + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                result = "";
            }
        }
        return result;
    }

    /**
     * The progress dialog is dismissed after every branch. Only the final else branch, reached by
     * a non-empty user id, broadcasts "logined" and finishes the activity.
     */
    protected void showRegisterResult(String result) {
        super.onPostExecute(result);
        if ((result.equals("")) || (result.equals("[]"))) {
            Toast.makeText(this.activity, "注册失败", Toast.LENGTH_SHORT).show();
        } else if (result.equals("0")) {
            Toast.makeText(this.activity, "用户名已存在", Toast.LENGTH_SHORT).show();
        } else if (result.equals("anyType{}")) {
            Toast.makeText(this.activity, "注册失败", Toast.LENGTH_SHORT).show();
        } else if (result.equals("isEXitUser")) {
            Toast.makeText(this.activity, "该用户已存在", Toast.LENGTH_SHORT).show();
        } else if (result.equals("country")) {
            Toast.makeText(this.activity, "验证码填写错误", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.activity, "注册成功！", Toast.LENGTH_SHORT).show();
            this.activity.sendBroadcast(new Intent("logined"));
            this.activity.finish();
        }
        this.activity.progressDialog.dismiss();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return registerUser((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showRegisterResult((String) result);
    }
}
