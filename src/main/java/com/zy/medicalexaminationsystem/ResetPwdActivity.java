/*
 * Lets the user reset a password: onCreate fills the name field from the launching intent or the
 * userInfo preferences, a checkbox toggles whether the password field shows its text, and
 * resetPassword starts ResetPwdTask behind a loading dialog once a network check passes. Clicks on
 * the back and reset views go to ResetPwdClickListener instances that hold this activity.
 */
package com.zy.medicalexaminationsystem;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.common.ApiClient;
import com.zy.common.DialogHelper;
import com.zy.common.MyActivity;
import com.zy.common.MyApplicationSetUp;

import java.util.Map;

public class ResetPwdActivity extends MyActivity implements
		CompoundButton.OnCheckedChangeListener {

	Intent startIntent;
	MyApplicationSetUp app;
	EditText userNameEdit;
	EditText passwordEdit;
	Dialog loadingDialog;
	String userId;
	SharedPreferences prefs;
	String storedUserId;

	private TextView backView;
	private TextView resetButton;
	CheckBox showPasswordBox;

	private void initViews() {
		backView = (TextView) findViewById(R.id.tv_back_img);
		resetButton = (TextView) findViewById(R.id.tv_reset);
		userNameEdit = (EditText) findViewById(R.id.et_name);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		// Reads startIntent, so onCreate must assign it before calling this; the text placed here
		// is later replaced in onCreate.
		userNameEdit.setText(startIntent.getStringExtra("username"));

		showPasswordBox = (CheckBox) findViewById(R.id.ckLookPwd);
		showPasswordBox.setOnCheckedChangeListener(this);
	}

	private void bindClickListeners() {
		backView.setOnClickListener(new ResetPwdClickListener(this));
		resetButton.setOnClickListener(new ResetPwdClickListener(this));
	}

	/**
	 * Without a connection only a toast is shown and no task starts; the dialog is kept in a field
	 * so it stays reachable after this method returns.
	 */
	final void resetPassword() {
		if (isNetworkConnected()) {
			loadingDialog = DialogHelper.createMessageDialog(this, "重置中...");
			loadingDialog.show();
			new ResetPwdTask(this).execute(new String[]{});
		} else {
			Toast.makeText(this, "请先检查网络！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked shows the password as plain text; unchecked masks it again.
		if (isChecked == true) {
			passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		} else {
			passwordEdit.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pwd);
		app = (MyApplicationSetUp) getApplication();
		prefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		startIntent = getIntent();
		initViews();
		bindClickListeners();

		// A userId extra takes precedence; otherwise the name comes from the myuid preference, and
		// an empty preference file gives an empty name. If the file has entries but no myuid, the
		// lookup yields null.
		userId = getIntent().getStringExtra("userId");
		if (userId != null) {
			userNameEdit.setText(userId);
		} else {
			Map<String, ?> preferenceMap = prefs.getAll();
			if (preferenceMap.size() == 0) {
				storedUserId = "";
			} else {
				storedUserId = (String) preferenceMap.get("myuid");
			}
			userNameEdit.setText(storedUserId);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.reset_pwd, menu);
		return true;
	}
}
