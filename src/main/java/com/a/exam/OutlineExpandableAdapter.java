/*
 * Shows the first Section in groups as an expandable list. Each Score in that section becomes a
 * group titled by its subject, with at most one child that renders its grade as HTML. Every lookup
 * goes through groups.get(0), so groups must hold at least one Section, and any later sections
 * never appear. Ids are plain positions, and hasStableIds reports false.
 */
package com.a.exam;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zy.medicalexaminationsystem.R;
import com.zy.model.Score;
import com.zy.model.Section;

import java.util.List;

/**
 * BaseExpandableListAdapter：适配器 将数据赋值给GroupView和ChildView
 * ExpandableListAdapter提供控制
 * GroupView和ChildView的重要方法就是getGroupView(int, boolean, View, ViewGroup)和getChildView(int, int, boolean, View, ViewGroup)
 */

public class OutlineExpandableAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List groups;
	TextView groupTitle;
	ImageView groupIcon;

	public OutlineExpandableAdapter(Context context, List groups) {
		this.context = context;
		this.groups = groups;
	}

	//返回孩子
	public Object getChild(int groupPosition, int childPosition) {
		// childPosition is ignored because a group never has more than one child. The child value
		// is the grade string.
		return ((Score) ((Section) groups.get(0)).items.get(groupPosition)).grade;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

    //返回孩子View
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// 使用自定义的item_outline_page1作为Layout
			LayoutInflater factory = LayoutInflater.from(context);
			convertView = factory.inflate(R.layout.item_outline_page1, null);
			
		}
		TextView dgtextView = (TextView) convertView
				.findViewById(R.id.numLabel);
		// Html.fromHtml turns the markup in the grade into styled text, so tags are rendered
		// rather than shown literally.
		Spanned sp = Html.fromHtml(((Score) ((Section) groups.get(0)).items.get(groupPosition)).grade);
		dgtextView.setText(sp);
		return convertView;
	}

	//返回 子级别 总数
	public int getChildrenCount(int groupPosition) {
		// A null grade gives an empty group. For example, with three scores whose second grade is
		// null, group 1 reports zero children and shows no child row.
		if((((Score) ((Section) groups.get(0)).items.get(groupPosition)).grade)!=null)
			return 1;
		else 
			return 0;
	}

	//返回父级
	public Object getGroup(int groupPosition) {
		return ((Score) ((Section) groups.get(0)).items.get(groupPosition)).subject;
	}

	//父级别总数
	public int getGroupCount() {
		return ((Section) groups.get(0)).items.size();
	}

	//返回父 Id
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	//返回 父界面 View
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			// 使用自定义的item_outline_page作为Layout
			LayoutInflater factory = LayoutInflater.from(context);
			convertView = factory.inflate(R.layout.item_outline_page, null);

		}

		// Both views are looked up on every call, for recycled and new rows alike, and are kept in
		// fields that always point at the most recently bound group row.
		groupTitle = (TextView) convertView.findViewById(R.id.TextView1);
		groupIcon = (ImageView) convertView.findViewById(R.id.dgimageView);
		// 设置TextView显示的内容
		groupTitle.setText(((Score) ((Section) groups.get(0)).items.get(groupPosition)).subject);

		if (isExpanded) { //展开的时候
			groupIcon.setBackgroundResource(R.drawable.group_down);
		} else { // 收起的时候
			groupIcon.setBackgroundResource(R.drawable.group_right);
		}

		return convertView;
	}

	public boolean hasStableIds() {
		return false;
	}

	//子 界面是否可选中
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}
