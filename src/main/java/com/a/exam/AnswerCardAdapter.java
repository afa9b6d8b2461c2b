/*
 * Lists exam records as numbered answer-card cells. Each cell shows its 1-based position and is
 * white when the record's answered field is exactly "true", grey otherwise. getView inflates a
 * cell once, keeps an AnswerCardHolder in its tag and reuses that holder when the view is
 * recycled.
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

public class AnswerCardAdapter extends BaseAdapter {

	AnswerCardHolder holder = new AnswerCardHolder(this);
	List items = new ArrayList();
	Context context;
	private LayoutInflater inflater;
	public AnswerCardAdapter(Context context,List list) {
		this.context=context;
		// The caller's list is kept, not copied; every element must be an ExamRecord2, since
		// getView casts it.
		this.items=list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return  items.size();
	}

	@Override
	public Object getItem(int position) {
		return  items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0.
		return  0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AnswerCardHolder holder2;
		if (convertView == null) {
			holder2=new AnswerCardHolder(this);
			// With a null parent, the cell root's XML layout parameters are not applied.
			convertView = inflater.inflate(R.layout.item_simute_exam_undone, null);
			/*
		     * item child init
		     */
			
			holder2.numberLabel=(TextView) convertView.findViewById(R.id.SubjectNum);
		    convertView.setTag(holder2);

		} else {
			holder2= (AnswerCardHolder) convertView.getTag();
		}
		
		final  ExamRecord2 record= (ExamRecord2) items.get(position);

		/*
	     * set value
	     */
		holder2.numberLabel.setText(String.valueOf(position+1));
		// Only the exact string "true" gives a white cell; every other value gives grey. answered
		// must not be null.
		if (record.answered.equals("true")) {
			holder2.numberLabel.setBackgroundResource(R.color.white);
		}else {
			holder2.numberLabel.setBackgroundResource(R.color.HuiSe);
		}
		
		return convertView;
	}

}
