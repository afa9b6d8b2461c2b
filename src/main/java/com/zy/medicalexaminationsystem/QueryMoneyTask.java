package com.zy.medicalexaminationsystem;

import android.os.AsyncTask;
import android.util.Log;

import com.zy.common.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

/**
 * Asks the server whether a user has paid. The background step calls QueryMoneyInfo with the user
 * and device fields, and the result step opens the pay page through the login activity when the
 * check returns true.
 */
class QueryMoneyTask extends AsyncTask {
    final LoginNewActivity loginActivity;

    QueryMoneyTask(LoginNewActivity loginNewActivity) {
        this.loginActivity = loginNewActivity;
    }

    /**
     * params must hold, in order, userName, device_type, device_id and app_id. Fewer than four
     * entries throws ArrayIndexOutOfBoundsException.
     */
    protected Boolean queryPayStatus(String... params) {
        HashMap gparams = new HashMap();
        gparams.put("userName", params[0]);
        gparams.put("device_type", params[1]);
        gparams.put("device_id", params[2]);
        gparams.put("app_id", params[3]);
        new ArrayList();
        Object result = ApiClient.callService("QueryMoneyInfo", gparams, this.loginActivity, this.loginActivity.authInfo.getServerUrl());
        Boolean payed = Boolean.valueOf(false);
        // Only a first property equal to "2" yields true. A null result or any other value, for
        // example "1", falls through to false.
        if (result != null) {
            SoapObject o = (SoapObject) result;
            String strResult = o.getProperty(0).toString();
            Log.d("zhangsan", "strResult" + strResult);
            if (strResult.equals("2")) {
                return Boolean.valueOf(true);
            }
        }
        return payed;
    }

    /**
     * Runs with the background result. Only true triggers startPayPage; false does nothing
     * visible.
     */
    protected void onPayStatus(Boolean paied) {
        super.onPostExecute(paied);
        if (paied.booleanValue()) {
            this.loginActivity.startPayPage();
        }
    }

    protected Object doInBackground(Object... params) {
        // The varargs array is cast to String[], so execute must be given a String array, not
        // loose objects.
        return queryPayStatus((String[])params);
    }

    protected void onPostExecute(Object o) {
        onPayStatus((Boolean) o);
    }
}
