/*
 * Feeds a list view with one row per element of the given list, casting each element to Banner and
 * showing its linkUrl as the row title. Rows are inflated once from item_activite and then reused
 * through a TextHolder kept as the view tag.
 */
package com.a.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zy.medicalexaminationsystem.R;
import com.zy.model.Banner;

import java.util.List;

public class ExamListAdapter extends BaseAdapter{

	/**
	 * The caller's list is kept by reference, so getCount reads its current size on each call, and
	 * a null list throws on first use.
	 */
	private List items = null;
	private LayoutInflater inflater;
	
	public ExamListAdapter(Context context, List items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}
	
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	public View getView(int position, View view, ViewGroup parent) {
		TextHolder holder;
		if(view == null){
			holder = new TextHolder(this);
			view = inflater.inflate(R.layout.item_activite, null);
			holder.titleView = (TextView) view.findViewById(R.id.Name);
			holder.subtitleView = (TextView) view.findViewById(R.id.numLabel);
			view.setTag(holder);
		}
		else {
			holder = (TextHolder) view.getTag();
		}
		// Elements must be Banner instances; any other type throws ClassCastException here.
		Banner info = (Banner)items.get(position);
		holder.titleView.setText(info.linkUrl);
		return view;
	}

}
