/*
 * Shows the questions of an outline node one at a time. getData builds the question list from the
 * database, and setData stores it and shows the current question. Both are DataCallback methods
 * handed to DataLoadTask with a loading dialog. The back, previous and next buttons share one
 * click handler, and paging stops with a notice at either end.
 */
package com.zy.medicalexaminationsystem;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.a.exam.QuestionPageAdapter;
import com.zy.common.AlertDialogBuilder;
import com.zy.common.DataCallback;
import com.zy.common.DataLoadTask;
import com.zy.common.DialogHelper;
import com.zy.common.MyActivity;
import com.zy.db.ExamDatabase;
import com.zy.model.ExamBook;
import com.zy.model.Record;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 大纲试题：大纲节点对应的试题，逐题作答
 */
public class OutLineExamActivity extends MyActivity implements View.OnClickListener, DataCallback {
	private ExamDatabase dbHelper;
	/**
	 * Serializable extra; each element is an ExamBook whose first exercise names the question.
	 */
	List books;
	List subjects = new ArrayList();
	/**
	 * Zero-based position in subjects; the page label shows it plus one.
	 */
	int currentIndex = 0;
	ListView subjectList;
	TextView pageNumText;
	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_out_line_exam);
		dbHelper = new ExamDatabase(this);
		books = (List) getIntent().getExtras().getSerializable("OutLine_ExamInfoList");
		subjectList = (ListView) findViewById(R.id.SubjectList);
		pageNumText = (TextView) findViewById(R.id.PageNumTxt);
		findViewById(R.id.backbtn).setOnClickListener(this);
		findViewById(R.id.PrePageBtn).setOnClickListener(this);
		findViewById(R.id.NextPageBtn).setOnClickListener(this);
		loadingDialog = DialogHelper.createMessageDialog(this, "加载中...");
		new DataLoadTask(this, loadingDialog, this).execute(new HashMap[] { new HashMap() });
	}

	/** 每道题连同选项从数据库读出 **/
	@Override
	public List getData() {
		List data = new ArrayList();
		for (Object book : books) {
			// Only the first Record of each book is used; its seqNo and remark select the full
			// question.
			Record exercise = (Record) ((ExamBook) book).exercises.get(0);
			data.add(dbHelper.loadExercise(exercise.seqNo, exercise.remark));
		}
		return data;
	}

	@Override
	public void setData(List data) {
		subjects = data;
		showSubject();
	}

	private void showSubject() {
		// With index 0 of 5 questions the label reads 1//5题.
		pageNumText.setText((currentIndex + 1) + "//" + subjects.size() + "题");
		// A fresh adapter is built for every page turn.
		subjectList.setAdapter(new QuestionPageAdapter(this, (Record) subjects.get(currentIndex), null));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			finish();
			break;
		case R.id.PrePageBtn:
			if (currentIndex > 0) {
				currentIndex--;
				showSubject();
			} else {
				showNotice("已经是第一题");
			}
			break;
		case R.id.NextPageBtn:
			// Stops at size - 1 so the index never leaves the list.
			if (currentIndex < subjects.size() - 1) {
				currentIndex++;
				showSubject();
			} else {
				showNotice("已经是最后一题");
			}
			break;
		}
	}

	private void showNotice(String message) {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setMessage(message);
		builder.setTitle("提示");
		builder.create().show();
	}
}
