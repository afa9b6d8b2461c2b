/*
 * Sends a user suggestion off the UI thread by calling the UserIdea service through ApiClient at
 * the application's server URL; the service's answer is not used after the call.
 */
package com.zy.medicalexaminationsystem;

import android.os.AsyncTask;

import java.util.HashMap;

import com.zy.common.ApiClient;

class SuggestSubmitTask extends AsyncTask{

	final SuggestActivity suggestActivity;
	
	SuggestSubmitTask(SuggestActivity suggestActivity){
		this.suggestActivity = suggestActivity;
	}
	
	 protected Object submitIdea(String... arg0) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Arguments are positional: user id, idea, contact and device type; fewer than four throws
        // ArrayIndexOutOfBoundsException.
        params.put("userID", arg0[0]);
        params.put("userIdea", arg0[1]);
        params.put("userContact", arg0[2]);
        params.put("deviceType", arg0[3]);
        return ApiClient.callService("UserIdea", params,
        		suggestActivity.getApplicationContext(), suggestActivity.app.getServerUrl());
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return submitIdea((String[]) arg0);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
    }

}
