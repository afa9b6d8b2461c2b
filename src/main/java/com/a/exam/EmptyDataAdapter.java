/*
 * Fills a ListView with one placeholder row that carries a fixed grey hint text.
 */
package com.a.exam;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

/** 
 * 设置EmptyView
 * 
 */
public class EmptyDataAdapter extends BaseAdapter
{	
	private Context context;
	private ListView listView; 
	
	public EmptyDataAdapter(Context context, ListView listView)
	{
		this.context = context;
		this.listView = listView; 	
	}
	
	@Override
	public int getCount()
	{
		// Always one row, whatever data the list would otherwise hold.
		return 1;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		// A new TextView is built on each call, and the recycled view argument is ignored.
		TextView emptyTxt = new TextView(context);
		
		emptyTxt.setText("暂无数据，下拉刷新试试！");
		emptyTxt.setGravity(Gravity.CENTER);
		emptyTxt.setTextColor(Color.rgb(178,178,178));
		// Its height equals the list's current height, so the hint fills the list; before layout
		// getHeight returns 0.
		emptyTxt.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,listView.getHeight()));
		emptyTxt.setFocusable(true);
		return emptyTxt;
	}

}
