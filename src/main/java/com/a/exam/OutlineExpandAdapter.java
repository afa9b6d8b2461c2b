/*
 * Shows Notice items as an expandable list. Each Notice is a group headed by its noticeTitle, and
 * its attachments list supplies the children, each cast to Notice and shown by title alone. Group
 * rows use item_outline_detail_fir and child rows use item_outline_znordg, reusing a recycled view
 * when one is passed in. Ids are the plain positions.
 */
package com.a.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zy.medicalexaminationsystem.R;
import com.zy.model.Notice;

import java.util.List;

public class OutlineExpandAdapter extends BaseExpandableListAdapter {
	/**
	 * One holder is shared by all child rows, and getChildView overwrites its fields on every
	 * call, so it holds only the last row bound.
	 */
	OutlineExpandHolder holder = new OutlineExpandHolder(this);
	private List groups;
	private Context context;  
	
	public OutlineExpandAdapter(Context context, List groups) {  
        this.context = context;  
        this.groups = groups;  
    }  
	
	@Override  
    public Object getChild(int groupPosition, int childPosition) {  
        // 获取子项数据   
		Object data = ((Notice)groups.get(groupPosition)).attachments != null ? ((Notice)groups.get(groupPosition)).attachments.get(childPosition) : null;
		return data;
    }  
  
	@Override  
    public long getChildId(int groupPosition, int childPosition) {  
        // 获取子项Id   
        return childPosition; 
    }  
  
	@Override  
    public View getChildView(int groupPosition, final int childPosition,
    		boolean isLastChild, View convertView, ViewGroup parent) {  
		  
        if (convertView == null) {  
        	// Child views are not tagged, so every bind looks up their widgets by id again.
        	convertView = LayoutInflater.from(context).inflate(R.layout.item_outline_znordg, null); 
        }  
        
        // Each attachment must be a Notice.
        Notice item = (Notice)((Notice)groups.get(groupPosition)).attachments.get(childPosition);
        
    	holder.iconView = (ImageView)convertView.findViewById(R.id.imageView1);
        holder.nameView = (TextView)convertView.findViewById(R.id.Name);
        holder.scoreView = (TextView)convertView.findViewById(R.id.FenShuTxt);
        holder.numberView = (TextView)convertView.findViewById(R.id.numLabel);
        holder.extraView = (TextView)convertView.findViewById(R.id.textView3);

        holder.nameView.setText(item.noticeTitle);
        // Only the name is shown, and the extra, score and number views are hidden on every bind.
        holder.extraView.setVisibility(View.GONE);
        holder.scoreView.setVisibility(View.GONE);
        holder.numberView.setVisibility(View.GONE);
          
        return convertView;  
    }  
  
	@Override  
    public int getChildrenCount(int groupPosition) {  
        // 获取子项个数   
		return ((Notice)groups.get(groupPosition)).attachments != null ? ((Notice)groups.get(groupPosition)).attachments.size() : 0;
    }  
  
	@Override  
    public Object getGroup(int groupPosition) {  
        // 获取主项数据   
		return ((Notice)groups.get(groupPosition)).noticeTitle; 
    }  
  
	@Override  
    public int getGroupCount() {  
        // 获取主项个数   
        return groups.size();  
    }  
  
	@Override  
    public long getGroupId(int groupPosition) {  
        // 获取主项Id   
        return groupPosition;  
    }  
  
	@Override  
    public View getGroupView(int groupPosition, boolean isExpanded,  
            View convertView, ViewGroup parent) {  
          
        if (convertView == null) {  
        	convertView = LayoutInflater.from(context).inflate(R.layout.item_outline_detail_fir, null);
        }
        TextView groupTxt = (TextView)convertView.findViewById(R.id.childname);   
        // groupImg is found but left as the layout has it.
        ImageView groupImg = (ImageView)convertView.findViewById(R.id.iv1); 

        
        groupTxt.setText(((Notice) groups.get(groupPosition)).noticeTitle); 
          
        return convertView;  
	}  
  
	@Override  
    public boolean hasStableIds() {  
        // Ids are positions, which shift when the groups change, so they are reported as not
        // stable.
        return false;  
    }  
  
	@Override  
    public boolean isChildSelectable(int groupPosition, int childPosition) {  
        return false;  
    }   
}
