/*
 * Lists Holder items in knowledgeitem rows, showing the last dash-separated part of each name, and
 * reuses rows through a KnowledgeHolder stored as the view tag.
 */
package com.a.exam;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zy.medicalexaminationsystem.R;
import com.zy.model.Holder;

import java.util.List;

public class KnowledgeAdapter extends BaseAdapter
{
	/**
	 * There is no constructor, so code in the package must assign items and inflater, and inflater
	 * must be set before the first getView.
	 */
	List items;
	LayoutInflater inflater;

	@Override
	public int getCount()
	{
		return items != null && items.size() > 0 ? items.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		KnowledgeHolder holder;
		if (convertView == null)
		{
			holder = new KnowledgeHolder(this);
			convertView = inflater.inflate(R.layout.knowledgeitem, null);
			holder.textView = (TextView) convertView.findViewById(R.id.lefttxtView);
			holder.tagView = (TextView) convertView.findViewById(R.id.tv_image);
			convertView.setTag(holder);
		}
		else
		{
			holder = (KnowledgeHolder) convertView.getTag();
		}
		Holder item = (Holder) items.get(position);
		// A name with no dash splits into one part and shows whole, while "A-B" shows "B".
		String[] name = item.getName().split("-");
		holder.textView.setText(name[name.length - 1]);
		return convertView;
	}
}
