/*
 * Browses a tree of guide articles, one level per screen. A screen opened without extras lists the
 * root level. One opened with an Article under "zhiNanInfo" lists that article's children and
 * takes its title from the article's subtitle. Loading goes through DataLoadTask with this
 * activity as its DataCallback: getData queries ExamDatabase and setData fills a GuideAdapter, and
 * a RefreshableView adds pull-to-refresh. A tapped row opens either a deeper level of this screen
 * or ZhiNanDetailActivity.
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

import com.a.exam.GuideAdapter;
import com.zy.common.AlertDialogBuilder;
import com.zy.common.DataCallback;
import com.zy.common.DataLoadTask;
import com.zy.common.DialogHelper;
import com.zy.common.MyActivity;
import com.zy.common.MyApplication;
import com.zy.common.RefreshableView;
import com.zy.db.ExamDatabase;
import com.zy.model.Article;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZhiNanActivity extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DataCallback{
	TextView titleText = null;
	TextView backButton = null;
	private Dialog loadingDialog = null;
	/**
	 * The node this level shows ("1" for the root), read by getData on each load and refresh.
	 */
	Article currentNode = null;
	/**
	 * Set in initViews to "1" when no extras arrived, meaning the root level, and to "0" when a
	 * parent Article was passed. getData chooses its query from this value.
	 */
	String nodeType = null;
	List items = new ArrayList();
	ListView listView = null;
	private ExamDatabase dbHelper;
	static HashMap loadParams = new HashMap();
	RefreshableView refreshView;
	Bundle extras;
	/**
	 * 加载指南列表
	 */
    final void loadItems(){
    	// Shows the dialog itself, and setData dismisses it after either outcome.
    	this.loadingDialog = DialogHelper.createMessageDialog(this,"加载中...");
		this.loadingDialog.show();
		DataLoadTask dataLoader = new DataLoadTask(this,loadingDialog, this);
		dataLoader.execute(new HashMap[]{loadParams});
    }
    
	/**
	 * 初始化UI组件
	 */
	private void initViews() {
		this.dbHelper = new ExamDatabase(this);     // 创建数据库实例
		this.extras = this.getIntent().getExtras();
		titleText = (TextView)this.findViewById(R.id.pageTitle);
		// A root screen is opened without extras. Child screens are opened by onItemClick with the
		// tapped Article under "zhiNanInfo".
		if(this.extras==null){ //根节点
			nodeType = "1";
		}else{
			nodeType = "0";
			currentNode =(Article) this.extras.getSerializable("zhiNanInfo");
			if (currentNode.subtitle.contains("-")) {
				// Only the last "-" segment of the subtitle is shown; for example, "A-B-C" shows
				// "C".
				String[] titles = currentNode.subtitle.split("-");
				titleText.setText(titles[titles.length-1]);
			} else {
				titleText.setText(currentNode.subtitle);
			}
		}
		MyApplication.getInstance().addActivity(this);
		this.backButton = (TextView) this.findViewById(R.id.backbtn);
		this.backButton.setOnClickListener(this);
		this.listView = (ListView) this.findViewById(R.id.SubjectList);
		this.listView.setOnItemClickListener(this);
		refreshView = (RefreshableView) this.findViewById(R.id.refresh_zhiNan);
		ZhiNanCallback callBack=new ZhiNanCallback(this);                   //下拉刷新回调接口实现
		// ZhiNanCallback is given this activity and answers pull-to-refresh for this screen.
		this.refreshView.setOnRefreshListener(callBack, -1);	
	}
	
    /*
     * 获取数据的回调函数
     */
	@Override
	public List getData(){		
		// Root screens query guides with the parent "-1", and others use the current node's id.
		// The result is kept in items so that onItemClick can index it by row.
		if(nodeType.equals("1")){
			this.items = this.dbHelper.getGuides("-1");
		}else{					
			this.items = this.dbHelper.getGuides(currentNode.id);
		}
		return this.items;
	}
	
	/**
	 * 列表数据到达事件
	 * 设置事件项的回调函数
	 */
	@Override
	public void setData(List data){
		if(data!=null){
			GuideAdapter listadp = new GuideAdapter(this,data);
			listadp.notifyDataSetChanged();
			this.listView.setAdapter(listadp);
		}else{
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setMessage("未找到子分类");
			builder.setTitle("提示");
			builder.create().show();
		}
			 // Runs after both branches, so the dialog from loadItems closes whether or not data
			 // came back.
			 this.loadingDialog.dismiss();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhi_nan);
		this.initViews();
		this.loadItems();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.zhi_nan, menu);
		return true;
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
				case R.id.backbtn:
						this.finish();
						break;
		}
		
	}

	/**
	 * 单击事件回调函数
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int index, long id) {
		// The Article's title serves as the row kind: "cat" drills down a level, and "page" opens
		// the detail screen only if hasGuide finds its subtitle. Any other title does nothing.
		String type = ((Article)this.items.get(index)).getTitle();
		if(type.equals("cat")){
			// 查看子分类信息
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			intent.setClass(this, ZhiNanActivity.class);
			bundle.putSerializable("zhiNanInfo",(Serializable)items.get(index));
			intent.putExtras(bundle);
			this.startActivity(intent);			
		}else if(type.equals("page")){
			if(dbHelper.hasGuide(((Article)this.items.get(index)).getSubtitle())){
				Log.d("jianghuan", "type:"+type);
				Intent intent = new Intent();
	        	Bundle bundle = new Bundle();
				intent.setClass(this, ZhiNanDetailActivity.class);
				bundle.putSerializable("zhiNanInfo",(Serializable)items.get(index));
				intent.putExtras(bundle);
				this.startActivity(intent);	
			}else{
				AlertDialogBuilder builder = new AlertDialogBuilder(this);
				builder.setMessage("未找相关信息");
				builder.setTitle("提示");
				builder.create().show();		
			}
		}
	}
}
