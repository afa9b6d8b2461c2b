/*
 * Shows the about screen: a back label, the company description rendered as HTML in a WebView, and
 * a contact label with its own click handler.
 */
package com.zy.medicalexaminationsystem;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.zy.common.MyActivity;

/**
 * 关于我们-Activity
 */
public class AboutUSActivity extends MyActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_aboutus);
		TextView backbtn = (TextView)findViewById(R.id.tv_back_img);

		backbtn.setOnClickListener(new AboutUsBackClickListener(this));
		WebView web_companyinfo = (WebView)findViewById(R.id.web_companyinfo);
		String company_info = getString(R.string.aboutus_des);
		// The description is a string resource that holds HTML markup, so it is loaded as
		// text/html in UTF-8 rather than as a URL.
		web_companyinfo.loadDataWithBaseURL("", company_info, "text/html", "utf-8", "");

		TextView tv_contactphone = (TextView)findViewById(R.id.tv_companycontact);
		tv_contactphone.setOnClickListener(new ContactClickListener(this));

	}

}
