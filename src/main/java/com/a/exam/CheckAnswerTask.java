/*
 * Grades one tapped option of a question page and updates that page. doInBackground runs
 * prepareAnswer, which maps the tapped view id to an option item, copies the question's identity
 * and right or wrong state into page.previewQuestion, and marks page.question answered.
 * onPostExecute then runs showResult on the UI thread. It disables the options, marks the choice,
 * reveals the correct option and the analysis on a wrong answer, and broadcasts
 * page.nextPageAction. A wrong answer also starts a SubmitThread. The task writes to page.question
 * and page.previewQuestion, which it shares with the page.
 */
package com.a.exam;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.zy.medicalexaminationsystem.R;
import com.zy.model.Account;
import com.zy.model.DoneState;
import com.zy.model.Record;

import java.util.HashMap;

/**
 * 检查答案
 */
@SuppressWarnings("unchecked")
class CheckAnswerTask extends AsyncTask
{
	/**
	 * The page whose holder, question, previewQuestion, context and store this task reads and
	 * changes.
	 */
	final QuestionPageAdapter page;
	/**
	 * View id of the tapped option, compared with the ids of optionA to optionE.
	 */
	private final int id;

	CheckAnswerTask(QuestionPageAdapter page, int id)
	{
		this.page = page;
		this.id = id;
	}

	/**
	 * Maps the tapped view id to items index 0 to 4 and to the letter A to E. items must hold an
	 * entry at that index. The letter is kept in previewQuestion.choice and read back in
	 * showResult.
	 */
	protected Record prepareAnswer(HashMap... args)
	{
		Record previewQuestion;
		
		Account account = null;
		
		if (id == page.holder.optionA.getId())
		{
			account = (Account) page.question.items.get(0);
			page.previewQuestion.choice = "A";
		}
		else if (id == page.holder.optionB.getId())
		{
			account = (Account) page.question.items.get(1);
			page.previewQuestion.choice = "B";
		}
		else if (id == page.holder.optionC.getId())
		{
			account = (Account) page.question.items.get(2);
			page.previewQuestion.choice = "C";
		}
		else if (id == page.holder.optionD.getId())
		{
			account = (Account) page.question.items.get(3);
			page.previewQuestion.choice = "D";
		}
		else if (id == page.holder.optionE.getId())
		{
			account = (Account) page.question.items.get(4);
			page.previewQuestion.choice = "E";
		}
		// Copying seqNo, remark and recordId lets the returned record identify the question it
		// grades.
		page.previewQuestion.seqNo = page.question.seqNo;
		page.previewQuestion.remark = page.question.remark;
		page.previewQuestion.recordId = page.question.recordId;
		// The chosen item's correct flag alone decides right or wrong.
		if (account.correct)
			page.previewQuestion.state = DoneState.TRUE;
		else
			page.previewQuestion.state = DoneState.FALSE;
		page.previewQuestion.answered = true;
		previewQuestion = page.previewQuestion;
		
		// Dots are dropped from the item's optionId, so "A." becomes "A".
		page.question.choice = account.optionId.replace(".", "");
		page.question.answered = true;

		return previewQuestion;
	}

	protected void showResult(Record result)
	{
		super.onPostExecute(page.question);
		// All five options are disabled first, so the question cannot be answered a second time.
		page.holder.optionA.setClickable(false);
		page.holder.optionB.setClickable(false);
		page.holder.optionC.setClickable(false);
		page.holder.optionD.setClickable(false);
		page.holder.optionE.setClickable(false);
		// mark用户选择，如果选择正确，展示结果，然后跳到下一页，错误，展示结
		// 果，显示解析并且自动提交答案
		String choice = result.choice;

		// choice holds the single letter set in prepareAnswer. Any other value leaves every option
		// unmarked.
		if (choice.equals("A"))
		{
			// exercise_option_t marks a right pick and exercise_option_f a wrong one, and any
			// other state leaves the drawable as it was.
			if (result.state == DoneState.TRUE)
				page.holder.optionA.setButtonDrawable(R.drawable.exercise_option_t);
			else if (result.state == DoneState.FALSE)
				page.holder.optionA.setButtonDrawable(R.drawable.exercise_option_f);
		}
		else if (choice.equals("B"))
		{
			if (result.state == DoneState.TRUE)
				page.holder.optionB.setButtonDrawable(R.drawable.exercise_option_t);
			else if (result.state == DoneState.FALSE)
				page.holder.optionB.setButtonDrawable(R.drawable.exercise_option_f);
		}
		else if (choice.equals("C"))
		{
			if (result.state == DoneState.TRUE)
				page.holder.optionC.setButtonDrawable(R.drawable.exercise_option_t);
			else if (result.state == DoneState.FALSE)
				page.holder.optionC.setButtonDrawable(R.drawable.exercise_option_f);
		}
		else if (choice.equals("D"))
		{
			if (result.state == DoneState.TRUE)
				page.holder.optionD.setButtonDrawable(R.drawable.exercise_option_t);
			else if (result.state == DoneState.FALSE)
				page.holder.optionD.setButtonDrawable(R.drawable.exercise_option_f);
		}
		else if (choice.equals("E"))
		{
			if (result.state == DoneState.TRUE)
				page.holder.optionE.setButtonDrawable(R.drawable.exercise_option_t);
			else if (result.state == DoneState.FALSE)
				page.holder.optionE.setButtonDrawable(R.drawable.exercise_option_f);
		}
		
		if (result.state == DoneState.FALSE)
		{
			// 显示正确答案
			String answer = page.question.answer;
			// Only the last character of answer is compared, so "1A" and "A" both mark option
			// A.
			if (answer.endsWith("A"))
				page.holder.optionA.setButtonDrawable(R.drawable.exercise_option_t);
			else if (answer.endsWith("B"))
				page.holder.optionB.setButtonDrawable(R.drawable.exercise_option_t);
			else if (answer.endsWith("C"))
				page.holder.optionC.setButtonDrawable(R.drawable.exercise_option_t);
			else if (answer.endsWith("D"))
				page.holder.optionD.setButtonDrawable(R.drawable.exercise_option_t);
			else if (answer.endsWith("E"))
				page.holder.optionE.setButtonDrawable(R.drawable.exercise_option_t);
			// 显示解析
			int seqNo = Integer.parseInt(page.question.remark);
			// remark and recordId must hold decimal integers, or parseInt throws
			// NumberFormatException before the analysis is shown.
			int contentId = Integer.parseInt(page.question.recordId);

			page.holder.analysisImage.setVisibility(View.VISIBLE);
			page.holder.analysisView.setVisibility(View.VISIBLE);
		}
		result.choice = choice;
		// The state is copied onto question before question goes into the broadcast as msg.
		page.question.state = result.state;

		Intent intent = new Intent(page.nextPageAction);

		intent.putExtra("msg", page.question);
		// isNextPage is the string "true" only for a right answer, and "false" otherwise.
		if (result.state == DoneState.TRUE)
		{
			intent.putExtra("isNextPage", "true");
		}
		else
		{
			intent.putExtra("isNextPage", "false");
			// 上传答案
			SubmitThread thread = new SubmitThread(this);
			thread.start();
		}
		page.context.sendBroadcast(intent);
	}

	@Override
	protected Object doInBackground(Object... args)
	{
		// Runs on the background thread and passes args on unchanged.
		return this.prepareAnswer((HashMap<String, Object>[]) args);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		this.showResult((Record)result);
	}
}
