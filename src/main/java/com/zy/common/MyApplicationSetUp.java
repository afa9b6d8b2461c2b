/*
 * Application-level state for the logged-in user. It reads the user id from the userInfo
 * preferences and resolves the server address. It loads the user's menu ids either through
 * QueryMenuTask or through a blocking SOAP call whose JSON reply it parses.
 */
package com.zy.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class MyApplicationSetUp extends Application {
    private int retryCount = 0;
    private int maxRetry = 0;
    public String serverUrl;
    public String version = "1";
    /**
     * Copied from version at construction, so it starts as "1" and does not follow later changes
     * to version.
     */
    public String appId = version; // 后台分配给本应用的id
    public String channelId; // 渠道号
    private boolean needsRefresh = false; // 登录或购买状态改变后需要刷新
    public List menuIds = new ArrayList(); // 获取用户拥有的后台📋id
    private List pendingList = new LinkedList<Object>();
    private String cachedUrl;

    public void loadMenuIds(boolean queryInBackground) {
        String userId = getLoginUserId();
        // No stored user gives an empty id, and the existing list is then cleared in place.
        if (userId.equals("")) {
            this.menuIds.clear();
        } else if (queryInBackground) {
            new QueryMenuTask(this).execute(new String[]{userId}); // 异步任务查询
        } else {
            HashMap arguments = new HashMap();
            arguments.put("userID", userId);
            // A new list is filled and swapped in at the end, so anyone holding the old list keeps
            // its old contents.
            List menuIds = new ArrayList();
            Object soapObject = ApiClient.callService("QueryMoneyInfo", arguments, getApplicationContext(), getServerUrl());
            if (soapObject != null) {
                String str = ((SoapObject) soapObject).getProperty(0).toString();
                // A null reply or an empty JSON array leaves the list empty, and a JSON error
                // keeps the ids parsed before it. For example, [{"menu_id":"3"},{"menu_id":"7"}]
                // gives ["3","7"].
                if (!str.equals("[]")) {
                    try {
                        JSONArray jsonArray = new JSONArray(str);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            menuIds.add(jsonObject.getString("menu_id"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            this.menuIds = menuIds;
        }
    }

    public boolean isEmulator() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String deviceid = telephonyManager.getDeviceId();
            // Case-insensitive match against a fixed constant. Any exception thrown while reading
            // the id gives false.
            return "000000000000000".equalsIgnoreCase(deviceid);
        } catch (Exception e) {
            return false;
        }
    }

    public String getServerUrl() {
        // On a device judged an emulator, the cached value is returned unchanged, which is null if
        // it was never set before.
        if (!isEmulator()) {
            cachedUrl = MyApplication.getServerUrl();
            cachedUrl = MyApplication.getServerUrl();
        }
        return cachedUrl;
    }

    public String getLoginUserId() {
        SharedPreferences pref = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // A missing key yields "", so callers never get null here.
        if (pref != null)
            return pref.getString("myuid", "");
        else
            return "";
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
