/*
 * Lists the exam chapters and starts loading the one tapped. onCreate starts a DataLoadTask with
 * this activity as its DataCallback. getData reads the chapters from ExamDatabase into subjects,
 * and setData shows them with CommonListAdapter, or shows an error dialog when the data is null. A
 * tap stores that chapter in currentChapter and launches a ChapterLoadTask behind a loading
 * dialog.
 */
package com.zy.medicalexaminationsystem;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.a.exam.CommonListAdapter;
import com.zy.common.AlertDialogBuilder;
import com.zy.common.DataCallback;
import com.zy.common.DataLoadTask;
import com.zy.common.DialogHelper;
import com.zy.common.MyActivity;
import com.zy.common.MyApplication;
import com.zy.db.ExamDatabase;
import com.zy.model.Exam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubjectExerciseListActivity extends MyActivity  implements View.OnClickListener,AdapterView.OnItemClickListener,DataCallback{
	
	TextView backButton;
	Dialog loadingDialog;
	List subjects;
	ListView listView;
	HashMap loadParams;
	Exam currentChapter;
	String subjectKey;
	private ExamDatabase dbHelper;
	
	/**
	 * Fields start empty. dbHelper and the views are set only in initViews, which onCreate calls
	 * after setContentView.
	 */
	public SubjectExerciseListActivity(){
		super();
		this.backButton = null;
		this.loadingDialog = null;
		this.subjects = new ArrayList();
		this.listView = null;
		this.loadParams = new HashMap();
		this.subjectKey = null;
		this.currentChapter = null;
	}
	
	/**
	 * 加载考试项目定义列表
	 */
    private void loadSubjects() {
        this.loadingDialog = DialogHelper.createMessageDialog(this,"加载中...");
		DataLoadTask dataLoader = new DataLoadTask(this ,loadingDialog,this);
		dataLoader.execute(new HashMap[]{loadParams});
    }
    
	/**
	 * 初始化UI组件
	 */
	private void initViews(){
		MyApplication.getInstance().addActivity(this);
		this.dbHelper = new ExamDatabase(this);
		this.backButton = (TextView)this.findViewById(R.id.backbtn);
		this.backButton.setOnClickListener(this);
		this.listView = (ListView)this.findViewById(R.id.SubjectList);
		this.listView.setOnItemClickListener(this);
	}
	
	/**
     * 获取数据
     */
	@Override
	public List getData(){	
		// Keeps the fetched list in subjects as well as returning it, so the row position in
		// onItemClick indexes the same list that setData displays.
		this.subjects = this.dbHelper.getChapters();
		return this.subjects;
	}
	
	/**
	 * 加载考试项目的题目
	 * @param 考试项目编号
	 */
	public void loadSubjectDetail(String subjectKey) {
        // The dialog is shown before the task starts. ChapterLoadTask receives this activity and
        // the shared loadParams map.
        loadingDialog = DialogHelper.createMessageDialog(this,"加载中...");
 		loadingDialog.show();
		ChapterLoadTask loadTask = new ChapterLoadTask(
				SubjectExerciseListActivity.this);
		loadTask.execute(new HashMap[]{this.loadParams});
		
	}
    /**
	 * 列表数据到达事件
	 * @param 获得的数据项
	 */
	@Override
	public void setData(List data){
		// A null list is reported as a failure dialog rather than shown as an empty list.
		if(data!=null){
			CommonListAdapter listadp = new CommonListAdapter(this,data);
			listadp.notifyDataSetChanged();
			this.listView.setAdapter(listadp);
		}else{
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setMessage("获取试题列表失败");
			builder.setTitle("提示");
			builder.create().show();
			
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.backbtn:
				this.finish();
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subject_exercise_list);
		this.initViews();
		this.loadSubjects();		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.subject_exercise_list, menu);
		return true;
	}

	/**
	 * 选择考试项目
	 * @param 单击事件发生的列表控件
	 * @param 单击事件发生的列表项View
	 * @param 列表项在当前列表中的序号
	 * @param 被点击的列表项的行 id
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int index, long id) {
		// index is the tapped row's position and maps straight into subjects.
		this.currentChapter = (Exam)this.subjects.get(index);
		this.loadSubjectDetail(null);
	}

}
