/*
 * Handles a click on an OutlineItemAdapter row's exam label: shows a new message dialog kept in
 * adapter.loadingDialog, then starts LoadExamsTask for this notice with adapter.args.
 */
package com.a.exam;

import android.view.View;

import com.zy.common.DialogHelper;
import com.zy.model.Notice;
import java.util.HashMap;

class ItemExamClickListener implements View.OnClickListener{
	private final Notice item;
	 final OutlineItemAdapter adapter;
	 
	 ItemExamClickListener(OutlineItemAdapter adapter, Notice item ) {
		 this.adapter = adapter;
		 this.item = item;
	 }
	 
	 @Override
		public void onClick(View v) {
			adapter.loadingDialog = DialogHelper.createMessageDialog(adapter.context,"\u52a0\u8f7d\u4e2d...");
			adapter.loadingDialog.show();

			new LoadExamsTask(this, item).execute(new HashMap[]{adapter.args});
		}
}
