/*
 * Registration screen for a phone that is already verified: the user fills in a name and two
 * password fields, and register runs RegisterTask behind a progress dialog. isUserExists blocks on
 * a server call. A logined broadcast receiver lives from onCreate to onDestroy.
 */
package com.zy.medicalexaminationsystem;

import android.app.Dialog;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import com.zy.common.ApiClient;
import com.zy.common.DialogHelper;
import com.zy.common.MyActivity;
import com.zy.common.MyApplicationSetUp;

import org.ksoap2.serialization.SoapObject;

import java.util.HashMap;

/**
 * 注册：为已验证的手机号设置用户名和密码
 */
public class RegisterActivity extends MyActivity {
	EditText nameEdit;
	EditText passwordEdit;
	EditText phoneEdit; // 确认密码
	String userId; // 已验证的手机号
	SharedPreferences prefs;
	Dialog progressDialog;
	MyApplicationSetUp app;
	private FinishReceiver finishReceiver = new FinishReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		app = (MyApplicationSetUp) getApplication();
		prefs = getSharedPreferences("userInfo", MODE_PRIVATE);
		userId = getIntent().getStringExtra("userId");
		nameEdit = (EditText) findViewById(R.id.et_name);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		phoneEdit = (EditText) findViewById(R.id.et_confirm);
		RegisterClickListener listener = new RegisterClickListener(this);
		findViewById(R.id.tv_back_img).setOnClickListener(listener);
		findViewById(R.id.tv_register).setOnClickListener(listener);
		registerReceiver(finishReceiver, new IntentFilter("logined"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}

	void register() {
		progressDialog = DialogHelper.createMessageDialog(this, "注册中...");
		progressDialog.show();
		new RegisterTask(this).execute(new String[] {});
	}

	/** 在后台线程调用：该手机号是否已绑定用户 **/
	boolean isUserExists(String id) {
		// Blocks on network I/O, so it must stay off the main thread.
		HashMap params = new HashMap();
		params.put("userID", id);
		params.put("userName", app.appId);
		Object result = ApiClient.callService("RegisterPhone", params, this, app.getServerUrl());
		// A failed call gives null and so false; otherwise the reply text [] means no user is
		// bound to the phone.
		return result != null && !((SoapObject) result).getProperty(0).toString().equals("[]");
	}
}
