/*
 * Holds app-wide settings as static getters, plus a lazily created singleton that records each
 * activity passed to addActivity.
 */
package com.zy.common;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {
    private static MyApplication instance;
    private List activityList = new LinkedList<Activity>();// 用来存放所有已生成的Activity对象
    public List extraList = new ArrayList();

    private MyApplication() {
    }

    public static MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    public static String getVersion() { // 应用程序版本
        return "1";
    }

    public static String getServerUrl() { // 服务器地址，可由系统属性 medexam.soap.url 指定
        // The system property, when set, overrides the built-in SOAP endpoint address.
        return System.getProperty("medexam.soap.url", "http://203.0.113.10/MedExam/MedicalExam.asmx");
    }

    public static String getPageSize() { // 每页分页行数
        // Page size is returned as text, "150" rows per page.
        return "150";
    }

    public static long getTimeout() { // 长时间未使用
        // 15 × 60 × 1000 × 10 = 9,000,000 ms, which is 150 minutes.
        return 15 * 60 * 1000 * 10;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }
}
