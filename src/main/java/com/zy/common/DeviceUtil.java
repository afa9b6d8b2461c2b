/*
 * Keeps one random UUID per install in the deviceInfo preferences and hands the same value out on
 * every call.
 */
package com.zy.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceUtil {
    /**
     * 设备唯一识别号：首次调用时生成并保存，之后一直返回同一个值
     */
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("deviceInfo", Context.MODE_PRIVATE);
        String deviceId = prefs.getString("deviceId", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            // commit writes synchronously and the method is synchronized, so two first calls
            // cannot store different ids.
            prefs.edit().putString("deviceId", deviceId).commit();
        }
        return deviceId;
    }
}
