/*
 * Handles a click on an OutlineItemAdapter row's guide label: shows a message dialog kept in
 * adapter.loadingDialog, then runs ItemPageLoadTask for this notice, which dismisses that dialog
 * when done.
 */
package com.a.exam;

import android.view.View;

import com.zy.common.DialogHelper;
import com.zy.model.Notice;
import java.util.HashMap;

class ItemPageClickListener implements View.OnClickListener {
	private final Notice item;
	final OutlineItemAdapter adapter;

	ItemPageClickListener(OutlineItemAdapter adapter, Notice item ) {
         this.adapter = adapter;
        this.item = item;
    }
	
	@Override
	public void onClick(View v) {
		adapter.loadingDialog = DialogHelper.createMessageDialog(adapter.context,"\u52a0\u8f7d\u4e2d...");
		adapter.loadingDialog.show();
		new ItemPageLoadTask(this, item).execute(new HashMap[]{adapter.args});
	}

}
