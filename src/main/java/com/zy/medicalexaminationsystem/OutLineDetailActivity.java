/*
 * Shows one node of a study outline tree together with its subtree. initViews reads the Notice
 * under "TreeNodeInfo", records the visit through addActivity and titles the page. loadData then
 * runs a DataLoadTask with this activity as its callback: getData loads the node's tree into
 * items, and setData picks the list adapter. Tapping an entry whose isRead is false opens another
 * instance of this activity for that entry, so the tree is walked one screen per level.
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

import com.a.exam.OutlineAdapter;
import com.a.exam.OutlineItemAdapter;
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

public class OutLineDetailActivity extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DataCallback {
	ListView listView;
	Notice treeNode;
	OutlineItemAdapter adapter;
	private Bundle extras;
	private ExamDatabase mDb;

	TextView backBtn = null;
	TextView titleText = null;

	Dialog loadingDialog = null;
	List items = new ArrayList();

	HashMap params = new HashMap();

	private void initViews() {
		mDb = new ExamDatabase(this);

		extras = getIntent().getExtras();
		treeNode = (Notice) extras.getSerializable("TreeNodeInfo");
		// Records the opened node under type "O" with its id and title before the page is built.
		mDb.addActivity("O", treeNode.noticeId, treeNode.noticeTitle);

		titleText = (TextView) findViewById(R.id.pageTitle);

		// A title such as "A-B-C" shows only the text after the last dash, "C".
		if (treeNode.noticeTitle.contains("-")) {
			String title = treeNode.noticeTitle;
			String[] aStrings = title.split("-");
			titleText.setText(aStrings[aStrings.length - 1]);
		} else {
			titleText.setText(treeNode.noticeTitle);

		}
		listView = (ListView) findViewById(R.id.SubjectList);
		listView.setOnItemClickListener(this);
		backBtn = (TextView) findViewById(R.id.backbtn);
		backBtn.setOnClickListener(this);

	}

	private void loadData() {
		loadingDialog = DialogHelper.createMessageDialog(this, "加载中...");

		DataLoadTask dataLoadTask = new DataLoadTask(this, loadingDialog,
				OutLineDetailActivity.this);
		dataLoadTask.execute(new HashMap[]{params});
	}

	@Override
	public List getData() {
		// Kept in items so onItemClick can map a tapped position back to its Notice; the list has
		// no header rows, so positions map directly.
		items = mDb.getOutlineTree(treeNode.noticeId);
		return items;
	}

	@Override
	public void setData(List data) {
		// The first item's isRead flag picks the adapter for the whole list: true uses
		// OutlineItemAdapter, false uses OutlineAdapter. A null result shows a load-failure dialog
		// instead.
		if (data != null) {
			if (data.get(0) != null) {
				if (((Notice) data.get(0)).isRead) {
					adapter = new OutlineItemAdapter(
							OutLineDetailActivity.this, data);
					listView.setAdapter(adapter);
				} else {
					OutlineAdapter outlineAdapter = new OutlineAdapter(
							OutLineDetailActivity.this, data);
					listView.setAdapter(outlineAdapter);
				}

			}
		} else {
			AlertDialogBuilder aBuilder = new AlertDialogBuilder(this);
			aBuilder.setMessage("加载大纲失败");
			aBuilder.setTitle("提示");
			aBuilder.create().show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_out_line_detail);
		initViews();
		loadData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.out_line_detail, menu);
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Notice item = (Notice) items.get(position);
		// Only entries with isRead false open a deeper page; tapping any other entry does nothing.
		if (item.isRead == false) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			intent.setClass(this, OutLineDetailActivity.class);
			bundle.putSerializable("TreeNodeInfo", item);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
}
