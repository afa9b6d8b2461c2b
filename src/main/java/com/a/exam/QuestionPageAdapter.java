/*
 * Binds one exam question Record into a single list item and reacts to option taps. getView strips
 * escaped sub and sup tags in place from the stem, options and analysis, and fills up to five
 * RadioButtons. It then uses key to choose what to reveal: nothing; the analysis plus a broadcast
 * of the Record with state set to TRUE; or the recorded result with the options locked. Each tap
 * in the RadioGroup starts a CheckAnswerTask with this adapter, the checked view id and answerMap.
 * The adapter always reports one item, and question and selectedRecord both hold the Record passed
 * to the constructor.
 */
package com.a.exam;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import com.zy.db.ExamDatabase;
import com.zy.medicalexaminationsystem.R;
import com.zy.model.DoneState;
import com.zy.model.Record;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionPageAdapter extends BaseAdapter implements
		RadioGroup.OnCheckedChangeListener {
	private Dialog dialog = null;
	/**
	 * One ExerciseViews shared across binds: a fresh inflate fills it, and a recycled view
	 * replaces it with the holder from its tag, so it holds the views bound last.
	 */
	ExerciseViews holder = new ExerciseViews(this);
	private LayoutInflater inflater;
	/**
	 * The initializer's empty Record is replaced by the constructor's record before any bind.
	 */
	Record question =new Record();
	

	/**
	 * question and selectedRecord both end up as record. The chosen letter and the state are
	 * therefore read from the same Record that is displayed.
	 */
	public QuestionPageAdapter(Context context, Record record, String key) {
		store = new ExamDatabase(context);
		this.context=context;
		question = record;
		this.inflater = LayoutInflater.from(context);
		this.key = key;
		store = new ExamDatabase(context);
		selectedRecord=record;
	}

	/**
	 * Passed to every CheckAnswerTask started from onCheckedChanged, so all tasks share this one map.
	 */
	HashMap answerMap = new HashMap<>();
	Context context;
	List optionList = new ArrayList();
	ExamDatabase store;// 数据库
	/**
	 * Display mode read by getView: null hides answer and analysis, "lookansewer" shows the
	 * analysis and broadcasts, and "doneSubject" shows the recorded result; any other value leaves
	 * both invisible and the options clickable.
	 */
	String key;// 类型
	public List extraList = new ArrayList();
	public List options = new ArrayList();
	Boolean flag = false;
	Record previewQuestion = new Record();
	Record selectedRecord = new Record();// 所选
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Child views are looked up only for a newly inflated item; a recycled convertView
		// supplies them through its tag.
		if (convertView == null) {
			// With a null parent, the item root's XML layout parameters are not applied.
			convertView = inflater.inflate(R.layout.item_subject, null);
			/*
			 * item child init
			 */
			holder.titleView = (TextView) convertView
					.findViewById(R.id.numLabel);// 题号
			holder.stemView = (TextView) convertView
					.findViewById(R.id.FenShuTxt);// 题干
			holder.countView = (TextView) convertView
					.findViewById(R.id.textView3);
			holder.scoreView = (TextView) convertView
					.findViewById(R.id.ExamBtn);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView1);
			// 答案
			holder.optionGroup = (RadioGroup) convertView
					.findViewById(R.id.radioGroup1);
			holder.optionA = (RadioButton) convertView.findViewById(R.id.radio0);
			holder.optionB = (RadioButton) convertView.findViewById(R.id.radio1);
			holder.optionC = (RadioButton) convertView.findViewById(R.id.radio2);
			holder.optionD = (RadioButton) convertView.findViewById(R.id.radio3);
			holder.optionE = (RadioButton) convertView.findViewById(R.id.radio4);
			holder.analysisView = (TextView) convertView.findViewById(R.id.textView5);//答案解析
			holder.answerView = (TextView) convertView.findViewById(R.id.textView6);//正确答案
			holder.analysisImage=(ImageView)convertView.findViewById(R.id.img_jiexi);
			convertView.setTag(holder);

		} else {
			holder = (ExerciseViews) convertView.getTag();
		}
		// question is the caller's Record, not a copy, so the tag stripping below edits it.
		/*
		 * 题号
		 */
		holder.titleView.setText(String.valueOf(question.seqNo) + "、");
		/*
		 * 试题
		 */
		//去除标签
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
		holder.stemView.setText(Html.fromHtml(question.stem));
		
		// options now refers to the same list as question.items, not a copy.
		options =question.items;
		// These three are hidden on each bind; only the answer modes below show analysisImage
		// again.
		holder.countView.setVisibility(View.GONE);
		holder.scoreView.setVisibility(View.GONE);
		holder.analysisImage.setVisibility(View.GONE);
		// 选项设置
		for (int i = 0; i < question.items.size(); i++) {
			//去除标签
			if (question.items.get(i)==null) {
				break;
			}
			if (question.items.get(i).text.contains("&lt;sub&gt;")) {
				question.items.get(i).text=question.items.get(i).text.replaceAll("&lt;sub&gt;", "");
			}
			if (question.items.get(i).text.contains("&lt;/sub&gt;")) {
				question.items.get(i).text=question.items.get(i).text.replaceAll("&lt;/sub&gt;", "");
			}
			if (question.items.get(i).text.contains("&lt;sup&gt;")) {
				question.items.get(i).text=question.items.get(i).text.replaceAll("&lt;sup&gt;", "");
			}
			if (question.items.get(i).text.contains("&lt;/sup&gt;")) {
				question.items.get(i).text=question.items.get(i).text.replaceAll("&lt;/sup&gt;", "");
			}
		}
		//去除标签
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
		/*
		 * 加入选项监听
		 */
		holder.optionGroup.setOnCheckedChangeListener(this);// 选项监听
		// The option count picks which buttons get text: 3 items fill A to C and hide D and E.
		// Counts above 5 match no case, so no text is set, and buttons hidden here are not made
		// visible again by this method.
		switch (question.items.size()) {
		case 0:
			holder.optionA.setVisibility(View.GONE);
			holder.optionB.setVisibility(View.GONE);
			holder.optionC.setVisibility(View.GONE);
			holder.optionD.setVisibility(View.GONE);
			holder.optionE.setVisibility(View.GONE);
			break;
		case 1:
			// Concatenation keeps only the Spanned's plain text, so any HTML styling in the option
			// is dropped.
			holder.optionA.setText("  "+Html.fromHtml(question.items.get(0).text));
			holder.optionB.setVisibility(View.GONE);
			holder.optionC.setVisibility(View.GONE);
			holder.optionD.setVisibility(View.GONE);
			holder.optionE.setVisibility(View.GONE);
			break;
		case 2:
			holder.optionA.setText("  "+Html.fromHtml(question.items.get(0).text));
			holder.optionB.setText("  "+Html.fromHtml(question.items.get(1).text));
			holder.optionC.setVisibility(View.GONE);
			holder.optionD.setVisibility(View.GONE);
			holder.optionE.setVisibility(View.GONE);
			break;
		case 3:
			holder.optionA.setText("  "+Html.fromHtml(question.items.get(0).text));
			holder.optionB.setText("  "+Html.fromHtml(question.items.get(1).text));
			holder.optionC.setText("  "+Html.fromHtml(question.items.get(2).text));
			holder.optionD.setVisibility(View.GONE);
			holder.optionE.setVisibility(View.GONE);
			break;
		case 4:
			holder.optionA.setText("  "+Html.fromHtml(question.items.get(0).text));
			holder.optionB.setText("  "+Html.fromHtml(question.items.get(1).text));
			holder.optionC.setText("  "+Html.fromHtml(question.items.get(2).text));
			holder.optionD.setText("  "+Html.fromHtml(question.items.get(3).text));
			holder.optionE.setVisibility(View.GONE);
			break;
		case 5:
			holder.optionA.setText("  "+Html.fromHtml(question.items.get(0).text));
			holder.optionB.setText("  "+Html.fromHtml(question.items.get(1).text));
			holder.optionC.setText("  "+Html.fromHtml(question.items.get(2).text));
			holder.optionD.setText("  "+Html.fromHtml(question.items.get(3).text));
			holder.optionE.setText("  "+Html.fromHtml(question.items.get(4).text));
			break;

		}

		/**
		 * 设置正确答案和解析，为空时显示提示
		 */
		String string;
		string = question.answer;
		// Null and empty answers both show the placeholder; the label prefix is added either way.
		if (string == null || string.equals("")) {
			string = "未获取到答案";
		}
		holder.answerView.setText("正确答案:"+string);
		string = question.analysis;
		if (string == null || string.equals("")) {
			string = "暂无解析";
		}
		holder.analysisView.setText(string);

		// Both start INVISIBLE, so they keep their layout space. The mode branches below make only
		// analysisView visible, so answerView stays INVISIBLE in those modes.
		holder.answerView.setVisibility(View.INVISIBLE);
		holder.analysisView.setVisibility(View.INVISIBLE);
		
		// GONE, unlike the INVISIBLE set above, also frees the space of the hidden views.
		if (key == null) {// 不显示解析
	
			holder.answerView.setVisibility(View.GONE);
			holder.analysisImage.setVisibility(View.GONE);
			holder.analysisView.setVisibility(View.GONE);
		} else if (key.equals("lookansewer")) {// 显示解析
			// Setting state to TRUE below changes the displayed Record itself, and that same object
			// is what gets broadcast.
			
			holder.analysisImage.setVisibility(View.VISIBLE);
			holder.analysisView.setVisibility(View.VISIBLE);
			// 判断选项对错，符合条件则将图片设置为对号
			if (question.answer.endsWith("A")) {
				holder.optionA
						.setButtonDrawable(R.drawable.exercise_option_t);
			} else if (question.answer.endsWith("B")) {
				holder.optionB
						.setButtonDrawable(R.drawable.exercise_option_t);
			} else if (question.answer.endsWith("C")) {
				holder.optionC
						.setButtonDrawable(R.drawable.exercise_option_t);
			} else if (question.answer.endsWith("D")) {
				holder.optionD
						.setButtonDrawable(R.drawable.exercise_option_t);
			} else if (question.answer.endsWith("E")) {
				holder.optionE
						.setButtonDrawable(R.drawable.exercise_option_t);
			}
			question.state=DoneState.TRUE;
			// Each bind in this mode sends one broadcast to receivers of nextPageAction, with the
			// Record under "msg" and isNextPage set to "false".
			Intent intent = new Intent(nextPageAction);// 建立Intent
			intent.putExtra("msg", question);// 写入附加消息
			intent.putExtra("isNextPage", "false");//不自动跳转下一页
			context.sendBroadcast(intent);			
			
			
		} else if (key.equals("doneSubject")) {// 已完成———显示解析
			// A null state means no result is recorded: nothing is revealed or ticked, yet the
			// options are still locked below.
			if (question.state == null) {
				Log.d("zhangsan", "result.isRight is null");

			} else {
				
				holder.analysisImage.setVisibility(View.VISIBLE);
				holder.analysisView.setVisibility(View.VISIBLE);
				
				// 判断选项对错，符合条件则将图片设置为对号
				if (question.answer.endsWith("A")) {
					holder.optionA
							.setButtonDrawable(R.drawable.exercise_option_t);
				} else if (question.answer.endsWith("B")) {
					holder.optionB
							.setButtonDrawable(R.drawable.exercise_option_t);
				} else if (question.answer.endsWith("C")) {
					holder.optionC
							.setButtonDrawable(R.drawable.exercise_option_t);
				} else if (question.answer.endsWith("D")) {
					holder.optionD
							.setButtonDrawable(R.drawable.exercise_option_t);
				} else if (question.answer.endsWith("E")) {
					holder.optionE
							.setButtonDrawable(R.drawable.exercise_option_t);
				}
			
				
				// choice is the letter the user chose. If it is null, only the correct
				// option is ticked.
				if (selectedRecord.choice==null) {
					Log.d("zhangsan", "selectKey is null");
				} else {
					
					// Only choices "A" to "E" mark a button, and a state other than TRUE or FALSE
					// leaves the chosen button with the correct-answer mark or with none.
					if (selectedRecord.choice.equals("A")) {//如果所选为A
						
						if (question.state== DoneState.TRUE) {//点对图片
							holder.optionA
							.setButtonDrawable(R.drawable.exercise_option_t);
						}else if( question.state	== DoneState.FALSE){	//点错图片					
							holder.optionA
							.setButtonDrawable(R.drawable.exercise_option_f);
						}
					} else if (selectedRecord.choice.equals("B")) {
						if (selectedRecord.state == DoneState.TRUE) {
							holder.optionB
							.setButtonDrawable(R.drawable.exercise_option_t);
						}else if(selectedRecord.state	== DoneState.FALSE){						
							holder.optionB
							.setButtonDrawable(R.drawable.exercise_option_f);
						}
					} else if (selectedRecord.choice.equals("C")) {
						if (selectedRecord.state == DoneState.TRUE) {
							holder.optionC
							.setButtonDrawable(R.drawable.exercise_option_t);
						}else if(selectedRecord.state	== DoneState.FALSE){						
							holder.optionC
							.setButtonDrawable(R.drawable.exercise_option_f);
						}
					} else if (selectedRecord.choice.equals("D")) {
						if (selectedRecord.state == DoneState.TRUE) {
							holder.optionD
							.setButtonDrawable(R.drawable.exercise_option_t);
						}else if(selectedRecord.state	== DoneState.FALSE){						
							holder.optionD
							.setButtonDrawable(R.drawable.exercise_option_f);
						}
					} else if (selectedRecord.choice.equals("E")) {
						if (selectedRecord.state == DoneState.TRUE) {
							holder.optionE
							.setButtonDrawable(R.drawable.exercise_option_t);
						}else if(selectedRecord.state	== DoneState.FALSE){						
							holder.optionE
							.setButtonDrawable(R.drawable.exercise_option_f);
						}
					}
				}

				

			}
			// Runs whether or not state was null; setClickable(false) stops taps while the buttons
			// stay enabled.
			holder.optionA.setClickable(false);
			holder.optionB.setClickable(false);
			holder.optionC.setClickable(false);
			holder.optionD.setClickable(false);
			holder.optionE.setClickable(false);

		}
		return convertView;
	}

	// 处理题干选项的点击事件
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// checkedId is the view id of the checked RadioButton, such as R.id.radio0, or -1 when the
		// group is cleared; the task receives it unconverted, with answerMap as its single
		// argument.
		CheckAnswerTask task = new CheckAnswerTask(this, checkedId);
		task.execute(new HashMap[]{answerMap});

	}

	/**
	 * Action of the broadcast sent in "lookansewer" mode; receivers must register for this exact
	 * string.
	 */
	String nextPageAction = "com.zy.action.NEXTPAGE_ACTION";//广播

	@Override
	public int getCount() {
		// Always one item, the Record given to the constructor.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return question;
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0; with only one item, no two ids can clash.
		return 0;
	}



}
