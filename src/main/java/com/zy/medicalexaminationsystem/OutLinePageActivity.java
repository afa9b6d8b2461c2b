/*
 * Shows one outline node's guide text: the title comes from the first section's name, and every
 * group of the expandable list is opened at start.
 */
package com.zy.medicalexaminationsystem;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.a.exam.OutlineExpandableAdapter;
import com.zy.common.MyActivity;
import com.zy.model.Section;

import java.util.List;

/**
 * 大纲指南：大纲节点对应的指南页面，各段可展开
 */
public class OutLinePageActivity extends MyActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_out_line_page);
		List pages = (List) getIntent().getExtras().getSerializable("pageInfoList");
		// The title is the part after the last hyphen, so A-B-C gives C; a name without hyphens is
		// used whole.
		String[] names = ((Section) pages.get(0)).sectionName.split("-");
		((TextView) findViewById(R.id.pageTitle)).setText(names[names.length - 1]);
		findViewById(R.id.backbtn).setOnClickListener(this);
		ExpandableListView listView = (ExpandableListView) findViewById(R.id.list_pageCnt);
		listView.setGroupIndicator(null);
		listView.setAdapter(new OutlineExpandableAdapter(this, pages));
		// Expands as many groups as the first section has items.
		for (int i = 0; i < ((Section) pages.get(0)).items.size(); i++) {
			listView.expandGroup(i);
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
