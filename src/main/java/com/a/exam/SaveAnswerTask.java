/*
 * Records the option a user checked in a SubjectAdapter question and announces it. saveAnswer maps
 * the checked radio button id to option index 0 to 4, fills the adapter's shared answer record and
 * marks the question answered. broadcastAnswer then sets the pressed drawable for the chosen
 * letter and sends the answer as the msg extra of a broadcast on the adapter's nextPageAction.
 * Both steps read and write the adapter's holder, question and answer fields directly.
 */
package com.a.exam;

import android.content.Intent;
import android.os.AsyncTask;

import com.zy.medicalexaminationsystem.R;
import com.zy.model.Account;
import com.zy.model.ExamRecord2;

import java.util.HashMap;

class SaveAnswerTask  extends AsyncTask
{
	final SubjectAdapter host;
	private final int checkedId;
    
	SaveAnswerTask(SubjectAdapter host, int checkedId){
		this.host = host;
		this.checkedId = checkedId;
	}
	
	protected ExamRecord2 saveAnswer(HashMap... params) {
		Account optionAnswer = null;
		// An id matching none of the five buttons leaves optionAnswer null, so the optionId read
		// below throws NullPointerException.
		if (checkedId == host.holder.optionA.getId())
		{
			// Button order maps to list index, A to items[0] through E to items[4]; checking a
			// button beyond the question's option count throws IndexOutOfBoundsException.
			optionAnswer = (Account)host.question.items.get(0);
			host.answer.choice = "A";
		}
		else if (checkedId == host.holder.optionB.getId())
		{
			optionAnswer = (Account)host.question.items.get(1);
			host.answer.choice = "B";
		}
		else if (checkedId == host.holder.optionC.getId())
		{
			optionAnswer = (Account)host.question.items.get(2);
			host.answer.choice = "C";
		}
		else if (checkedId == host.holder.optionD.getId())
		{
			optionAnswer = (Account)host.question.items.get(3);
			host.answer.choice = "D";
		}
		else if (checkedId == host.holder.optionE.getId())
		{
			optionAnswer = (Account)host.question.items.get(4);
			host.answer.choice = "E";
		}
		
		// Stored as a decimal string, e.g. position 3 becomes "3".
		host.answer.position = Integer.toString(host.position);
		host.answer.remark = host.question.remark;
		host.answer.recordId = host.question.recordId;
		// Replaces the letter set above with the option's optionId minus dots, e.g. "B." gives
		// "B"; broadcastAnswer matches this value against "A" to "E".
		host.answer.choice = optionAnswer.optionId.replace(".", "");
		// The option's correct flag marks it as the correct one.
		if (optionAnswer.correct)
		{
			// Kept as the string "true" or "false", which SimulateUndoneAdapter compares with
			// equals.
			host.answer.correct = "true";
		}
		else
		{	
			host.answer.correct = "false";
		}
		// Also a string flag; SimulateUndoneAdapter colours a cell as answered only when it equals
		// "true".
		host.answer.answered = "true";
		
		// The question keeps the full optionId, dots included.
		host.question.choice = optionAnswer.optionId;
		host.question.answered = true;
		
		return host.answer;
	}
	
	protected void broadcastAnswer(ExamRecord2 result) {
		super.onPostExecute(result);
		String choice = result.choice;
		// A choice other than A to E sets no drawable but is still broadcast.
		if (choice.equals("A"))
		{
			host.holder.optionA.setButtonDrawable(R.drawable.btn_a_press);
    	}
    	else if (choice.equals("B"))
    	{
    		host.holder.optionB.setButtonDrawable(R.drawable.btn_b_press);
    	}
    	else if (choice.equals("C"))
    	{
    		host.holder.optionC.setButtonDrawable(R.drawable.btn_c_press);
    	}
    	else if (choice.equals("D"))
    	{
    		host.holder.optionD.setButtonDrawable(R.drawable.btn_d_press);
    	}
    	else if (choice.equals("E"))
    	{
    		host.holder.optionE.setButtonDrawable(R.drawable.btn_e_press);
    	}
		
		// The whole ExamRecord2 goes out as the msg extra, which putExtra accepts only because the
		// type is Serializable or Parcelable.
		Intent intent = new Intent(host.nextPageAction); 
        intent.putExtra("msg", result);  
        host.context.sendBroadcast(intent);
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		
		return saveAnswer((HashMap[])params);
	}
	
	@Override
	// 在UI线程里执行
	protected void onPostExecute(Object result) {
		
		// Receives the ExamRecord2 that saveAnswer returned.
		broadcastAnswer((ExamRecord2)result);
	}
}
