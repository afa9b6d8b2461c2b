/*
 * Shows numbered cells, one per ExamRecord2, numbered from 1 by position and coloured by answer
 * state: LvSe when answered and correct, red when answered and wrong, HuiSe when unanswered. The
 * answered and correct fields are the string flags SaveAnswerTask writes. Views are reused through
 * a SubjectNumHolder kept in the tag.
 */
package com.a.exam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zy.medicalexaminationsystem.R;
import com.zy.model.ExamRecord2;

import java.util.ArrayList;
import java.util.List;

public class SimulateUndoneAdapter extends BaseAdapter{

	SubjectNumHolder holder = new SubjectNumHolder(this);
	private LayoutInflater inflater;
	Context context;
	List items = new ArrayList();
	
	public SimulateUndoneAdapter(Context context, List items) {
		this.context = context;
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
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(int position, View view, ViewGroup parent) {
		SubjectNumHolder holder;
		if(view == null){
			holder = new SubjectNumHolder(this);
			view = inflater.inflate(R.layout.item_simute_exam_undone, null);
			holder.numView = (TextView) view.findViewById(R.id.SubjectNum);
			view.setTag(holder);
		}
		else {
			holder = (SubjectNumHolder) view.getTag();
		}
		
		ExamRecord2 examRecord = (ExamRecord2)items.get(position);
		// Numbering starts at 1, so position 0 displays "1".
		holder.numView.setText(String.valueOf((position+1)));
		// answered must be non-null since equals is called on it directly; correct is read only
		// when answered is "true".
		if (examRecord.answered.equals("true"))
		{
			if (examRecord.correct.equals("true"))
			{
				holder.numView.setBackgroundResource(R.color.LvSe);
			}
			else
			{
				holder.numView.setBackgroundResource(R.color.red);
			}
		}
		else
		{
			holder.numView.setBackgroundResource(R.color.HuiSe);
		}
		
		return view;
	}
	
}
