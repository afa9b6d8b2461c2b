/*
 * Loads the exercises for a notice's noticeId off the UI thread, then on the UI thread either
 * opens OutLineExamActivity with them or shows a prompt dialog. doInBackground hands its arguments
 * to queryExams, which stores the result in the exams field of the adapter reached through host.
 * onPostExecute passes the result to showExams, which reads that same shared field and finally
 * dismisses the adapter's loading dialog.
 */
package com.a.exam;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.zy.common.AlertDialogBuilder;
import com.zy.medicalexaminationsystem.OutLineExamActivity;
import com.zy.model.Notice;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

class LoadExamsTask extends AsyncTask{

	private final Notice info;
	
	final ItemExamClickListener host;
	
	LoadExamsTask(ItemExamClickListener host, Notice info) {
		this.host = host;
		this.info = info;
	}
	
	protected List queryExams(HashMap... params) {
		
		// The result is written to the shared adapter field as well as returned; showExams checks
		// that field, not its own argument.
		host.adapter.exams = host.adapter.repository.getExercisesByGuide(info.noticeId);
		
		return host.adapter.exams;
	}
	
	protected void showExams(List result) {
		super.onPostExecute(result);
		// A null result and an empty result both take the dialog branch.
		if(host.adapter.exams != null && host.adapter.exams.size() > 0){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The list travels as a Serializable extra under OutLine_ExamInfoList, so the list
			// type the repository returns must be Serializable or this cast throws.
			bundle.putSerializable("OutLine_ExamInfoList", (Serializable) host.adapter.exams);
			intent.putExtras(bundle);
			intent.setClass(host.adapter.context, OutLineExamActivity.class);
			host.adapter.context.startActivity(intent);
		}else{
			AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(host.adapter.context);
			dialogBuilder.setMessage("未找到相关试题");
			dialogBuilder.setTitle("提示");
			Dialog dialog = dialogBuilder.create();
			dialog.show();
		}
		// Reached in both branches, after the activity start or after the dialog is shown.
		host.adapter.loadingDialog.dismiss();
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		
		// The cast to HashMap[] holds only when execute was given a HashMap array.
		return queryExams((HashMap[])params);
	}
	
	@Override
	// 在UI线程里执行
	protected void onPostExecute(Object result) {
		
		showExams((List)result);
	}
}
