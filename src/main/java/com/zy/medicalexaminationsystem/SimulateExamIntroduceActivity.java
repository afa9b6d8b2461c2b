/*
 * Shows the mock exam instructions screen with the logged-in user's name, and starts the exam.
 * onCreate sets the layout, then initViews wires both buttons and reads the name from the userInfo
 * preferences. onClick either closes the screen or launches SimulateExamActivity and closes this
 * one.
 */
package com.zy.medicalexaminationsystem;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.zy.common.MyActivity;
import com.zy.common.MyApplication;
import com.zy.db.ExamDatabase;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Map;

/**
 * 模拟测试说明界面
 * 
 * 
 */
public class SimulateExamIntroduceActivity extends MyActivity implements
		View.OnClickListener {
	TextView backButton;
	TextView examButton;
	Intent intent = null;
	Dialog dialog = null;
	private ExamDatabase dbHelper;
	SharedPreferences prefs;
	String userName = null;
	TextView userNameView;

	/**
	 * 
	 * 初始化UI控件
	 * 
	 */
	private void initViews() {
		
		dbHelper = new ExamDatabase(this);
		MyApplication.getInstance().addActivity(this);

		backButton = (TextView) findViewById(R.id.backbtn);
		backButton.setOnClickListener(this);

		examButton = (TextView) findViewById(R.id.ExamBtn);
		examButton.setOnClickListener(this);
		
		userNameView = (TextView) findViewById(R.id.moni_userName);
		
		// An empty userInfo store is treated as logged out. Otherwise the name comes from its
		// uname entry, so a store that holds other keys but no uname yields a null name.
		prefs = getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		Map<String,Object> map = (Map<String, Object>) prefs.getAll();
		if (map.size() == 0) {
			userName = "未登录";
		} else {
			userName = (String) map.get("uname");
		}
		userNameView.setText(userName);
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			finish();
			break;
		case R.id.ExamBtn:
			Date curDate = new Date(System.currentTimeMillis());//获取当前时间   
			SimpleDateFormat BDB = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
			BDB.format(curDate);
			
			// The MNKSID extra is a single space. Finishing right after starting means Back from
			// the exam does not return to these instructions.
			Intent intent = new Intent(this, SimulateExamActivity.class);
			intent.putExtra("MNKSID", " ");
			startActivity(intent);
			finish();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simulate_exam_introduce);
		initViews();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.simulate_exam_introduce, menu);
		return true;
	}

}
