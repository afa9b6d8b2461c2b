/*
 * Splash screen: a runnable posted for 2000 ms leads on. startFirstPage picks the help screen
 * until the FirstHelpActivity setting exists, then finishes so back does not return here.
 */
package com.zy.medicalexaminationsystem;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.zy.common.MyActivity;
import com.zy.db.ExamDatabase;

/**
 * 启动画面：停留片刻后，第一次使用进入帮助页，之后直接进入主界面
 */
public class MainActivity extends MyActivity {
	private Handler handler = new Handler();
	private MainDelayedRunnable startRunnable = new MainDelayedRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		handler.postDelayed(startRunnable, 2000);
	}

	void startFirstPage() {
		Intent intent = new Intent();
		// 帮助页结束时会保存 FirstHelpActivity 设置
		if (new ExamDatabase(this).hasSetting("FirstHelpActivity")) {
			intent.setClass(this, FirstMenuActivity.class);
		} else {
			intent.setClass(this, FirstHelpActivity.class);
		}
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Drops the pending runnable so a splash closed early does not still open the next screen.
		handler.removeCallbacks(startRunnable);
		super.onDestroy();
	}
}
