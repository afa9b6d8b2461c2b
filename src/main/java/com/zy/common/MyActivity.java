/*
 * Abstract base activity. On create it registers itself in the MyApplication activity list and
 * locks portrait orientation. On resume and pause it calls f.a and f.b with itself, and it offers
 * a network check any subclass can call.
 */
package com.zy.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import com.baidu.mobstat.f;

public abstract class MyActivity extends Activity {
    /**
     * Returns true as soon as any network reports CONNECTED. A null array, or no connected
     * network, gives false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfos = cm.getAllNetworkInfo();
        if (netInfos != null) {
            for (int i = 0; i < netInfos.length; i++) {
                if (netInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();// 退出程序时,则销毁当前Activity
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 将每一个新建的activity对象加入到全局管理列表中
        MyApplication.getInstance().addActivity(this);
        // Every subclass is fixed to portrait, whatever its manifest entry says.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = true;
        // The Home key moves the whole task to the background and is reported as handled. Other
        // keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            moveTaskToBack(true);
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    @Override
    public void onPause() {
        super.onPause();
        // 页面结束统计
        f.b(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isNetworkConnected();// 判断网络连接情况
        // 页面开始统计
        f.a(this);
    }
}
