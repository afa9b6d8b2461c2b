/*
 * Shows the summary of one stored mock exam and lets the user view its answers or delete it.
 * initViews reads the ExamRecord and its answer sheet list from the intent extras that the record
 * list fills, then fills every statistic. onClick forwards the same record and sheet to
 * SimulateExamAnswersActivity, or deletes the record by examId.
 */
package com.zy.medicalexaminationsystem;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.common.MyActivity;
import com.zy.db.ExamDatabase;
import com.zy.model.ExamRecord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 模拟考试结果汇总界面
 * 
 * 
 */
public class SimulateExamRecordDetailActivity extends MyActivity implements
		View.OnClickListener {
	TextView backButton;
	TextView dateView;
	TextView durationView;
	TextView totalView;
	TextView correctView;
	TextView wrongView;
	TextView rateView;
	TextView scoreView;
	TextView viewAnswersButton;
	TextView nextButton;
	TextView countView;
	ExamRecord record;
	/**
	 * Answer sheet for this record. It is empty when the list had no in-memory sheet for the
	 * record, and it is passed on unchanged under the alldone key.
	 */
	ArrayList doneList;
	private ExamDatabase dbHelper;
	Dialog dialog = null;
	HashMap params = new HashMap();

	/**
	 * 
	 * 初始化界面控件
	 * 
	 */
	private void initViews() {
		// 获取ExamDatabase对象
		dbHelper = new ExamDatabase(this);
		countView = (TextView) findViewById(R.id.KaoShiCiShuTxt);
		backButton = (TextView) findViewById(R.id.backbtn);
		backButton.setOnClickListener(this);
		dateView = (TextView) findViewById(R.id.KaoShiRiQiTxt);
		durationView = (TextView) findViewById(R.id.YongShiTxt);
		totalView = (TextView) findViewById(R.id.DaTiTxt);
		correctView = (TextView) findViewById(R.id.DaDuiTxt);
		wrongView = (TextView) findViewById(R.id.DaCuoTxt);
		rateView = (TextView) findViewById(R.id.ZhengQueLvTxt);
		scoreView = (TextView) findViewById(R.id.ChengJiTxt);
		viewAnswersButton = (TextView) findViewById(R.id.ChaKanJiLuBtn);
		viewAnswersButton.setOnClickListener(this);

		nextButton = (TextView) findViewById(R.id.NextPageBtn);
		nextButton.setOnClickListener(this);

		Intent intent = getIntent();
		record = (ExamRecord) intent.getSerializableExtra("moNiKaoShiMainInfo");
		doneList = (ArrayList) intent.getSerializableExtra("alldone");
		Log.d("examlog", "alldone  :"+doneList.size());
		countView.setText("第" + record.examId + "次模拟考试");
		dateView.setText(record.examDate);
		durationView.setText(record.usedTime);
		totalView.setText(record.answeredCount + "题");
		correctView.setText(record.correctCount + "题");
		// Wrong answers are derived as answered minus correct; for example, 10 answered and 7
		// correct shows 3题.
		wrongView.setText((record.answeredCount - record.correctCount) + "题");
		String rate;
		// The zero check avoids float division by zero, which would print NaN%. Otherwise 3
		// correct of 4 answered gives 0.75 * 100 = 75.0, shown as 75.0%.
		if (record.answeredCount == 0) {
			rate = "0.0%";
		} else {
			rate = (float) record.correctCount / record.answeredCount * 100f + "%";
		}
		rateView.setText(rate);
		// A missing score is shown as 0分 rather than null分.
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
		case R.id.ChaKanJiLuBtn:
			Intent intent = new Intent();
			intent.setClass(this, SimulateExamAnswersActivity.class);
			
			Bundle bundle = new Bundle();
			// The sheet and the record travel as separate extras, under alldone and
			// moNiKaoShiMainInfo.
			bundle.putSerializable("alldone", (Serializable) doneList);
			
			intent.putExtra("moNiKaoShiMainInfo", record);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.NextPageBtn:
			 // RESULT_OK is set only on success; it makes the record list drop this record's
			 // answer sheet and reload.
			 Boolean b = dbHelper.deleteRecord(record.examId);

			if (b) {
				setResult(RESULT_OK);
				finish();
			} else {
				Toast.makeText(this, "清除失败", Toast.LENGTH_SHORT).show();
			}
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simulate_exam_record_detail);

		initViews();
		initData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.simulate_exam_record_detail, menu);
		return true;
	}
}
