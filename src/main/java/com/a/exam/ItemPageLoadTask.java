/*
 * Loads the outline pages of one notice off the UI thread, then on the UI thread opens
 * OutLinePageActivity with them, or shows an alert when none came back. doInBackground hands off
 * to loadPages, which queries the adapter's ExamDatabase and also stores the list in
 * adapter.pages. onPostExecute hands the list to showPages. ItemPageClickListener must set the
 * adapter's loadingDialog before calling execute, because showPages dismisses it on both branches.
 */
package com.a.exam;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.zy.common.AlertDialogBuilder;
import com.zy.medicalexaminationsystem.OutLinePageActivity;
import com.zy.model.Notice;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

class ItemPageLoadTask extends AsyncTask {
	private final Notice item;
	final ItemPageClickListener clickListener;

	ItemPageLoadTask(ItemPageClickListener clickListener, Notice item ) {
        super();
        this.clickListener = clickListener;
        this.item = item;
    }
	
	/**
	 * Runs on the background thread. The HashMap arguments are never read, so only item.noticeId
	 * drives the query.
	 */
	protected List loadPages(HashMap... args) {
		//获得指南信息
		clickListener.adapter.pages = clickListener.adapter.repository.getOutlinePage(item.noticeId);
		return clickListener.adapter.pages;
    }

   protected void showPages(List result) {
		super.onPostExecute(result);
		if (result != null&&!result.equals(null) && result.size() > 0) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("pageInfoList", (Serializable) result);//考试信息集
			intent.putExtras(bundle);
			intent.setClass(clickListener.adapter.context, OutLinePageActivity.class);
			clickListener.adapter.context.startActivity(intent);
		} else {
			AlertDialogBuilder alert = new AlertDialogBuilder(clickListener.adapter.context);
			alert.setMessage("\u672a\u627e\u5230\u76f8\u5173\u6307\u5357");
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

		return loadPages((HashMap[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {

		showPages((List) result);

	}
}
