/*
 * Renders one exam question as a single-row list: its number, its stem with sub and sup markers
 * stripped and shown as HTML, and up to five radio options. The adapter is also the radio group's
 * listener, and each check starts a SaveAnswerTask that reads this adapter's holder, question,
 * answer and position fields, fills answer and broadcasts it on nextPageAction. A savedAnswer
 * pre-checks the matching option, and showAnalysis makes each getView broadcast the current answer
 * at once.
 */
package com.a.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zy.db.ExamDatabase;
import com.zy.medicalexaminationsystem.R;
import com.zy.model.Account;
import com.zy.model.ExamRecord2;
import com.zy.model.Record;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubjectAdapter extends BaseAdapter implements RadioGroup.OnCheckedChangeListener{

	/**
	 * Shared with SaveAnswerTask, which reads the option buttons from it; getView fills it on
	 * first inflation and replaces it with the tag's holder on reuse.
	 */
	SubjectViewHolder holder = new SubjectViewHolder(this);
	private LayoutInflater inflater;
	private ExamDatabase helper;
	Context context;
	public List items = new ArrayList();
	/**
	 * Action used by both broadcasts: the one SaveAnswerTask sends after a check and the one
	 * getView sends when showAnalysis is set.
	 */
	String nextPageAction = "com.example.action.NEXTPAGE_ACTION";
	Record question = new Record();
	HashMap params = new HashMap();
	Bundle extras = new Bundle();
	/**
	 * Mutated in place by SaveAnswerTask and sent as the broadcast payload; the constructor starts
	 * it as unanswered and incorrect.
	 */
	ExamRecord2 answer = new ExamRecord2();
	ExamRecord2 savedAnswer;
	/**
	 * This question's index in the exam, shown as position+1 and saved as a string in answer.
	 */
	int position;
	Boolean showAnalysis;
	/**
	 * Static, so one flag is shared by every instance; getView sets it to true when it broadcasts
	 * for analysis, and nothing here resets it.
	 */
	public static Boolean answerSent = false;
	
	/**
	 * record must be non-null because its remark and recordId are copied at once; savedAnswer may
	 * be null.
	 */
	public SubjectAdapter(Context context, Record record, ExamRecord2 savedAnswer, 
			int position, Boolean showAnalysis) {
		this.question = record;
		this.context = context;
		inflater = LayoutInflater.from(context);
		helper = new ExamDatabase(context);
		this.savedAnswer = savedAnswer;
		this.position = position;
		
		// Pre-filled so an analysis broadcast sent before any check still carries this question's
		// position and ids.
		answer.position = Integer.toString(position);
		answer.remark = record.remark;
		answer.recordId = record.recordId;
		answer.answered = "false";
		answer.correct = "false";
		this.showAnalysis = showAnalysis;
	}

	public int getCount() {
		// Always one row: the adapter presents exactly one question.
		return 1;
	}

	public Object getItem(int position) {
		// Returns the question for any position.
		return question;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View view, ViewGroup parent) {
		// On first inflation the field holder is filled and stored as the tag; a recycled view
		// swaps in its tag's holder, which is then what SaveAnswerTask reads.
		if(view == null){
			view = inflater.inflate(R.layout.item_subject, null);
			holder.numView = (TextView) view.findViewById(R.id.numLabel);
			holder.stemView = (TextView) view.findViewById(R.id.FenShuTxt);
			holder.titleView = (TextView) view.findViewById(R.id.textView3);
			holder.examButton = (TextView) view.findViewById(R.id.ExamBtn);
			holder.picture = (ImageView) view.findViewById(R.id.imageView1);
			holder.optionGroup = (RadioGroup) view.findViewById(R.id.radioGroup1);
			holder.optionA = (RadioButton) view.findViewById(R.id.radio0);
			holder.optionB = (RadioButton) view.findViewById(R.id.radio1);
			holder.optionC = (RadioButton) view.findViewById(R.id.radio2);
			holder.optionD = (RadioButton) view.findViewById(R.id.radio3);
			holder.optionE = (RadioButton) view.findViewById(R.id.radio4);
			holder.analysisImage = (ImageView) view.findViewById(R.id.img_jiexi);
			view.setTag(holder);
		}
		else {
			holder = (SubjectViewHolder) view.getTag();
		}
		
		// The title and exam button in the layout are hidden for every question.
		holder.titleView.setVisibility(View.GONE);
		holder.examButton.setVisibility(View.GONE);
		// 显示
		holder.numView.setText(String.valueOf((this.position+1))+"、");
		
		// 清除文本中的“<sub>”、“</sub>”、“<sup>”、“</sup>”
		if(question.stem.contains("&lt;sub&gt;")){
			// The stripping rewrites question.stem itself, so later calls find no tags left to
			// remove.
			question.stem = question.stem.replaceAll("&lt;sub&gt;", "");
		}
		if(question.stem.contains("&lt;/sub&gt;")){
			question.stem = question.stem.replaceAll("&lt;/sub&gt;", "");
		}
		if(question.stem.contains("&lt;sup&gt;")){
			question.stem = question.stem.replaceAll("&lt;sup&gt;", "");
		}
		if(question.stem.contains("&lt;/sup&gt;")){
			question.stem = question.stem.replaceAll("&lt;/sup&gt;", "");
		}
		
		// Same tag removal for each option's text, also in place. A null entry ends the
		// loop, so options after it keep their tags.
		for(int i=0; i<question.items.size(); i++){
			if(question.items.get(i)==null)
				break;
			// Each option text must be non-null, since contains is called on it directly.
			if(((Account)question.items.get(i)).text.contains("&lt;sub&gt;")){
				((Account)question.items.get(i)).text = ((Account)question.items.get(i)).text.replaceAll("&lt;sub&gt;", "");
			}
			if(((Account)question.items.get(i)).text.contains("&lt;/sub&gt;")){
				((Account)question.items.get(i)).text = ((Account)question.items.get(i)).text.replaceAll("&lt;/sub&gt;", "");
			}
			if(((Account)question.items.get(i)).text.contains("&lt;sup&gt;")){
				((Account)question.items.get(i)).text = ((Account)question.items.get(i)).text.replaceAll("&lt;sup&gt;", "");
			}
			if(((Account)question.items.get(i)).text.contains("&lt;/sup&gt;")){
				((Account)question.items.get(i)).text = ((Account)question.items.get(i)).text.replaceAll("&lt;/sup&gt;", "");
			}
		}
		// Html.fromHtml decodes entities, so the encoded sub and sup markers removed above would
		// otherwise appear as literal tags.
		holder.stemView.setText(Html.fromHtml(question.stem));
		// An empty saved choice checks nothing, and only the exact letters A to E select a button;
		// on a fresh view this runs before the listener is attached below, so restoring does not
		// start a SaveAnswerTask.
		if (savedAnswer!=null && !savedAnswer.choice.equals(""))
		{
			if (savedAnswer.choice.equals("A"))
			{
				holder.optionA.setChecked(true);
			}
			else if (savedAnswer.choice.equals("B"))
			{
				holder.optionB.setChecked(true);
			}
			else if (savedAnswer.choice.equals("C"))
			{
				holder.optionC.setChecked(true);
			}
			else if (savedAnswer.choice.equals("D"))
			{
				holder.optionD.setChecked(true);
			}
			else if (savedAnswer.choice.equals("E"))
			{
				holder.optionE.setChecked(true);
			}
		}
		// Attached after the saved choice is restored, so only later checks start a
		// SaveAnswerTask.
		holder.optionGroup.setOnCheckedChangeListener(this);
		// The option count picks how many buttons get text and hides the rest, e.g. three options
		// fill A to C and hide D and E; more than five options leave every button unchanged.
		switch (question.items.size()) {
		case 0:
			holder.optionA.setVisibility(View.GONE);
			holder.optionB.setVisibility(View.GONE);
			holder.optionC.setVisibility(View.GONE);
			holder.optionD.setVisibility(View.GONE);
			holder.optionE.setVisibility(View.GONE);
			break;
		case 1:
			
			// Concatenation turns the Spanned from fromHtml into a plain String, so only the
			// decoded text, led by a space, is shown and any styling is lost.
			holder.optionA.setText(" " + Html.fromHtml(((Account)question.items.get(0)).text));
			
			holder.optionB.setVisibility(View.GONE);
			holder.optionC.setVisibility(View.GONE);
			holder.optionD.setVisibility(View.GONE);
			holder.optionE.setVisibility(View.GONE);
			break;
		case 2:
			
			holder.optionA.setText(" " + Html.fromHtml(((Account)question.items.get(0)).text));
			holder.optionB.setText(" " + Html.fromHtml(((Account)question.items.get(1)).text));
			holder.optionC.setVisibility(View.GONE);
			holder.optionD.setVisibility(View.GONE);
			holder.optionE.setVisibility(View.GONE);
			break;
		case 3:
			
			holder.optionA.setText(" " + Html.fromHtml(((Account)question.items.get(0)).text));
			holder.optionB.setText(" " + Html.fromHtml(((Account)question.items.get(1)).text));
			holder.optionC.setText(" " + Html.fromHtml(((Account)question.items.get(2)).text));
			holder.optionD.setVisibility(View.GONE);
			holder.optionE.setVisibility(View.GONE);
			break;
		case 4:
			holder.optionA.setText(" " + Html.fromHtml(((Account)question.items.get(0)).text));
			holder.optionB.setText(" " + Html.fromHtml(((Account)question.items.get(1)).text));
			holder.optionC.setText(" " + Html.fromHtml(((Account)question.items.get(2)).text));
			holder.optionD.setText(" " + Html.fromHtml(((Account)question.items.get(3)).text));
			holder.optionE.setVisibility(View.GONE);
			break;
		case 5:
			holder.optionA.setText(" " + Html.fromHtml(((Account)question.items.get(0)).text));
			holder.optionB.setText(" " + Html.fromHtml(((Account)question.items.get(1)).text));
			holder.optionC.setText(" " + Html.fromHtml(((Account)question.items.get(2)).text));
			holder.optionD.setText(" " + Html.fromHtml(((Account)question.items.get(3)).text));
			holder.optionE.setText(" " + Html.fromHtml(((Account)question.items.get(4)).text));
			break;
		default:
			break;
		}
		
		// With showAnalysis set, every getView call broadcasts the current answer, answered or
		// not, and marks answerSent, so each rebinding sends again.
		if (showAnalysis)
		{
			Intent intent = new Intent(nextPageAction); 
			intent.putExtra("msg", answer);
			answerSent = true;
			context.sendBroadcast(intent);
		}
		// The analysis image is hidden in every case, including when showAnalysis is set.
		holder.analysisImage.setVisibility(View.GONE);
		
		return view;
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int checkedId) {
		// Each check change starts a new task sharing the same params map, passed as a HashMap
		// array so the cast to HashMap[] in doInBackground holds.
		new SaveAnswerTask(this, checkedId).execute(new HashMap[]{params});
	}
}
