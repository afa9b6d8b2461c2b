/*
 * Lists the child outlines of a node and lets the user open them. initViews reads the Notice under
 * "outlineinfo" and shows its full title. loadData runs a DataLoadTask with this activity as its
 * callback: getData fetches the children into items, and setData binds them with OutlineAdapter2,
 * or shows a load-failure dialog when the result is null. Tapping a child whose isRead is false
 * opens another instance of this activity for it under the same extra key.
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

import com.a.exam.OutlineAdapter2;
import com.zy.common.AlertDialogBuilder;
import com.zy.common.DataCallback;
import com.zy.common.DataLoadTask;
import com.zy.common.DialogHelper;
import com.zy.common.MyActivity;
import com.zy.db.ExamDatabase;
import com.zy.model.Notice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OutLineDetailFirActivity extends MyActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, DataCallback {

	TextView titleText = null;
	TextView backBtn = null;
	ListView listView;
	Dialog loadingDialog = null;

	Bundle extras;
	Notice treeNode;
	private ExamDatabase mDb;

	List items = new ArrayList();

	HashMap params = new HashMap();

	private void initViews() {
		mDb = new ExamDatabase(this);

		extras = getIntent().getExtras();
		// This key differs from the "TreeNodeInfo" key that OutLineDetailActivity reads, so
		// callers must use "outlineinfo".
		treeNode = (Notice) extras.getSerializable("outlineinfo");
		titleText = (TextView) findViewById(R.id.pageTitle);

		titleText.setText(treeNode.noticeTitle);
		backBtn = (TextView) findViewById(R.id.backbtn);
		backBtn.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listView1);
		listView.setOnItemClickListener(this);
	}

	private void loadData() {
		loadingDialog = DialogHelper.createMessageDialog(this, "加载中...");

		DataLoadTask dataLoadTask = new DataLoadTask(this, loadingDialog,
				OutLineDetailFirActivity.this);
		dataLoadTask.execute(new HashMap[]{params});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_out_line_detail_fir);
		initViews();
		loadData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.out_line_detail_fir, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public List getData() {
		// Stored in items so onItemClick can look up the tapped Notice by its list position.
		items = mDb.getChildOutlines(treeNode.noticeId);
		return items;
	}

	@Override
	public void setData(List data) {
		if (data != null) {
			OutlineAdapter2 adapter = new OutlineAdapter2(
					OutLineDetailFirActivity.this, data);
			adapter.notifyDataSetChanged();
			listView.setAdapter(adapter);
		} else {
			AlertDialogBuilder aBuilder = new AlertDialogBuilder(this);
			aBuilder.setMessage("加载大纲失败");
			aBuilder.setTitle("提示");
			aBuilder.create().show();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Entries with isRead true are not opened here.
		Notice item = (Notice) items.get(position);
		if (item.isRead == false) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Reusing the "outlineinfo" key lets the new instance read the child just as initViews
			// expects.
			bundle.putSerializable("outlineinfo", item);
			intent.putExtras(bundle);
			intent.setClass(this, OutLineDetailFirActivity.class);
			startActivity(intent);
		}

	}

}
