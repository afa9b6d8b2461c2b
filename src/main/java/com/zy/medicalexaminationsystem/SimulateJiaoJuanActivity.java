/*
 * Shows the result sheet right after a mock exam is handed in, with the user's name and the answer
 * statistics. initViews takes the ExamRecord and the full question list from the intent, reads the
 * user name from the userInfo preferences and fills every field. The only action besides Back
 * opens SimulateExamAnswersActivity with both values.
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
import com.zy.db.ExamDatabase;
import com.zy.model.ExamRecord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 模拟交卷界面
 * 
 * 
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class SimulateJiaoJuanActivity extends MyActivity implements
		View.OnClickListener {
	TextView backButton;
	TextView dateView;
	TextView durationView;
	TextView totalView;
	TextView correctView;
	TextView wrongView;
	TextView rateView;
	TextView scoreView;
	private ExamDatabase dbHelper;

	TextView answersButton;
	ExamRecord record;
	Dialog dialog = null;

	// Full question list for the exam; it is replaced by the allSubjects extra and forwarded
	// unchanged.
	List allSubjects = new ArrayList();

	TextView userNameView;
	SharedPreferences prefs;
	String userName = null;

	/**
	 * 
	 * 初始化界面控件
	 * 
	 */
	private void initViews() {
		// 获取ExamDatabase对象
		dbHelper = new ExamDatabase(this);

		backButton = (TextView) findViewById(R.id.backbtn);
		backButton.setOnClickListener(this);

		dateView = (TextView) findViewById(R.id.KaoShiRiQiTxt);
		durationView = (TextView) findViewById(R.id.YongShiTxt);
		totalView = (TextView) findViewById(R.id.DaTiTxt);
		correctView = (TextView) findViewById(R.id.DaDuiTxt);
		wrongView = (TextView) findViewById(R.id.DaCuoTxt);
		rateView = (TextView) findViewById(R.id.ZhengQueLvTxt);
		scoreView = (TextView) findViewById(R.id.ChengJiTxt);

		// The PrePageBtn view serves here as the button that opens the answers.
		answersButton = (TextView) findViewById(R.id.PrePageBtn);
		answersButton.setOnClickListener(this);

		Intent intent = getIntent();
		record = (ExamRecord) intent.getSerializableExtra("moNiKaoShiMainInfo");
		allSubjects = (List) intent.getSerializableExtra("allSubjects");

		dateView.setText(record.examDate);
		durationView.setText(record.usedTime);
		totalView.setText(record.answeredCount + "题");
		correctView.setText(record.correctCount + "题");
		// Wrong answers are answered minus correct, so 10 answered with 7 correct shows 3题.
		wrongView.setText((record.answeredCount - record.correctCount) + "题");

		prefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		Map<String, Object> map = (Map<String, Object>) prefs.getAll();
		userNameView = (TextView) findViewById(R.id.moni_userName);
		// No stored preferences means logged out. Otherwise the uname entry is used, which is null
		// if that entry is absent.
		if (map.size() == 0) {
			userName = "未登录";
		} else {
			userName = (String) map.get("uname");
		}
		userNameView.setText(userName);

		String rate;
		// Zero answered is caught first so the float division cannot give NaN. With 3 of 4
		// correct, it prints 75.0%.
		if (record.answeredCount == 0) {
			rate = "0.0%";
		} else {
			rate = (float) record.correctCount / record.answeredCount * 100f + "%";
		}
		rateView.setText(rate);
		if (record.score == null) {
			scoreView.setText("0分");
		} else {
			scoreView.setText(record.score + "分");
		}

	}

	private void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			finish();
			break;
		case R.id.PrePageBtn:
			Intent intent = new Intent();
			intent.setClass(this, SimulateExamAnswersActivity.class);
			Bundle bundle = new Bundle();
			// The list is sent under allSubjects, unlike the record detail screen, which sends its
			// sheet under alldone.
			bundle.putSerializable("allSubjects", (Serializable) allSubjects);
			intent.putExtras(bundle);
			intent.putExtra("moNiKaoShiMainInfo", record);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simulate_jiao_juan);

		initViews();
		initData();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.simulate_jiao_juan, menu);
		return true;
	}
}
