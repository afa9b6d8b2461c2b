package com.zy.medicalexaminationsystem;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

class ResetPwdTask extends AsyncTask {
    final ResetPwdActivity activity;

    ResetPwdTask(ResetPwdActivity activity) {
        super();
        this.activity = activity;
    }

    protected String resetPassword(String... paramArrayOfString) {
        Object localObject = new HashMap();
        ((HashMap) localObject).put("phoneNumber", this.activity.userNameEdit.getText().toString());
        ((HashMap) localObject).put("userNewPwd", com.zy.common.PasswordEncoder.encode(this.activity.passwordEdit.getText().toString()));
        Object response = com.zy.common.ApiClient.callService("resetUserPwd", (HashMap) localObject, this.activity, this.activity.app.getServerUrl());
        String flag;
        if (response != null) {
            flag = ((SoapObject) response).getProperty(0).toString();
        } else {
            flag = null;
        }
        Log.d("appdebug", "flag" + flag);
        return flag;
    }

    protected void showResetResult(String paramString) {
        super.onPostExecute(paramString);
        this.activity.loadingDialog.dismiss();
        if (paramString == null) {
            Toast.makeText(activity, "请求失败，请重新提交！", 0).show();
        } else if (!paramString.equals("false")) {
            if (paramString.equals("true")) {
                Toast.makeText(activity, "重置密码成功！", 0).show();
                activity.finish();
            }
        } else {
            Toast.makeText(activity, "重置密码失败", 0).show();
        }
    }

    @Override
    protected Object doInBackground(Object[] paramArrayOfObject) {
        return resetPassword((String[]) paramArrayOfObject);
    }

    @Override
    protected void onPostExecute(Object paramObject) {
        showResetResult((String) paramObject);
    }
}
