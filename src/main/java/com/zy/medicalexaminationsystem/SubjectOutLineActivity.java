/*
 * Shows a subject outline, passed in through the intent as "TreeNodeInfoList", in a fully expanded
 * ExpandableListView. No query is made: getData returns that list through the DataLoadTask
 * callback, and setData builds an OutlineExpandAdapter over it and expands every group.
 */
package com.zy.medicalexaminationsystem;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.a.exam.OutlineExpandAdapter;
import com.zy.common.DataCallback;
import com.zy.common.DataLoadTask;
import com.zy.common.DialogHelper;
import com.zy.common.MyActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubjectOutLineActivity extends MyActivity implements View.OnClickListener,ExpandableListView.OnGroupClickListener,DataCallback {
	
	/**
	 * Static, so every instance hands the same map to DataLoadTask.
	 */
	static HashMap loadParams = new HashMap();
	TextView titleText = null;
	TextView backButton = null;
	Dialog loadingDialog = null;
	Bundle extras = new Bundle();
	OutlineExpandAdapter outlineAdapter;
	ExpandableListView outlineList;
	List nodes = new ArrayList();
     
	private void initViews() {
		this.extras = this.getIntent().getExtras();
		// The intent must carry extras with a serializable list under "TreeNodeInfoList", and
		// getData returns it unchanged.
		this.nodes  = (List)this.extras.getSerializable("TreeNodeInfoList");
		this.outlineList = (ExpandableListView) this.findViewById(R.id.subject_outlinellist);
		this.outlineList.setGroupIndicator(null);
		this.outlineList.setOnGroupClickListener(this);
		this.backButton =(TextView)this.findViewById(R.id.backbtn);
		this.backButton.setOnClickListener(this);
	}
	
	/**
	 * 加载数据
	 */
	private void loadData() {
		loadingDialog = DialogHelper.createMessageDialog(this,"加载中...");
		DataLoadTask dataLoader = new DataLoadTask(this ,loadingDialog,this);
		dataLoader.execute(new HashMap[]{loadParams});
	}
	
    /*
     * 获取数据的回调函数
     */
	@Override
	public  List getData(){
		return this.nodes;
	}
	
	/*
	 * 设置数据项，回调函数
	 */
	@Override
	public void setData(List datas){
			if(datas!=null)
			{
				this.outlineAdapter = new OutlineExpandAdapter(this,(List)datas);
				this.outlineList.setAdapter(this.outlineAdapter);
			    // Makes one expandGroup call per top-level entry; for example, three outline
			    // entries expand groups 0, 1 and 2.
			    int groupCount = datas.size();   
			    for (int i = 0; i < groupCount; i++) { 
			        this.outlineList.expandGroup(i);
			    } 
			}
		 
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subject_out_line);
		this.initViews();
		this.loadData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.subject_out_line, menu);
		return true;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.backbtn:
				this.finish();
				break;
		}
		
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning false keeps the list's own expand and collapse handling, and the adapter is
		// only told to redraw.
		this.outlineAdapter.notifyDataSetChanged();
		return false;
	}

}
