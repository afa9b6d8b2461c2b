/*
 * Runs a timed mock exam. onCreate calls initViews, which builds the countdown timer and registers
 * the broadcast receiver, then loadSubjects, which hands this activity to DataLoadTask as its
 * DataCallback. getData draws random exercises from ExamDatabase and builds one ExamRecord2 per
 * position, and setData starts the timer and shows the first subject. Navigation moves
 * currentIndex, showSubject reloads that record into a fresh SubjectAdapter, and the undone screen
 * returns a position through onActivityResult; forceSubmit and onDestroy cancel the timer.
 */
package com.zy.medicalexaminationsystem;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.a.exam.SubjectAdapter;
import com.zy.common.AlertDialogBuilder;
import com.zy.common.DataCallback;
import com.zy.common.DataLoadTask;
import com.zy.common.DialogHelper;
import com.zy.common.MyActivity;
import com.zy.common.MyApplication;
import com.zy.db.ExamDatabase;
import com.zy.model.ExamRecord;
import com.zy.model.ExamRecord2;
import com.zy.model.Record;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SimulateExamActivity extends MyActivity implements
		View.OnClickListener, DataCallback {

	List loadedSubjects = new ArrayList();
	ExamRecord examInfo = new ExamRecord();
	/**
	 * Its key count is the number of answered subjects used in the exit and submit prompts.
	 */
	HashMap answeredMap = new HashMap();

	/**
	 * Filled by buildSubjectList and sent whole to the undone screen under "allSubjects".
	 */
	ArrayList subjectRecords = new ArrayList();

	String broadcastAction = "com.example.action.NEXTPAGE_ACTION";

	private HashMap params = new HashMap();
	Dialog progressDialog = null;
	public int currentIndex = 0;
	TextView countdownView;
	TextView prePageButton;
	TextView favoriteButton;
	TextView nextPageButton;
	public List subjects = new ArrayList();
	SimulateExamTimer timer;
	TextView pageTitleView;
	TextView doneCountView;
	TextView totalCountView;
	TextView backButton = null;
	/**
	 * Static, so each new instance replaces the helper for every reader of this field.
	 */
	public static ExamDatabase dbHelper;
	TextView unDoneButton;
	ListView subjectList;
	ExamRecord2 examRecord;
	List reviewList = new ArrayList();

	private void loadSubjects() {
		progressDialog = DialogHelper.createMessageDialog(this, "加载中...");
		new DataLoadTask(this, progressDialog, this).execute(new HashMap[]{params});
	}

	private void initViews() {
		MyApplication.getInstance().addActivity(this);
		dbHelper = new ExamDatabase(this);
		Intent i = getIntent();
		examInfo.examId = i.getStringExtra("MNKSID");
		backButton = (TextView) findViewById(R.id.backbtn);
		backButton.setOnClickListener(this);
		pageTitleView = (TextView) findViewById(R.id.pageTitle);
		pageTitleView.setOnClickListener(this);
		doneCountView = (TextView) findViewById(R.id.doneSubjectTxt);
		doneCountView.setText(String.valueOf(answeredMap.keySet().size()));
		unDoneButton = (TextView) findViewById(R.id.UnDoneBtn);
		unDoneButton.setOnClickListener(this);
		prePageButton = (TextView) findViewById(R.id.PrePageBtn);
		prePageButton.setOnClickListener(this);
		nextPageButton = (TextView) findViewById(R.id.NextPageBtn);
		nextPageButton.setOnClickListener(this);
		favoriteButton = (TextView) findViewById(R.id.ShouCang);
		favoriteButton.setOnClickListener(this);
		totalCountView = (TextView) findViewById(R.id.totalSubjectsTxt);
		totalCountView.setText("题,共" + MyApplication.getPageSize() + "题)");
		countdownView = (TextView) findViewById(R.id.PageNumTxt);
		countdownView.setOnClickListener(this);
		subjectList = (ListView) findViewById(R.id.SubjectList);
		// Created here but started only in setData once subjects have loaded.
		timer = new SimulateExamTimer(this, MyApplication.getTimeout(), 1000L);
		registerExitReceiver();
	}

	private void confirmExit() {
		// getPageSize returns a string, so it is parsed; e.g. a page size of "150" with 40
		// answered gives 110 undone.
		int undoPageSize = Integer.parseInt(MyApplication.getPageSize())
				- answeredMap.keySet().size();
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitle("提示");
		builder.setMessage("您是否要退出本次考试？(还有" + undoPageSize + "题未做")
				.setPositiveButton("确定",
						new SimulateExamSubmitListener(this)).setNegativeButton(
						"取消", new SimulateExamDismissListener(this));
		builder.create().show();
	}

	private void openUnDone() {
		Intent intent = new Intent();
		intent.setClass(SimulateExamActivity.this, SimulateUnDoneActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("allSubjects", subjectRecords);
		intent.putExtras(bundle);
		intent.putExtra("MNKSID", examInfo.examId);
		intent.putExtra("TIME", countdownView.getText().toString());
		startActivityForResult(intent, 3);

	}

	/**
	 * Parses an "mm:ss" string into milliseconds: "05:30" gives 5*60+30 = 330 seconds, so 330000
	 * ms. A string without a colon or with non-numeric parts throws.
	 */
	public long parseDurationMillis(String time) {
		long durationMillis = 0;
		String[] timeArray = time.split(":");

		int minute = Integer.parseInt(timeArray[0]);
		int second = Integer.parseInt(timeArray[1]);
		second += 60 * minute;
		durationMillis = second * 1000L;

		return durationMillis;
	}

	@Override
	public List getData() {
		subjects = dbHelper.getRandomExercises(MyApplication.getPageSize());
		buildSubjectList();
		return subjects;
	}

	/**
	 * Reloads the full record by its numeric recordId and remark, then replaces the list's adapter
	 * so only that one subject is shown; isNext is passed straight to the adapter.
	 */
	public void showSubject(Record subject, Boolean isNext) {
		Record record = dbHelper.loadExercise(
				Integer.valueOf(Integer.parseInt(subject.recordId)),
				subject.remark);
		SubjectAdapter adapter = new SubjectAdapter(this, record, null,
				currentIndex, isNext);
		adapter.notifyDataSetChanged();
		subjectList.setAdapter(adapter);
	}

	@Override
	public void setData(List data) {
		// An empty or null result leaves the timer stopped and shows a load-failure alert instead.
		if (data != null && data.size() > 0) {
			timer.start();
			Record subject = (Record) subjects.get(0);
			showSubject(subject, false);
		} else {
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setMessage("获取试题列表失败");
			builder.setTitle("提示");
			builder.create().show();
		}
	}

	/**
	 * Stops at the last index with an alert instead of moving; passes true as isNext, where
	 * goNextSubject passes false.
	 */
	public void nextSubject(boolean isGenerate) {
		if (currentIndex < subjects.size() - 1) {
			currentIndex += 1;
			Record subject = (Record) subjects.get(currentIndex);
			showSubject(subject, true);
		} else {
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setMessage("已经是最后一题");
			builder.setTitle("提示");
			builder.create().show();
		}
	}

	public void previousSubject() {
		// Index 0 is the floor: pressing previous there only shows an alert.
		if (currentIndex > 0) {
			currentIndex -= 1;
			Record subject = (Record) subjects.get(currentIndex);
			showSubject(subject, true);
		} else {
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setMessage("已经是第一题");
			builder.setTitle("提示");
			builder.create().show();
		}

	}

	public void goNextSubject() {
		if (currentIndex < subjects.size() - 1) {
			currentIndex += 1;
			Record subject = (Record) subjects.get(currentIndex);
			showSubject(subject, false);
		} else {
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setMessage("已经是最后一题");
			builder.setTitle("提示");
			builder.create().show();
		}
	}

	public void submitExam() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitle("提示");
		// Undone count is 150 minus the answered keys, e.g. 40 answered gives 110.
		String text = "还有"
				+ (150 - answeredMap.keySet().size())
				+ "未做，是否交卷？";
		builder.setMessage(text)
				.setPositiveButton("确定",
						new SimulateExamConfirmListener(this))
				.setNegativeButton("取消",
						new SimulateExamCancelListener(this));
		builder.create().show();
	}

	public void forceSubmit() {
		// The timer is cancelled first so it cannot keep counting while submission runs; the task
		// gets a fresh empty map, not the params field.
		timer.cancel();
		progressDialog = DialogHelper.createMessageDialog(this, "加载中...");
		progressDialog.show();
		HashMap params = new HashMap();
		new SimulateExamLoadTask(this).execute(new HashMap[]{params});
	}

	public void registerExitReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(broadcastAction);
		registerReceiver(actionReceiver, filter);
	}

	/**
	 * Field initialisers run at construction, before onCreate, so registerExitReceiver sees this
	 * receiver although it is declared further down.
	 */
	private BroadcastReceiver actionReceiver = new SimulateExamReceiver(this);

	public static ArrayList sharedSubjects = new ArrayList();

	public void buildSubjectList() {
		ExamRecord2 temp;
		// Requires subjects to hold at least 150 entries. Each record starts unanswered and
		// unmarked with its index as position, e.g. the first is "0"; records are appended, so
		// calling this twice doubles the list.
		for (int i = 0; i < 150; i++) {
			temp = new ExamRecord2();
			temp.position = (String.valueOf(i) + "");
			temp.answered = ("false");
			temp.marked = ("false");
			temp.remark = ((Record) subjects.get(i)).remark;
			temp.recordId = (((Record) subjects.get(i)).recordId);

			subjectRecords.add(temp);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only resultCode is checked, so any screen started for result that returns RESULT_OK
		// jumps to the "postion" extra, defaulting to 0.
		switch (resultCode) {
		case RESULT_OK:
			currentIndex = data.getIntExtra("postion", 0);
			Record subject = (Record) subjects.get(currentIndex);
			showSubject(subject, false);
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			confirmExit();
			break;
		case R.id.PrePageBtn:
			previousSubject();
			break;
		case R.id.NextPageBtn:
			nextSubject(true);
			break;
		// The ShouCang button opens the submit prompt.
		case R.id.ShouCang:
			submitExam();
			break;
		case R.id.UnDoneBtn:
			openUnDone();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simulate_exam);

		initViews();
		loadSubjects();

	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		// Pairs with the registration done in initViews.
		unregisterReceiver(actionReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.simulate_exam, menu);
		return true;
	}

}
