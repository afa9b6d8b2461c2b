/*
 * Lists Notice items in item_outline rows, showing the last dash-separated part of each
 * noticeTitle. An OutlineHolder on each row's view tag means ids are looked up once per inflated
 * row.
 */
package com.a.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zy.medicalexaminationsystem.R;
import com.zy.model.Notice;

import java.util.ArrayList;
import java.util.List;

public class OutlineAdapter extends BaseAdapter  {
	OutlineHolder holder = new OutlineHolder(this);
	private Context context;	
	private List items = new ArrayList();
	private LayoutInflater inflater;
	
	public OutlineAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// items must be non-null.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0 for every position, so a Notice is
		// reachable only through the list passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		OutlineHolder holder;
		if(view == null) {
			holder = new OutlineHolder(this);

			view = inflater.inflate(R.layout.item_outline, null);
			
			holder.nameView = (TextView)view.findViewById(R.id.Name);
			holder.numberView = (TextView)view.findViewById(R.id.numLabel);
			
			view.setTag(holder);
		}else {
			holder = (OutlineHolder)view.getTag();
		}
		// Each item must be a Notice with a non-null noticeTitle.
		Notice item = (Notice)items.get(position);
		 
		// A title "X-Y" shows "Y", and one without a dash shows whole.
		if(item.noticeTitle.contains("-")){
			String[] name = item.noticeTitle.split("-");
			
			holder.nameView.setText(name[name.length-1]);
		}else{
			holder.nameView.setText(item.noticeTitle);
		}
		
		return view;
	}

}
