/*
 * On a click, opens a screen for one notice: OutLinePageActivity when the notice is marked read,
 * otherwise OutLineDetailFirActivity. The notice goes in as a Serializable extra under
 * outlineinfo, with an empty outLineFile string, and the host adapter's context starts the
 * activity.
 */
package com.a.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zy.medicalexaminationsystem.OutLineDetailFirActivity;
import com.zy.medicalexaminationsystem.OutLinePageActivity;
import com.zy.model.Notice;

class OutlineItemClickListener implements View.OnClickListener {

	private final Notice info;
	final OutlineItemAdapter host;
	
	OutlineItemClickListener(OutlineItemAdapter host, Notice info) {
		this.host = host;
		this.info = info;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("outlineinfo", info);
		bundle.putString("outLineFile", "");
		intent.putExtras(bundle);
		if (info.isRead) {
			intent.setClass(host.context, OutLinePageActivity.class);
		} else {
			intent.setClass(host.context, OutLineDetailFirActivity.class);// 查看详情
		}
		host.context.startActivity(intent);
	}

}
