/*
 * Lists past simulated exam records, one row per ExamRecord, showing a line built from examId and
 * score with the exam date beneath it. Rows are inflated from item_simulate_exam_record once and
 * reused through a RecordViewHolder kept in the view tag.
 */
package com.a.exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zy.medicalexaminationsystem.R;
import com.zy.model.ExamRecord;

import java.util.ArrayList;
import java.util.List;

public class SimulateRecordAdapter extends BaseAdapter{

	RecordViewHolder holder = new RecordViewHolder(this);
	private LayoutInflater inflater;
	private Context context;
	private List records = new ArrayList();
	
	public SimulateRecordAdapter(Context context, List records) {
		this.context = context;
		// Replaces the default empty list with the caller's list by reference, so a null argument
		// makes getCount throw.
		this.records = records;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return records.size();
	}

	public Object getItem(int position) {
		return records.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View view, ViewGroup parent) {
		RecordViewHolder holder;
		if(view == null){
			holder = new RecordViewHolder(this);
			view = inflater.inflate(R.layout.item_simulate_exam_record, null);
			holder.scoreView = (TextView) view.findViewById(R.id.ChengJiTxt);
			holder.dateView = (TextView) view.findViewById(R.id.textView3);
			view.setTag(holder);
		}
		else {
			holder = (RecordViewHolder) view.getTag();
		}
		ExamRecord record = (ExamRecord)records.get(position);
		
		String score = record.score;
		// A missing score shows as 0, e.g. examId 5 with no score gives "第5次模拟考试(0分)".
		if (score == null)
		{
			score = "0";
		}
		
		String time = Integer.toString(records.size()-position);
		// The attempt number shown comes from record.examId, not from the row position.
		holder.scoreView.setText("第"+record.examId+"次模拟考试("+score+"分)");
		holder.dateView.setText(record.examDate);
		return view;
	}

}
