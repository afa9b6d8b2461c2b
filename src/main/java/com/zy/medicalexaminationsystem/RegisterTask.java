package com.zy.medicalexaminationsystem;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

class RegisterTask extends AsyncTask {
    final RegisterActivity activity;

    RegisterTask(RegisterActivity activity) {
        super();
        this.activity = activity;
    }

    protected String registerUser(String... paramArrayOfString) {
        String result;

        HashMap localObject = new HashMap();
        ((HashMap) localObject).put("userID", this.activity.userId);
        ((HashMap) localObject).put("userName", this.activity.nameEdit.getText().toString());
        ((HashMap) localObject).put("userPwd", com.zy.common.PasswordEncoder.encode(this.activity.passwordEdit.getText().toString()));
        System.out.println("设备唯一识别号是：" + com.zy.common.DeviceUtil.getDeviceId(this.activity));
        if (Boolean.valueOf(this.activity.isUserExists(this.activity.userId))) {
            result = "isEXitUser";
        } else {
            Object response = com.zy.common.ApiClient.callService("RegisterPhone", (HashMap) localObject, this.activity, this.activity.app.getServerUrl());
            if (response != null) {
                result = ((SoapObject) response).getProperty(0).toString();
                if (result.equals("0")) {
                    return result;
                }
            }
            if ((response != null) && (((SoapObject) response).getProperty(0).toString().equals("true"))) {
                result = "";
                try {
                    result = this.activity.userId;
                    String str2 = this.activity.nameEdit.getText().toString();
                    com.zy.common.PasswordEncoder.encode(this.activity.passwordEdit.getText().toString());
                    SharedPreferences.Editor localEditor = this.activity.prefs.edit();
                    localEditor.putString("myuid", result);
                    localEditor.putString("uname", str2);
                    localEditor.commit();
                    Log.d("appdebug", "myUserID  :" + result);
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
            } else {
                result = "";
            }
        }
        return result;
    }

    protected void showRegisterResult(String paramString) {
        super.onPostExecute(paramString);
        if ((paramString.equals("")) || (paramString.equals("[]"))) {
            Toast.makeText(this.activity, "注册失败", 0).show();
        } else if (paramString.equals("0")) {
            Toast.makeText(this.activity, "用户名已存在", 0).show();
        } else if (paramString.equals("anyType{}")) {
            Toast.makeText(this.activity, "注册失败", 0).show();
        } else if (paramString.equals("isEXitUser")) {
            Toast.makeText(this.activity, "该用户已存在", 0).show();
        } else if (paramString.equals("country")) {
            Toast.makeText(this.activity, "验证码填写错误", 0).show();
        } else {
            Toast.makeText(this.activity, "注册成功！", 0).show();
            this.activity.sendBroadcast(new Intent("logined"));
            this.activity.finish();
        }
        this.activity.progressDialog.dismiss();
    }

    @Override
    protected Object doInBackground(Object[] paramArrayOfObject) {
        return registerUser((String[]) paramArrayOfObject);
    }

    @Override
    protected void onPostExecute(Object paramObject) {
        showRegisterResult((String) paramObject);
    }
}
