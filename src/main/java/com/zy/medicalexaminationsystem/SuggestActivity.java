/*
 * Collects feedback text and a contact and sends them with SuggestSubmitTask. The click handlers
 * are a SuggestSubmitListener built over the content and contact views, and a SuggestCloseListener
 * on the back view.
 */
package com.zy.medicalexaminationsystem;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.common.ApiClient;
import com.zy.common.MyActivity;
import com.zy.common.MyApplicationSetUp;

public class SuggestActivity extends MyActivity {
	MyApplicationSetUp app;
	public void submitSuggestion(String idea,String contact){
		// Without a connection only a toast is shown. Otherwise the task receives the login user
		// id, the idea, the contact and "0". The success toast and finish follow execute at once
		// and do not wait for the task's outcome.
		if(!isNetworkConnected()){
			Toast.makeText(SuggestActivity.this, "请先检查网络！",Toast.LENGTH_SHORT).show();
		}else{
			SuggestSubmitTask task = new SuggestSubmitTask(this);
			String[] param = {app.getLoginUserId(),idea, contact,"0"};
			task.execute(param);
			Toast.makeText(SuggestActivity.this, "发送成功",Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_suggest);
		// Must be set before any submit, because submitSuggestion reads the user id from it.
		this.app =(MyApplicationSetUp)this.getApplication();
		TextView back = (TextView)this.findViewById(R.id.tv_back_img);
		back.setOnClickListener(new SuggestCloseListener(this)); //事件监听
		//发送反馈
		TextView sendsuggest = (TextView)this.findViewById(R.id.tv_sendsuggest);
		TextView suggestcontent = (TextView)this.findViewById(R.id.tv_suggestcontent);
		TextView suggestcontact = (TextView)this.findViewById(R.id.tv_suggestcontact);
		sendsuggest.setOnClickListener(new SuggestSubmitListener(this,suggestcontent,suggestcontact));     
	}
}
