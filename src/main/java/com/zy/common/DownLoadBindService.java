/*
 * Bound service that gives every client the same binder, built once in the constructor with a
 * reference to the service, and logs each lifecycle step under the "main" tag.
 */
package com.zy.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/** 下载服务**/
public class DownLoadBindService extends Service {
    private DownLoadBinder binder = null;

    public DownLoadBindService() {
        binder = new DownLoadBinder(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("main", "Service is Binded");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("main", "Service is Destroyed");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("main", "Service is started");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("main", "Service is Unbinded");
        // Returning true asks the system to call onRebind when clients bind again after all of
        // them have unbound.
        return true;
    }
}
