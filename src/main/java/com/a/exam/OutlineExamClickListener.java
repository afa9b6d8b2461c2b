/*
 * Handles a click on an OutlineAdapter2 row's number label: stores and shows a new message dialog
 * in adapter.loadingDialog, then runs OutlineExamLoadTask with an empty HashMap that the task
 * never reads.
 */
package com.a.exam;

import android.view.View;

import com.zy.common.DialogHelper;
import com.zy.model.Notice;

import java.util.HashMap;

class OutlineExamClickListener implements View.OnClickListener{
	private final Notice item;
	 final OutlineAdapter2 adapter;
	 
	 OutlineExamClickListener(OutlineAdapter2 adapter, Notice item ) {
		 this.adapter = adapter;
		 this.item = item;
	 }
	 
	 @Override
		public void onClick(View v) {
	        adapter.loadingDialog =DialogHelper.createMessageDialog(adapter.context, "\u52a0\u8f7d\u4e2d...");
	        adapter.loadingDialog.show();
			HashMap args = new HashMap();
	        new OutlineExamLoadTask(this, item).execute(new HashMap[]{args});
		}
}
