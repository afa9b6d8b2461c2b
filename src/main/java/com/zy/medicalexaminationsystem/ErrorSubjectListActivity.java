/*
 * Lists the chapters that hold wrongly answered questions, read from the local exam database.
 * Loading runs through DataLoadTask with this activity as its DataCallback: getData reads the
 * chapters into errorSubjects on a background thread, and setData binds them to the list on the UI
 * thread. Tapping a chapter with errors opens ErrorSubjectsActivity, and an OK result from there
 * reloads the list. The clear button removes the stored errors and reloads.
 */
package com.zy.medicalexaminationsystem;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.a.exam.FavoriteAdapter;
import com.zy.common.AlertDialogBuilder;
import com.zy.common.DataCallback;
import com.zy.common.DataLoadTask;
import com.zy.common.DialogHelper;
import com.zy.common.MyActivity;
import com.zy.common.MyApplication;
import com.zy.db.ExamDatabase;
import com.zy.model.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ErrorSubjectListActivity extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		DataCallback {
	TextView kaoShiJiLuBtn;
	ListView subjectList;
	/**
	 * Passed only because DataLoadTask casts its arguments to a HashMap array; nothing is ever put
	 * into this map here.
	 */
	static HashMap requestParams = new HashMap();
	Dialog loadingDialog = null;
	private ExamDatabase dataManager;
	TextView backButton = null;
	List errorSubjects = new ArrayList();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error_subject_list);
		initViews();
		loadErrorSubjects();
	}
	
	private void loadErrorSubjects() {
		loadingDialog = DialogHelper.createMessageDialog(this, "加载中...");
		// The task shows this dialog before reading and dismisses it afterwards.
		new DataLoadTask(this, loadingDialog, this).execute(new HashMap[] { requestParams });
	}
	
	private void initViews() {
		MyApplication.getInstance().addActivity(this);
		dataManager = new ExamDatabase(this);
		backButton = (TextView) findViewById(R.id.backbtn);
		backButton.setOnClickListener(this);
		kaoShiJiLuBtn = (TextView) findViewById(R.id.kaoShiJiLuBtn);
		kaoShiJiLuBtn.setOnClickListener(this);

		subjectList = (ListView) findViewById(R.id.SubjectList);
		subjectList.setOnItemClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.error_subject_list, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case  R.id.backbtn:
				this.finish();
			break;
			case R.id.kaoShiJiLuBtn:
				// On failure the toast is shown and the list stays as it was.
				boolean isRemoved = this.dataManager.removeError(null, null);
				if(isRemoved) {
						// Reuses the dialog created by loadErrorSubjects, which onCreate always
						// calls first.
						new DataLoadTask(this, loadingDialog, this).execute(new HashMap[] { requestParams });
				} else {
					Toast.makeText(this, "清除失败", Toast.LENGTH_SHORT).show();
				}
			break;
		}

	}

	@Override
	public List getData() {
		// Replaced on each call, so the adapter from an earlier load keeps its own list until
		// setData installs a new adapter.
		errorSubjects = new ArrayList();
		int i = 0;
		int subj_count = 0;	
		
		List list = new ArrayList();
		list = dataManager.getErrorChapters();
		for(i = 0; i<list.size();i++){
			subj_count += ((Category)list.get(i)).count;
		}
		
		errorSubjects.addAll(list);

		return errorSubjects;
	}

	@Override
	public void setData(List data) {
		if(data != null)
		{
			// data is the same list as errorSubjects, which getData has just filled.
			FavoriteAdapter adapter = new FavoriteAdapter(this, errorSubjects);
			subjectList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}			
		else{
			AlertDialogBuilder builder = new AlertDialogBuilder(this);		 
			builder.setMessage("未获取到错题信息");	 
			builder.setTitle("提示");	 
			builder.create().show();
		}
			
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, so any RESULT_OK return reloads the list, whatever the
		// request code.
		switch (resultCode) {
		case  Activity.RESULT_OK:
			loadErrorSubjects();
			break;
		default:		
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position indexes errorSubjects, the list the current adapter was built from.
		Category subject = (Category) this.errorSubjects.get(position);
		if(subject.count==0)
		{
			AlertDialogBuilder builder = new AlertDialogBuilder(this);		 
			builder.setMessage("未做错过试题!!!");	 
			builder.setTitle("提示");	 
			builder.create().show();	
		}
		else{
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			intent.setClass(this , ErrorSubjectsActivity.class);
			
			bundle.putSerializable("ErrorSubjectInfo", subject);
			intent.putExtras(bundle);
			// Uses request code 1; onActivityResult handles the reload when this activity returns.
			startActivityForResult(intent,1);
		
		}
		
	}

}
