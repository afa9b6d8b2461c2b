/*
 * Sends a password reset to the server in the background, using the name field as the phone number
 * and an encoded new password. It returns the reply's first property, or null when there is no
 * reply. showResetResult turns that flag into a toast.
 */
package com.zy.medicalexaminationsystem;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zy.common.ApiClient;
import com.zy.common.PasswordEncoder;

import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

class ResetPwdTask extends AsyncTask {
    final ResetPwdActivity activity;

    ResetPwdTask(ResetPwdActivity activity) {
        super();
        this.activity = activity;
    }

    protected String resetPassword(String... params) {
        HashMap args = new HashMap();
        args.put("phoneNumber", this.activity.userNameEdit.getText().toString());
        args.put("userNewPwd", PasswordEncoder.encode(this.activity.passwordEdit.getText().toString()));
        Object response = ApiClient.callService("resetUserPwd", args, this.activity, this.activity.app.getServerUrl());
        String flag;
        if (response != null) {
            flag = ((SoapObject) response).getProperty(0).toString();
        } else {
            flag = null;
        }
        Log.d("appdebug", "flag" + flag);
        return flag;
    }

    protected void showResetResult(String flag) {
        super.onPostExecute(flag);
        this.activity.loadingDialog.dismiss();
        // There are four outcomes. Null means the request failed; "false" means the reset was
        // refused; "true" shows success and closes the activity. Any other string only dismisses
        // the dialog.
        if (flag == null) {
            Toast.makeText(activity, "请求失败，请重新提交！", Toast.LENGTH_SHORT).show();
        } else if (!flag.equals("false")) {
            if (flag.equals("true")) {
                Toast.makeText(activity, "重置密码成功！", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        } else {
            Toast.makeText(activity, "重置密码失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return resetPassword((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResetResult((String) result);
    }
}
