/*
 * Shows one already answered question for review, read-only. getView fills a cached
 * SingleQuestionHolder and disables all five options. It strips escaped sub and sup tags in place
 * from the stem, the first five options and the analysis. It then ticks the correct option and
 * crosses the user's option when the two differ. The displayed number comes from the position
 * given to the constructor; question supplies the text and the correct letter, and the ExamRecord2
 * supplies only the user's choice.
 */
package com.a.exam;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zy.medicalexaminationsystem.R;
import com.zy.model.ExamRecord2;
import com.zy.model.Record;

import java.util.ArrayList;
import java.util.List;

public class SingleQuestionAdapter extends BaseAdapter{

	
	
	
	/**
	 * Replaced by the tag of a recycled view, so it holds the views bound last; the initial
	 * instance serves the first inflate.
	 */
	SingleQuestionHolder viewHolder = new SingleQuestionHolder(this);
	private LayoutInflater inflater;
	private Context context;
	private Record question;
	public List items =new ArrayList();
	ExamRecord2 userAnswer;
	/**
	 * Zero-based index of this question, used only for the shown number; getView's parameter of
	 * the same name hides it.
	 */
	int position=0;
	
	/**
	 * examRecord2, question.answer, question.stem and each option's text must not be null, since
	 * getView reads them without checks.
	 */
	public SingleQuestionAdapter(Context context,Record question,ExamRecord2 examRecord2,int position) {
		this.context = context;
		this.question = question;
		this.inflater = LayoutInflater.from(context);
		this.userAnswer = examRecord2;
		this.position = position;
	}
	@Override
	public int getCount() {
		// Always one item, the question given to the constructor.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return question;
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// With a null parent, the item root's XML layout parameters are not applied.
			convertView = inflater.inflate(R.layout.item_subject, null);
			/*
			 * item child init
			 */
			viewHolder.numLabel = (TextView) convertView.findViewById(R.id.numLabel);//题号
			viewHolder.stemLabel = (TextView) convertView.findViewById(R.id.FenShuTxt);//题干
			viewHolder.statusLabel = (TextView) convertView.findViewById(R.id.textView3);
			viewHolder.examButton = (TextView) convertView.findViewById(R.id.ExamBtn);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
			//答案
			viewHolder.optionGroup = (RadioGroup) convertView.findViewById(R.id.radioGroup1);
			viewHolder.optionA = (RadioButton) convertView.findViewById(R.id.radio0);
			viewHolder.optionB = (RadioButton) convertView.findViewById(R.id.radio1);
			viewHolder.optionC = (RadioButton) convertView.findViewById(R.id.radio2);
			viewHolder.optionD = (RadioButton) convertView.findViewById(R.id.radio3);
			viewHolder.optionE = (RadioButton) convertView.findViewById(R.id.radio4);

			//答案解析
			viewHolder.analysisText =(TextView)convertView.findViewById(R.id.textView5);
			// answerText is looked up but not set in this method, so it keeps the layout's text.
			viewHolder.answerText = (TextView)convertView.findViewById(R.id.textView6);//正确答案
			
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (SingleQuestionHolder) convertView.getTag();
		}

		// Hidden on every bind; this review view uses neither.
		viewHolder.statusLabel.setVisibility(View.GONE);
		viewHolder.examButton.setVisibility(View.GONE);
		// Disabled on every bind, and no listener is set on optionGroup, so taps cannot change the
		// review.
		viewHolder.optionA.setEnabled(false);
		viewHolder.optionB.setEnabled(false);
		viewHolder.optionC.setEnabled(false);
		viewHolder.optionD.setEnabled(false);
		viewHolder.optionE.setEnabled(false);
	
		
		
		// this.position, not the parameter, which is always 0 since getCount is 1: position 4
		// shows "5、".
		viewHolder.numLabel.setText(String.valueOf(this.position+ 1) + "、");//试题题号
		// Escaped sub and sup tags are removed from the stem, for example
		// "H&lt;sub&gt;2&lt;/sub&gt;O" becomes "H2O". The patterns contain no regex
		// metacharacters, so replaceAll matches them literally. The Record itself is changed, so
		// later binds find nothing left to strip.
		if (question.stem.contains("&lt;sub&gt;")) {
			question.stem=question.stem.replaceAll("&lt;sub&gt;", "");
		}
		if (question.stem.contains("&lt;/sub&gt;")) {
			question.stem=question.stem.replaceAll("&lt;/sub&gt;", "");
		}
		if (question.stem.contains("&lt;sup&gt;")) {
			question.stem=question.stem.replaceAll("&lt;sup&gt;", "");
		}
		if (question.stem.contains("&lt;/sup&gt;")) {
			question.stem=question.stem.replaceAll("&lt;/sup&gt;", "");
		}
		
		// Bounded by 5 to match the five buttons; the first null item ends the loop and leaves
		// later items unstripped.
		for (int i = 0; i < 5 && i < question.items.size(); i++) {
			if (question.items.get(i)==null) {
				break;
			}
			if (question.items.get(i).text.contains("&lt;sub&gt;")) {
				question.items.get(i).text = question.items.get(i).text.replaceAll("&lt;sub&gt;", "");
			}
			if (question.items.get(i).text.contains("&lt;/sub&gt;")) {
				question.items.get(i).text = question.items.get(i).text.replaceAll("&lt;/sub&gt;", "");
			}
			if (question.items.get(i).text.contains("&lt;sup&gt;")) {
				question.items.get(i).text = question.items.get(i).text.replaceAll("&lt;sup&gt;", "");
			}
			if (question.items.get(i).text.contains("&lt;/sup&gt;")) {
				question.items.get(i).text = question.items.get(i).text.replaceAll("&lt;/sup&gt;", "");
			}
		}
		// analysis may be null, so each test checks it first; the block below shows the
		// placeholder for both null and empty.
		if (question.analysis != null && question.analysis.contains("&lt;sub&gt;")) {
			question.analysis=question.analysis.replaceAll("&lt;sub&gt;", "");
		}
		if (question.analysis != null && question.analysis.contains("&lt;/sub&gt;")) {
			question.analysis=question.analysis.replaceAll("&lt;/sub&gt;", "");
		}
		if (question.analysis != null && question.analysis.contains("&lt;sup&gt;")) {
			question.analysis=question.analysis.replaceAll("&lt;sup&gt;", "");
		}
		if (question.analysis != null && question.analysis.contains("&lt;/sup&gt;")) {
			question.analysis=question.analysis.replaceAll("&lt;/sup&gt;", "");
		}
		// The analysis is set as plain text, without Html.fromHtml, unlike the stem and options.
		if (question.analysis==null||question.analysis.equals("")) {
			viewHolder.analysisText.setText("暂无解析");
		} else {
			viewHolder.analysisText.setText(question.analysis);
		}
		// Html.fromHtml runs after the stripping, so the removed tags never reach it.
		viewHolder.stemLabel.setText(Html.fromHtml(question.stem));//设置题干
		// The correct letter must match "A" to "E" exactly, and answer must not be null. Any
		// other value, such as "AB", marks no option and is only logged.
		if (question.answer.equals("A")) {
			viewHolder.optionA.setButtonDrawable(R.drawable.exercise_option_t);
		}else if (question.answer.equals("B")) {
			viewHolder.optionB.setButtonDrawable(R.drawable.exercise_option_t);
		}else if (question.answer.equals("C")) {
			viewHolder.optionC.setButtonDrawable(R.drawable.exercise_option_t);
		}else if (question.answer.equals("D")) {
			viewHolder.optionD.setButtonDrawable(R.drawable.exercise_option_t);
		}else if (question.answer.equals("E")) {
			viewHolder.optionE.setButtonDrawable(R.drawable.exercise_option_t);
		}else {
			Log.d("zhangsan", "未选");
		}
		
		// answer.equals(null) is false, so the null test on the right is what skips an
		// unanswered record. A user letter outside "A" to "E" marks nothing.
		if (!question.answer.equals(userAnswer.choice)&& userAnswer.choice!=null) {
			// Only a choice that differs from answer gets a cross: answer "B" with choice "D"
			// leaves B ticked and D crossed.
			if (userAnswer.choice.equals("A")) {
				viewHolder.optionA.setButtonDrawable(R.drawable.exercise_option_f);
			}else if (userAnswer.choice.equals("B")) {
				viewHolder.optionB.setButtonDrawable(R.drawable.exercise_option_f);
			}else if (userAnswer.choice.equals("C")) {
				viewHolder.optionC.setButtonDrawable(R.drawable.exercise_option_f);
			}else if (userAnswer.choice.equals("D")) {
				viewHolder.optionD.setButtonDrawable(R.drawable.exercise_option_f);
			}else if (userAnswer.choice.equals("E")) {
				viewHolder.optionE.setButtonDrawable(R.drawable.exercise_option_f);
			}else {
				Log.d("zhangsan", "未选_无图");
			}
			
		}
		
		
		// The option count picks which buttons get text: 2 items fill A and B and hide C to E.
		// Counts above 5 match no case and set no text, and buttons hidden here are not shown
		// again by this method.
		switch (question.items.size()) {
		case 0:
			viewHolder.optionA.setVisibility(View.GONE);
			viewHolder.optionB.setVisibility(View.GONE);
			viewHolder.optionC.setVisibility(View.GONE);
			viewHolder.optionD.setVisibility(View.GONE);
			viewHolder.optionE.setVisibility(View.GONE);
			break;
		case 1:
			// Concatenation keeps only the Spanned's plain text, so any HTML styling in the option
			// is dropped.
			viewHolder.optionA.setText("  "+Html.fromHtml(question.items.get(0).text));
			viewHolder.optionB.setVisibility(View.GONE);
			viewHolder.optionC.setVisibility(View.GONE);
			viewHolder.optionD.setVisibility(View.GONE);
			viewHolder.optionE.setVisibility(View.GONE);
			break;
		case 2:
			viewHolder.optionA.setText("  "+Html.fromHtml(question.items.get(0).text));
			viewHolder.optionB.setText("  "+Html.fromHtml(question.items.get(1).text));
			viewHolder.optionC.setVisibility(View.GONE);
			viewHolder.optionD.setVisibility(View.GONE);
			viewHolder.optionE.setVisibility(View.GONE);
			break;
		case 3:
			viewHolder.optionA.setText("  "+Html.fromHtml(question.items.get(0).text));
			viewHolder.optionB.setText("  "+Html.fromHtml(question.items.get(1).text));
			viewHolder.optionC.setText("  "+Html.fromHtml(question.items.get(2).text));
			viewHolder.optionD.setVisibility(View.GONE);
			viewHolder.optionE.setVisibility(View.GONE);
			break;
		case 4:
			viewHolder.optionA.setText("  "+Html.fromHtml(question.items.get(0).text));
			viewHolder.optionB.setText("  "+Html.fromHtml(question.items.get(1).text));
			viewHolder.optionC.setText("  "+Html.fromHtml(question.items.get(2).text));
			viewHolder.optionD.setText("  "+Html.fromHtml(question.items.get(3).text));
			viewHolder.optionE.setVisibility(View.GONE);
			break;
		case 5:
			viewHolder.optionA.setText("  "+Html.fromHtml(question.items.get(0).text));
			viewHolder.optionB.setText("  "+Html.fromHtml(question.items.get(1).text));
			viewHolder.optionC.setText("  "+Html.fromHtml(question.items.get(2).text));
			viewHolder.optionD.setText("  "+Html.fromHtml(question.items.get(3).text));
			viewHolder.optionE.setText("  "+Html.fromHtml(question.items.get(4).text));
			break;

		}
		
		/*
		 * 显示解析
		 */
		
		viewHolder.analysisText.setVisibility(View.VISIBLE);
		
		
		// The analysis text has just been made visible on every bind, placeholder included, before
		// the view is returned.
		return convertView;
	
	}
	 
}
