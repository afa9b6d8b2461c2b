/*
 * Loads the exercises tied to one notice on a background thread, then on the UI thread opens
 * OutLineExamActivity with them, or shows an alert when there are none. loadExams writes the list
 * into adapter.pages, and showExams tests and sends adapter.pages, the field where that list was
 * stored, rather than its own argument. Both branches dismiss the adapter's loadingDialog, which
 * OutlineExamClickListener must set before calling execute.
 */
package com.a.exam;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.zy.common.AlertDialogBuilder;
import com.zy.medicalexaminationsystem.OutLineExamActivity;
import com.zy.model.Notice;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

class OutlineExamLoadTask extends AsyncTask {
	private final Notice item;
	final OutlineExamClickListener clickListener;

	OutlineExamLoadTask(OutlineExamClickListener clickListener, Notice item ) {
        super();
        this.clickListener = clickListener;
        this.item = item;
    }
	
	protected List loadExams(HashMap... args) {
 		// 获得题目信息
 		clickListener.adapter.pages = clickListener.adapter.repository.getExercisesByGuide(item.noticeId);
 		return clickListener.adapter.pages;
     }

    protected void showExams(List result) {
 		super.onPostExecute(result);
 		if (clickListener.adapter.pages!= null && clickListener.adapter.pages.size() > 0) {
 			Intent intent = new Intent();
 			Bundle bundle = new Bundle();
 			// The list goes into the bundle under OutLine_ExamInfoList, so it must be
 			// Serializable, or the cast throws ClassCastException.
 			bundle.putSerializable("OutLine_ExamInfoList", (Serializable) clickListener.adapter.pages);
 			intent.putExtras(bundle);
 			intent.setClass(clickListener.adapter.context, OutLineExamActivity.class);
 			clickListener.adapter.context.startActivity(intent);
 		} else {
 			AlertDialogBuilder alert = new AlertDialogBuilder(clickListener.adapter.context);
 			alert.setMessage("\u672a\u627e\u5230\u76f8\u5173\u8bd5\u9898");
 			alert.setTitle("\u63d0\u793a");			
 			alert.create().show();
 		}
 		clickListener.adapter.loadingDialog.dismiss();
 	}

	/**
     * 方法一： 直接在 Thread 中 开启 新的线程 ， 自己做 处理。
     * 方法二： 使用 AsyncTask 的 方法  execute 方法是 系统 对 Thread 的 提供的一个包装 或者 管理的操作。
     */
	@Override
	protected Object doInBackground(Object... params) {

		return loadExams((HashMap[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {

		showExams((List) result);

	}
}
