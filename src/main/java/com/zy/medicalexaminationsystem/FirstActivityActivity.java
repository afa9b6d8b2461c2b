/*
 * The activity tab: it lists entries stored in the local database as Banner items and routes a tap
 * by the banner's title code. "O" opens the outline, "S" opens exercises, and "Z" opens the guide
 * detail. onResume rebuilds views and reloads each time, so the list reflects any changes made
 * while the tab was away. The clear button deletes entries and reuses onResume to reload.
 */
package com.zy.medicalexaminationsystem;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.a.exam.ExamListAdapter;
import com.zy.common.AlertDialogBuilder;
import com.zy.common.DataCallback;
import com.zy.common.DataLoadTask;
import com.zy.common.DialogHelper;
import com.zy.common.MyActivity;
import com.zy.common.MyApplication;
import com.zy.db.ExamDatabase;
import com.zy.model.Article;
import com.zy.model.Banner;
import com.zy.model.Exam;
import com.zy.model.Notice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("rawtypes")
public class FirstActivityActivity extends MyActivity implements View.OnClickListener,AdapterView.OnItemClickListener,DataCallback{
	
	private ExamDatabase dao;
	
	Dialog progressDialog = null;
	TextView clearButton;
	
	List items = new ArrayList();
	HashMap params = new HashMap();
	ListView subjectList = null;
	
	private void loadData(){
		progressDialog = DialogHelper.createMessageDialog(this, "加载中...");
		new DataLoadTask(this, progressDialog, this).execute(new HashMap[]{params});
	}
	
	private void initViews() {
		// Runs on every resume, so the views are looked up again and a new ExamDatabase is created
		// each time.
		MyApplication.getInstance().addActivity(this);
		dao = new ExamDatabase(this);
		subjectList = (ListView) findViewById(R.id.SubjectList);
		subjectList.setOnItemClickListener(this);
		clearButton = (TextView) findViewById(R.id.button1);
		clearButton.setOnClickListener(this);
		
	}
	
	@Override
	public List getData() {
		// Kept in items so onItemClick can index the tapped row by position.
		items = dao.getActivities();
		return items;
	};
	@Override
	public void setData(List data) {
		// A null result leaves the previous adapter in place.
		if(data!=null){
			ExamListAdapter adapter = new ExamListAdapter(this, data);
			adapter.notifyDataSetChanged();
			subjectList.setAdapter(adapter);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_activity);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		//数据处理
		initViews();
		loadData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.first_activity, menu);
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Banner fields are reused as carriers: imageUrl holds the target id and linkUrl holds its
		// title.
		Banner banner = (Banner) items.get(position);
		Intent intent=new Intent();
		Bundle bundle = new Bundle();
		
		if(banner.title.equals("O"))//outline 跳到目录
		{
			//封装类
			Notice item = new Notice();
			item.noticeId = banner.imageUrl;
			item.noticeTitle = banner.linkUrl;
			intent.setClass(this, OutLineDetailActivity.class);
			bundle.putSerializable("TreeNodeInfo", item);
			intent.putExtras(bundle);
			startActivity(intent);

		}
		else if(banner.title.equals("S"))//subject 跳到练习
		{
			intent.setClass(this, SubjectExerciseActivity.class);
			bundle = new Bundle();
			Exam item1 = new Exam();
			item1.examId = banner.imageUrl;
			item1.examDate = banner.imageUrl;
			// For "S" entries imageUrl must be numeric, or Integer.valueOf throws. The same value
			// fills examId, examDate and score.
			item1.score = Integer.valueOf(banner.imageUrl);
			bundle.putSerializable("Charpter", item1);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		else if(banner.title.equals("Z"))//指南 跳到指南详情
		{
			Article s = new Article();
			s.id = banner.imageUrl;
			s.subtitle = banner.linkUrl;
			
			intent.setClass(this, ZhiNanDetailActivity.class);
			bundle.putSerializable("zhiNanInfo", s);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.button1:
			// On success it calls onResume directly, rebuilding the views and reloading the
			// now-cleared list. On failure it shows an alert.
			if(dao.deleteActivity(null))
				this.onResume();
			else{
				AlertDialogBuilder builder = new AlertDialogBuilder(this);
				builder.setMessage("清空活跃失败,请重试。。。");
				builder.setTitle("提示");
				builder.create().show();
			}
			break;
		}
	}
}
