/*
 * Fills a list with one row per Notice using the item_outline_znordg layout, recycling the row
 * views the list passes back. A read notice shows guide and exam labels whose clicks start
 * ItemPageClickListener and ItemExamClickListener. Any other notice shows an info label, and the
 * whole row gets an OutlineItemClickListener. The adapter carries the state those listeners and
 * tasks share: its ExamDatabase, context, args map, pages list and loadingDialog.
 */
package com.a.exam;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zy.db.ExamDatabase;
import com.zy.medicalexaminationsystem.R;
import com.zy.model.Notice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OutlineItemAdapter extends BaseAdapter {
	
	/**
	 * One holder is shared by every row. Each getView overwrites its four views, so it only refers
	 * to the row bound last.
	 */
	OutlineViewHolder holder = new OutlineViewHolder(this);
	private List items;
	
	Dialog loadingDialog = null;
	
	List pages = new ArrayList();
	List exams = new ArrayList();
	/**
	 * Passed as the argument to each load task this adapter's listeners start; ItemPageLoadTask
	 * does not read it.
	 */
	HashMap args = new HashMap();
	
	ExamDatabase repository;
	Context context;
	

	public OutlineItemAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		repository = new ExamDatabase(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/*
	 * 1、convertView参数用于将之前加载好的布局进行缓存，得到已被实例化的convertView
	 * 2、convertView为null的时候,使用item_outline_znordg.xml文件创建一个View对象
	 * 3、LayoutInflater.from(context)：得到一个LayoutInflater对象用来导入布局
	 * 4、inflate(int resource, ViewGroup root)：重载方法，导入布局并设置父控件 
	 * 5、根据id找到convertView中相应的控件
	 * 6、为convertView设置数据
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//实例化ConvertView
		if (convertView == null) {
			// 使用自定义的item_outline_znordg作为Layout
			convertView = LayoutInflater.from(context).inflate(R.layout.item_outline_znordg, null);
		}

		final Notice item = (Notice) items.get(position);
		/** 得到各个控件的对象 */
		holder.titleView = (TextView) convertView.findViewById(R.id.Name);
		holder.guideView = (TextView) convertView.findViewById(R.id.FenShuTxt);
		holder.examView = (TextView) convertView.findViewById(R.id.numLabel);
		holder.infoView = (TextView) convertView.findViewById(R.id.textView3);
		
		holder.titleView.setText(item.noticeTitle);
		
		//绑定监听器
		// A read notice (a leaf) offers its guide and exam labels; any other opens from the row.
		if(item.isRead){
			holder.infoView.setVisibility(View.GONE);
			holder.guideView.setVisibility(View.VISIBLE);
			holder.examView.setVisibility(View.VISIBLE);
			holder.guideView.setOnClickListener(new ItemPageClickListener(this, item));
			holder.examView.setOnClickListener(new ItemExamClickListener(this, item));
			// Recycled views may still carry an OutlineItemClickListener from an unread notice, so
			// clearing it stops a tap on a read row from running another notice's listener.
			convertView.setOnClickListener(null);
		}else{
			holder.infoView.setVisibility(View.VISIBLE);
			holder.guideView.setVisibility(View.GONE);
			holder.examView.setVisibility(View.GONE);
			convertView.setOnClickListener(new OutlineItemClickListener(this, item));
		}

		return convertView;
	}
}
