/*
 * Shows an answer card of question numbers for the current mock exam and returns the chosen number
 * to the caller. initViews takes the question list from the allSubjects extra. Loading then goes
 * through DataLoadTask with this activity as its DataCallback: getData hands back that same list,
 * and setData fills a six-column grid with an AnswerCardAdapter. Tapping a cell finishes the
 * screen with RESULT_OK and the tapped position.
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

import com.a.exam.AnswerCardAdapter;
import com.zy.common.AlertDialogBuilder;
import com.zy.common.DataCallback;
import com.zy.common.DataLoadTask;
import com.zy.common.DialogHelper;
import com.zy.common.MyActivity;
import com.zy.common.MyApplication;
import com.zy.db.ExamDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 模拟考试查看未答试题界面(可点击直接跳转至相应试题)
 * 
 * 
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class SimulateUnDoneActivity extends MyActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, DataCallback {
	TextView backButton;
	GridView gridView;

	Dialog loadingDialog = null;

	HashMap params = new HashMap();
	// Static, so each new instance replaces the helper that every other instance sees.
	public static ExamDatabase dbHelper;
	List loadedSubjects = new ArrayList();
	
	String  examId;
	private Bundle extras = new Bundle();
	
	ArrayList subjects;

	/**
	 * 
	 * 开始加载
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
		MyApplication.getInstance().addActivity(this);
		// 获取ExamDatabase对象
		dbHelper = new ExamDatabase(this);

 		Intent intent = getIntent();	
		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with the allSubjects extra.
		extras = intent.getExtras();
		subjects = (ArrayList) extras
				.getSerializable("allSubjects");
		
		examId = intent.getStringExtra("MNKSID");
		backButton = (TextView) findViewById(R.id.backbtn);
		backButton.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.UnDownGridView);
		gridView.setNumColumns(6);
		
		gridView.setBackgroundResource(R.color.ShenHuiSe);
		gridView.setOnItemClickListener(this);

	}

	@Override
	public List getData() {
		// No database read happens here; the card shows exactly the list that was passed in.
		loadedSubjects = subjects;
		return loadedSubjects;
	}

	@Override
	public void setData(List data) {
		// An empty or missing list shows an error notice instead of an empty grid.
		if (data != null && data.size() > 0) {
			AnswerCardAdapter adapter = new AnswerCardAdapter(this, data);
			gridView.setAdapter(adapter);

		} else {
			// 加载试题列表信息出错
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
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simulate_un_done);
		initViews();
		startLoading();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.simulate_un_done, menu);
		return true;
	}

	/**
	 * 点击题号调转到相应试题
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion,
			long id) {
		Log.e("item", String.valueOf(postion));
		Intent intent = new Intent();
		// 传递所选题号
		intent.putExtra("postion", postion);
		setResult(RESULT_OK, intent);
		finish();
	}
}
