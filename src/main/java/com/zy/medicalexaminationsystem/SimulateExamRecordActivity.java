/*
 * Lists the finished mock exams and opens one of them in the detail screen. Records come from
 * ExamDatabase through a DataLoadTask that is given this activity as its DataCallback; getData
 * fills the records field and setData builds the adapter over that same field. The record list is
 * kept aligned with the static SimulateExamActivity.sharedSubjects, which holds the in-memory
 * answer sheets. A click computes selectedIndex into those sheets, and when the detail screen
 * reports a deletion, that sheet is removed and the list is reloaded.
 */
package com.zy.medicalexaminationsystem;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.a.exam.SimulateRecordAdapter;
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

/**
 * 模拟考试记录界面
 * 
 * 
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class SimulateExamRecordActivity extends MyActivity implements
		View.OnClickListener, android.widget.AdapterView.OnItemClickListener,
		DataCallback {
	TextView recordButton;
	TextView backButton = null;
	ListView listView;
	SimulateRecordAdapter adapter;
	// Holds the rows that are shown and clicked. onItemClick indexes into it, so it must be the
	// same list the adapter displays.
	List records = new ArrayList();
	private ExamDatabase dbHelper;
	Dialog loadingDialog = null;
	// Offset of the chosen record within sharedSubjects; it is negative when the record has no
	// in-memory sheet.
	int selectedIndex = 0;
	// Static and never filled in this class, so every load passes the same empty map to the task.
	static HashMap params = new HashMap();

	/**
	 * 加载记录
	 */
	private void loadRecords() {
		// Each call creates a new loading dialog and task, so reloading after a delete or clear
		// repeats the whole fetch.
		loadingDialog = DialogHelper.createMessageDialog(this, "加载中...");
		DataLoadTask task = new DataLoadTask(this, loadingDialog, this);
		task.execute(new HashMap[]{params});
	}

	/**
	 * 初始化界面
	 * 
	 */
	private void initViews() {
		MyApplication.getInstance().addActivity(this);
		// 获取ExamDatabase对象
		dbHelper = new ExamDatabase(this);
		backButton = (TextView) findViewById(R.id.backbtn);
		backButton.setOnClickListener(this);

		recordButton = (TextView) findViewById(R.id.kaoShiJiLuBtn);
		recordButton.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.SubjectList);
		listView.setOnItemClickListener(this);

	}

	@Override
	public List getData() {
		// 从数据库中获取已经完成的试题记录
		records=dbHelper.getExamRecords(null);
		return records;
	}

	@Override
	public void setData(List data) {
		// A null list means there are no records. The adapter is built from the records field that
		// getData just assigned.
		if (data != null) {
			// 对考试记录进行显示
			adapter = new SimulateRecordAdapter(this, records);
			listView.setAdapter(adapter);
		} else {
			// 找不到考试记录,向用户给出提示
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setMessage("未找到考试记录,请模拟考试后查看!!!");
			builder.setTitle("提示");
			builder.create().show();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * 模拟考试后，返回的结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK:
			// Only a non-negative index names a sheet. For records older than the in-memory sheets
			// nothing is removed, but the list still reloads.
			if (selectedIndex >= 0) {
				SimulateExamActivity.sharedSubjects.remove(selectedIndex);
			}
			// 加载考试记录
			loadRecords();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.kaoShiJiLuBtn:
			// 当前用户清除所有考试记录
			Boolean b = dbHelper.deleteRecord(null);
			// 清除保存下的已完成的试题
			SimulateExamActivity.sharedSubjects.clear();
			if (b) {
				// 删除成功后重新加载一次考试记录
				loadRecords();
			} else {
				Toast.makeText(this, "清除失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.backbtn:
			finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simulate_exam_record);
		initViews();
		loadRecords();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.simulate_exam_record, menu);
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// 获取选中位置
		ExamRecord moNiKaoShiMainInfo = (ExamRecord) records.get(position);
		Log.d("examlog", "position  "+position);		
		Log.d("examlog", "SimulateExamActivity.alldoneSubjectInfo :"+SimulateExamActivity.sharedSubjects.size());	
		// Answer sheets are kept in memory only for the exams taken since the app started, which
		// are the last records in the list.
		selectedIndex = position - (records.size() - SimulateExamActivity.sharedSubjects.size());
		List alldone = selectedIndex >= 0 ? (List) SimulateExamActivity.sharedSubjects.get(selectedIndex) : new ArrayList();
		
		Log.d("examlog", "alldone  :"+alldone.size());	
		// 如果没有数据
		if (moNiKaoShiMainInfo == null) {
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setMessage("未找到考试信息!!!");
			builder.setTitle("提示");
			builder.create().show();
		} else {
			// 显示考试详细信息
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			intent.setClass(this, SimulateExamRecordDetailActivity.class);
			bundle.putSerializable("moNiKaoShiMainInfo", moNiKaoShiMainInfo);
			bundle.putSerializable("alldone",(Serializable) alldone);
			intent.putExtras(bundle);
			// Request code 3 is not checked on return, because onActivityResult acts on resultCode
			// alone.
			startActivityForResult(intent, 3);
		}

	}
}
