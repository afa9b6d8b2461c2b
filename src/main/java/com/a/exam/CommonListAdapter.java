/*
 * Lists Exam items in item_common rows, showing each exam's examDate and reusing rows through a
 * CommonViewHolder kept as the view tag.
 */
package com.a.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zy.medicalexaminationsystem.R;
import com.zy.model.Exam;

import java.util.List;

/**
 * 公用的视图
 * 
 */
public class CommonListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items = null;
	private Context context;
	
	public CommonListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// items must be non-null, because size is called on it directly.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0 for every position, so callers cannot get
		// an Exam back through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CommonViewHolder holder;
		if(view == null) {
			holder = new CommonViewHolder(this);

			view = inflater.inflate(R.layout.item_common, null);
			holder.nameView = (TextView)view.findViewById(R.id.Name);
			holder.numberView = (TextView)view.findViewById(R.id.numLabel);
			holder.totalView = (TextView)view.findViewById(R.id.subjectTotal);
			
			view.setTag(holder);
		}else {
			holder = (CommonViewHolder)view.getTag();
		}
		// Each item must be an Exam, or the cast throws.
		Exam exam = (Exam)items.get(position);
		holder.nameView.setText(exam.examDate);
		holder.totalView.setText(exam.remark);
		// remark is written to totalView, but the view is hidden on every bind, so it never shows.
		holder.totalView.setVisibility(View.GONE);
					
		return view;
	}

}
