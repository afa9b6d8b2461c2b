/*
 * Sends a payment record to SaveMoneyInfo in the background, clears the refresh flag, and then
 * closes the pay page.
 */
package com.zy.medicalexaminationsystem;

import android.os.AsyncTask;

import java.util.HashMap;

class SaveMoneyTask extends AsyncTask {
    final PayPageActivity activity;

    SaveMoneyTask(PayPageActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Arguments are positional: user id, app id, device type, then device id.
     */
    protected Object saveMoney(String... paramArrayOfString) {
        Object localObject = new HashMap();
        ((HashMap) localObject).put("userID", paramArrayOfString[0]);
        ((HashMap) localObject).put("appID", paramArrayOfString[1]);
        ((HashMap) localObject).put("device_type", paramArrayOfString[2]);
        ((HashMap) localObject).put("device_id", paramArrayOfString[3]);
        localObject = com.zy.common.ApiClient.callService("SaveMoneyInfo", (HashMap) localObject, this.activity.getApplicationContext(), this.activity.app.getServerUrl());
        // The flag is cleared whatever the service returned, including null.
        this.activity.app.setNeedsRefresh(false);
        return localObject;
    }

    @Override
    protected Object doInBackground(Object[] paramArrayOfObject) {
        return saveMoney((String[]) paramArrayOfObject);
    }

    @Override
    protected void onPostExecute(Object paramObject) {
        super.onPostExecute(paramObject);
        // The dialog is dismissed and the page finished without looking at the result, so a failed
        // call still closes the page.
        this.activity.progressDialog.dismiss();
        this.activity.finish();
    }
}
