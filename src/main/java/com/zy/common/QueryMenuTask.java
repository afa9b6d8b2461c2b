/*
 * Fetches a user's menu ids through the QueryMoneyInfo service in the background and stores them
 * in MyApplicationSetUp.menuIds on the UI thread. execute must receive a String array whose first
 * element is the user id.
 */
package com.zy.common;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.ksoap2.serialization.SoapObject;

class QueryMenuTask extends AsyncTask {
    final MyApplicationSetUp setup;

    QueryMenuTask(MyApplicationSetUp setUp) {
        super();
        this.setup = setUp;
    }

    protected List queryMenuIds(String... params) {
        HashMap argsMap = new HashMap();
        argsMap.put("userID", params[0]);
        List menuIds = new ArrayList();
        Object result = ApiClient.callService("QueryMoneyInfo",
                argsMap,
                this.setup.getApplicationContext(),
                this.setup.getServerUrl());
        // No response, an empty array or a JSON error leaves the list empty or partly filled, but
        // it is never null. For example, [{"menu_id":"3"},{"menu_id":"7"}] yields 3 and 7.
        if (result != null) {
            String menuStr = ((SoapObject) result).getProperty(0).toString();
            if (!menuStr.equals("[]")) {
                try {
                    JSONArray menuItems = new JSONArray(menuStr);
                    for (int index = 0; index < menuItems.length(); index++) {
                        menuIds.add(menuItems.getJSONObject(index).getString("menu_id"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return menuIds;
    }

    protected void setMenuIds(List menuIds) {
        super.onPostExecute(menuIds);
        // Replaces the setup's list as a whole, on the UI thread.
        this.setup.menuIds = menuIds;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return queryMenuIds((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        setMenuIds((List) result);
    }
}
