/*
 * Sign-in screen that also starts phone verification. Its buttons go to one LoginClickListener,
 * and sign-in runs in UserLoginTask behind a progress dialog. Verification results come back to
 * onCodeSent or onCodeVerified. With method paylogin, a verified phone signs in directly instead
 * of opening registration. A receiver for the logined broadcast lives from onCreate to onDestroy.
 */
package com.zy.medicalexaminationsystem;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import com.zy.common.ApiClient;
import com.zy.common.DialogHelper;
import com.zy.common.MyActivity;
import com.zy.common.MyApplication;
import com.zy.common.MyApplicationSetUp;

import java.util.HashMap;

import cn.smssdk.gui.RegisterPage;

/**
 * 登录：用户名密码登录，短信验证手机号后注册或重置密码
 */
public class LoginNewActivity extends MyActivity {
	EditText usernameInput;
	EditText passwordInput;
	/**
	 * Intent extra; paylogin changes what onCodeSent does.
	 */
	String method;
	SharedPreferences prefs; // 用户信息
	SharedPreferences userPrefs; // 购买信息
	Dialog progressDialog;
	MyApplicationSetUp authInfo;
	/**
	 * Registered in onCreate and removed in onDestroy, so it listens only while the screen exists.
	 */
	private LoginFinishReceiver finishReceiver = new LoginFinishReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_new);
		method = getIntent().getStringExtra("method");
		authInfo = (MyApplicationSetUp) getApplication();
		prefs = getSharedPreferences("userInfo", MODE_PRIVATE);
		userPrefs = getSharedPreferences("payInfo", MODE_PRIVATE);
		usernameInput = (EditText) findViewById(R.id.et_name);
		passwordInput = (EditText) findViewById(R.id.et_password);
		LoginClickListener listener = new LoginClickListener(this);
		findViewById(R.id.tv_back_img).setOnClickListener(listener);
		findViewById(R.id.tv_register).setOnClickListener(listener);
		findViewById(R.id.tv_login).setOnClickListener(listener);
		findViewById(R.id.tvupdatepwd).setOnClickListener(listener);
		// 注册成功后关闭登录界面
		registerReceiver(finishReceiver, new IntentFilter("logined"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}

	void login() {
		// Shown before the task starts; the field holds the latest dialog.
		progressDialog = DialogHelper.createMessageDialog(this, "登录中...");
		progressDialog.show();
		new UserLoginTask(this).execute(new String[] {});
	}

	/** 验证手机号后注册；购买时（paylogin）用验证过的手机号直接登录 **/
	void showRegister() {
		RegisterPage page = new RegisterPage();
		page.setRegisterCallback(new LoginSmsCodeHandler(this));
		page.show(this);
	}

	/** 验证手机号后重置密码 **/
	void showForgotPassword() {
		RegisterPage page = new RegisterPage();
		page.setRegisterCallback(new LoginSmsVerifyHandler(this));
		page.show(this);
	}

	void onCodeSent(String country, String phone) {
		if ("paylogin".equals(method)) {
			progressDialog = DialogHelper.createMessageDialog(this, "登录中...");
			progressDialog.show();
			// Returns before RegisterActivity is opened, so the purchase flow skips name and
			// password entry.
			new RegisterPhoneTask(this).execute(new String[] { phone, phone });
			return;
		}
		Intent intent = new Intent(this, RegisterActivity.class);
		// RegisterActivity reads this extra as the verified phone.
		intent.putExtra("userId", phone);
		startActivity(intent);
	}

	void onCodeVerified(String country, String phone) {
		Intent intent = new Intent(this, ResetPwdActivity.class);
		// ResetPwdActivity receives the verified phone the same way.
		intent.putExtra("userId", phone);
		startActivity(intent);
	}

	void startPayPage() {
		startActivity(new Intent(this, PayPageActivity.class));
	}

	/** 登录成功后在后台线程调用：向服务器登记活跃用户 **/
	static void notifyUserId(Context context, String userId) {
		HashMap params = new HashMap();
		params.put("userID", userId);
		// The reply is ignored, so a failed call leaves nothing behind except a printed stack
		// trace.
		ApiClient.callService("InsertActiveUser", params, context, MyApplication.getServerUrl());
	}
}
