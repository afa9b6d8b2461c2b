/*
 * Shows the questions of an exam one per page, with previous and next buttons. The question list
 * and the starting index come from intent extras. The first page goes through DataLoadTask with
 * this activity as its DataCallback, while later pages are shown directly from onClick. Each page
 * is built by showSubject, which loads the stored answers for that question from ExamDatabase and
 * hands them, the question and its index to a SingleQuestionAdapter. currentIndex is the shared
 * cursor that all these paths read.
 */
package com.zy.medicalexaminationsystem;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.a.exam.SingleQuestionAdapter;
import com.zy.common.AlertDialogBuilder;
import com.zy.common.DataCallback;
import com.zy.common.DataLoadTask;
import com.zy.common.DialogHelper;
import com.zy.common.MyActivity;
import com.zy.db.ExamDatabase;
import com.zy.model.ExamRecord2;
import com.zy.model.Record;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 模拟考试查看试题界面
 * 
 * 
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class SimulateExamSeeSubjectActivity extends MyActivity implements
		View.OnClickListener, DataCallback {
	TextView backButton = null;
	TextView prevButton;
	TextView nextButton;
	TextView pageNumView;
	private ExamDatabase dbHelper;
	Record answers;
	Dialog loadingDialog = null;
	// 用于显示question的
	private ListView listView = null;
	HashMap params = new HashMap();
	// 用于显示question的adapter
	SingleQuestionAdapter adapter;
	// Replaced by the subjectList extra in initViews; it holds ExamRecord2 items in page order.
	List subjects = new ArrayList();
	// Zero-based, and it must stay within subjects, since getData and showSubject index it
	// directly.
	int currentIndex = 0;

	/**
	 * 开始加载数据
	 * 
	 */
	private void startLoading() {
		loadingDialog = DialogHelper.createMessageDialog(this, "加载中...");
		DataLoadTask task = new DataLoadTask(this, loadingDialog, this);
		task.execute(new HashMap[]{params});
	}

	/**
	 * 
	 * 初始化界面控件
	 * 
	 */
	private void initViews() {
		// 获取ExamDatabase对象
		dbHelper = new ExamDatabase(this);

		
		Intent intent = getIntent();
		currentIndex = intent.getIntExtra("currentIndex", 0);
		subjects = (List) intent.getSerializableExtra("subjectList");
		
		backButton = (TextView) findViewById(R.id.backbtn);
		backButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.SubjectList);
		prevButton = (TextView) findViewById(R.id.PrePageBtn);
		prevButton.setOnClickListener(this);
		nextButton = (TextView) findViewById(R.id.NextPageBtn);
		nextButton.setOnClickListener(this);
		pageNumView = (TextView) findViewById(R.id.PageNumTxt);

	}

	@Override
	public List getData() {
		// 取出当前试题
		List list = new ArrayList();
		 // The one-item list is what setData checks for size. There, the question is re-read from
		 // subjects rather than taken from this list.
		 ExamRecord2 mRecord=(ExamRecord2) subjects.get(currentIndex);
		list.add(mRecord);
		return list;
	}

	/**
	 * 显示试题
	 * 
	 */
	public void showSubject(ExamRecord2 item) {
		// 设置第几题
		pageNumView.setText(String.valueOf(currentIndex + 1) + "//"
				+ String.valueOf(subjects.size()) + "题");
		// 数据库取出试题
		answers = dbHelper.loadExercise(Integer.parseInt(item.recordId),item.remark);
		// 填充listview
		adapter = new SingleQuestionAdapter(this, answers, (ExamRecord2) subjects.get(currentIndex),currentIndex);
		// A new adapter is built for each page rather than updating the old one.
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setData(List data) {
		if (data != null && data.size() > 0) {
			showSubject((ExamRecord2) subjects.get(currentIndex));
		} else {
			// 加载试题出错
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setMessage("加载试题出错,请重试!!!");
			builder.setTitle("提示");
			builder.create().show();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			finish();
			break;
		case R.id.PrePageBtn:
			// These bounds stop the cursor at 0 and at size - 1, and show a notice instead of
			// moving past either end.
			if (currentIndex > 0) {
				currentIndex--;
				showSubject((ExamRecord2) subjects.get(currentIndex));
			} else {
				AlertDialogBuilder builder = new AlertDialogBuilder(this);
				builder.setMessage("已经是第一题!!!");
				builder.setTitle("提示");
				builder.create().show();
			}
			break;
		case R.id.NextPageBtn:
			if (currentIndex < subjects.size() - 1) {
				currentIndex++;
				showSubject((ExamRecord2) subjects.get(currentIndex));
			} else {
				AlertDialogBuilder builder = new AlertDialogBuilder(this);
				builder.setMessage("已经是最后一题!!!");
				builder.setTitle("提示");
				builder.create().show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simulate_exam_see_subject);
		initViews();
		startLoading();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.simulate_exam_see_subject, menu);
		return true;
	}
}
