/*
 * Shows the Discover list, loaded from the network through LoadDiscoverTask, and refreshed by
 * pulling through FindRefreshListener. Each row either opens its link with the system ACTION_VIEW
 * handler or opens FindIntroduceActivity with the row's detail URL. onItemClick expects items to
 * hold maps keyed by "app_detailurl" and "appUrl", in the same order as the row ids.
 */
package com.zy.medicalexaminationsystem;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.a.exam.AppHolder;
import com.zy.common.ApiClient;
import com.zy.common.BitmapLoader;
import com.zy.common.DialogHelper;
import com.zy.common.MyActivity;
import com.zy.common.MyApplicationSetUp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindActivity extends MyActivity implements View.OnClickListener,AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
	MyListView listView;
	List items = new ArrayList();
	MyApplicationSetUp app;
	Button adButton;
	TextView backBtn;
	Dialog progressDialog;
	
	final void loadActivities(){
		// When offline it binds an empty adapter and ends the refresh state so the pull-to-refresh
		// header does not stay active, then returns before any dialog is shown.
		if(!isNetworkConnected()){
			Toast.makeText(this, "请先检查网络！", Toast.LENGTH_SHORT).show();
			BitmapLoader.initEmptyAdapter(this, listView);
			listView.finishRefresh();
			return;
		}
		
		progressDialog = DialogHelper.createMessageDialog(this, "加载中...");
		progressDialog.show();
		
		HashMap params = new HashMap();
		// The request sends the application's version field as app_id, with device_type fixed at
		// 0.
		params.put("app_id", app.version);
		params.put("device_type", 0);
		LoadDiscoverTask task = new LoadDiscoverTask(this);
		task.execute(new HashMap[]{params});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:{
			setResult(RESULT_OK);
			this.finish();
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find);
		
		app=(MyApplicationSetUp)this.getApplication();
		
		listView = (MyListView) this.findViewById(R.id.list_active);
		backBtn = (TextView) this.findViewById(R.id.backbtn);
		backBtn.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setonRefreshListener(new FindRefreshListener(this));
		adButton = (Button) this.findViewById(R.id.btn_adver);
		// Hidden at start, although its click listener is still attached.
		adButton.setVisibility(View.GONE);
		adButton.setOnClickListener(new FindClickListener(this));
		
		loadActivities();
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// A negative id is skipped. The id, not the position, indexes items, so row ids must equal
		// item indexes.
		if(id<0) return;
		if(items==null || items.size()<=0) return;
		
		// An empty detail URL opens the row's own url, taken from its AppHolder tag. Otherwise it
		// passes the detail URL, "appUrl" as "app_url" and the row's displayed name.
		if(((String)((Map)items.get((int)id)).get("app_detailurl")).equals("")){
			
			String url=((AppHolder)v.getTag()).url;
			
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			startActivity(intent);			
		}
		else{
			Intent intent = new Intent();
			intent.setClass(this, FindIntroduceActivity.class);
			intent.putExtra("app_detailurl", (String)((Map)items.get((int)id)).get("app_detailurl"));
			intent.putExtra("app_url", (String)((Map)items.get((int)id)).get("appUrl"));
			intent.putExtra("name", ((AppHolder)v.getTag()).nameView.getText().toString());
			startActivity(intent);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		return false;
	}
	
}
