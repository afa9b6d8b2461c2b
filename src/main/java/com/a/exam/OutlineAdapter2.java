/*
 * Fills a list with one row per Notice and reuses recycled row views through an OutlineViewHolder2
 * kept in each view's tag. A read notice shows its score and number labels, which start
 * OutlinePageClickListener and OutlineExamClickListener. An unread notice shows only the detail
 * label. The adapter owns the state those listeners and their tasks share: the ExamDatabase, the
 * context, and loadingDialog, which a listener sets and its task dismisses.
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
import java.util.List;

public class OutlineAdapter2 extends BaseAdapter {
	
	OutlineViewHolder2 holder = new OutlineViewHolder2(this);
	/*通过LayoutInflater对象得到对应的View*/
	private LayoutInflater inflater;
	/*通过List动态的存放数据*/
	private List items = new ArrayList();
	
	Dialog loadingDialog = null;
	
	/**
	 * Overwritten by OutlineExamLoadTask with its exercise list; exams is likewise overwritten by
	 * OutlinePageLoadTask.
	 */
	List pages = new ArrayList();
	List exams = new ArrayList();
	
	/**
	 * Created once per adapter from the given context, then queried by the load tasks on their
	 * background threads.
	 */
	ExamDatabase repository;
	Context context;
	

	public OutlineAdapter2(Context context, List items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Notice item = (Notice) items.get(position);
		OutlineViewHolder2 holder;
		// Only a freshly inflated row looks up its TextViews. A recycled row gets them back from
		// the tag set below, which avoids calling findViewById again.
		if(convertView == null){
			/*使用自定义的item_outline_znordg作为Layout*/
			convertView = inflater.inflate(R.layout.item_outline_znordg,null);
			holder = new OutlineViewHolder2(this);//创建新的viewholder
			/** 得到各个控件的对象 */
			holder.nameView = (TextView) convertView.findViewById(R.id.Name);
			holder.scoreView = (TextView) convertView.findViewById(R.id.FenShuTxt);
			holder.numberView = (TextView) convertView.findViewById(R.id.numLabel);
			holder.detailView = (TextView) convertView.findViewById(R.id.textView3);
			
			
			
			holder.detailView = (TextView) convertView.findViewById(R.id.textView3);
			convertView.setTag(holder);//绑定ViewHolder对象
		}else{
			holder = (OutlineViewHolder2) convertView.getTag();//取出ViewHolder对象
		}
		// Listeners and visibility are set on every call, so a recycled row shows this notice.
		holder.scoreView.setOnClickListener(new OutlinePageClickListener(this, item));//绑定监听器
		holder.numberView.setOnClickListener(new OutlineExamClickListener(this, item));//绑定监听器
		if(item.isRead){
			holder.detailView.setVisibility(View.GONE);
			holder.scoreView.setVisibility(View.VISIBLE);
			holder.numberView.setVisibility(View.VISIBLE);
		}else{
			holder.detailView.setVisibility(View.VISIBLE);
			holder.scoreView.setVisibility(View.GONE);
			holder.numberView.setVisibility(View.GONE);
		}
		//设置TextView显示的内容
		holder.nameView.setText(item.noticeTitle);
		
		
		return convertView;
	}
	
	
}
