/*
 * Shows an exam's subjects as a six-column grid. initViews takes the list from the "allSubjects"
 * extra, falling back to "alldone", and loadAnswers hands this activity to DataLoadTask as its
 * DataCallback. getData simply returns that list and setData wraps it in a SimulateUndoneAdapter.
 * Tapping a cell opens SimulateExamSeeSubjectActivity with that position and the whole list.
 */
package com.zy.medicalexaminationsystem;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.a.exam.SimulateUndoneAdapter;
import com.zy.common.AlertDialogBuilder;
import com.zy.common.DataCallback;
import com.zy.common.DataLoadTask;
import com.zy.common.DialogHelper;
import com.zy.common.MyActivity;
import com.zy.common.MyApplication;
import com.zy.db.ExamDatabase;
import com.zy.model.ExamRecord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SimulateExamAnswersActivity extends MyActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, DataCallback {

	List allSubjects = new ArrayList();
	SimulateUndoneAdapter answerAdapter;
	List subjects;
	/**
	 * Static, so each instance replaces the shared helper.
	 */
	public static ExamDatabase dbHelper;
	TextView backButton;
	GridView answerGrid;
	ExamRecord examInfo;
	Dialog loadingDialog = null;
	HashMap params = new HashMap();

	private void loadAnswers() {
		loadingDialog = DialogHelper.createMessageDialog(this, "加载中...");
		new DataLoadTask(this, loadingDialog, this).execute(new HashMap[]{params});
	}

	private void initViews() {
		MyApplication.getInstance().addActivity(this);
		dbHelper = new ExamDatabase(this);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// "allSubjects" is tried first; "alldone" is read only when it is absent.
		allSubjects = (ArrayList) bundle.getSerializable("allSubjects");
		if (allSubjects == null) {
			allSubjects = (ArrayList) bundle.getSerializable("alldone");
		}
		examInfo = (ExamRecord) intent
				.getSerializableExtra("moNiKaoShiMainInfo");
		answerGrid = (GridView) findViewById(R.id.UnDownGridView);
		answerGrid.setNumColumns(6);
		answerGrid.setBackgroundResource(R.color.ShenHuiSe);
		answerGrid.setOnItemClickListener(this);
		backButton = (TextView) findViewById(R.id.backbtn);
		backButton.setOnClickListener(this);
	}

	@Override
	public List getData() {
		// No loading is done here; the list already came with the intent, and it must be non-null
		// for the log call.
		subjects = allSubjects;
		Log.d("examdev", "results :" + subjects.size());
		return subjects;
	}

	@Override
	public void setData(List results) {
		if (results != null && results.size() > 0) {
			// The adapter gets the subjects field, which getData set to the same list as results.
			answerAdapter = new SimulateUndoneAdapter(this, subjects);
			answerGrid.setAdapter(answerAdapter);
		} else {
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setMessage("获取试题列表失败");
			builder.setTitle("提示");
			builder.create().show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			// Back simply finishes; nothing is returned to the caller.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simulate_exam_answers);

		initViews();
		loadAnswers();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.simulate_exam_answers, menu);
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long arg3) {
		Intent intent = new Intent();
		intent.setClass(SimulateExamAnswersActivity.this,
				SimulateExamSeeSubjectActivity.class);
		// The grid position is used directly as the index into the list, so grid order must match
		// list order.
		intent.putExtra("currentIndex", position);
		intent.putExtra("subjectList", (Serializable) allSubjects);
		startActivity(intent);
	}

}
