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

class OutlinePageLoadTask extends AsyncTask {
	private final Notice item;
	final OutlinePageClickListener clickListener;

	OutlinePageLoadTask(OutlinePageClickListener clickListener, Notice item ) {
        super();
        this.clickListener = clickListener;
        this.item = item;
    }

    /**
     * Runs on the background thread and also stores the result in adapter.exams. If an exception
     * is thrown, it returns null, so the not-found alert is shown.
     */
    protected List loadPages(HashMap... args) {
    	List pages = null;
 		try {
 			clickListener.adapter.exams = clickListener.adapter.repository.getOutlinePage(item.noticeId);
 			pages = clickListener.adapter.exams;
 		} catch (Exception ex) {
 			ex.printStackTrace();
 			pages = null;
 		}
 		

 		return pages;
     }

    protected void showPages(List result) {
 		// AsyncTask's own onPostExecute does nothing, so this call has no effect.
 		super.onPostExecute(result);
 		// A null or empty result shows an alert instead of opening the page activity.
 		if (result != null&&result.size()>0) {
 			Intent intent = new Intent();
 			Bundle bundle = new Bundle();
 			// The list must be Serializable to go into the bundle, otherwise the cast throws
 			// ClassCastException.
 			bundle.putSerializable("pageInfoList", (Serializable) result);
 			intent.putExtras(bundle);
 			intent.setClass(clickListener.adapter.context, OutLinePageActivity.class);
 			clickListener.adapter.context.startActivity(intent);
 		} else {
 			AlertDialogBuilder alert = new AlertDialogBuilder(clickListener.adapter.context);
 			alert.setMessage("\u672a\u627e\u5230\u76f8\u5173\u6307\u5357");
 			alert.setTitle("\u63d0\u793a");
 			alert.create().show();
 		}
 		// Runs on both branches and dismisses whichever dialog the adapter holds now.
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
