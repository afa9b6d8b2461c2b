/*
 * Handles a click on an OutlineAdapter2 row's score label: stores and shows a new message dialog
 * in adapter.loadingDialog, then runs OutlinePageLoadTask for this notice with an empty HashMap.
 */
package com.a.exam;

import android.view.View;

import com.zy.common.DialogHelper;
import com.zy.model.Notice;

import java.util.HashMap;

class OutlinePageClickListener implements View.OnClickListener {
    

	final OutlineAdapter2 adapter;

	private final Notice item;

	OutlinePageClickListener(OutlineAdapter2 adapter, Notice item ) {
        this.adapter = adapter;
        this.item = item;
    }

	@Override
	public void onClick(View v) {
        adapter.loadingDialog =DialogHelper.createMessageDialog(adapter.context, "\u52a0\u8f7d\u4e2d...");
        adapter.loadingDialog.show();
		HashMap args = new HashMap();
        new OutlinePageLoadTask(this, item).execute(new HashMap[]{args});
	}
	
	
	
    
}
