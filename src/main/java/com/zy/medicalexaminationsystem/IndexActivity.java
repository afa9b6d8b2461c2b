/*
 * Full-screen web page: the url extra is loaded into a WebView with JavaScript enabled, and page
 * events, progress and long presses go to helper classes built with this activity.
 */
package com.zy.medicalexaminationsystem;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;

import com.zy.common.DialogHelper;
import com.zy.common.MyActivity;

/**
 * 网页：显示 "url" 指定的页面
 */
public class IndexActivity extends MyActivity {
	WebView webView;
	/**
	 * Created but not shown here; package-visible like webView.
	 */
	Dialog dialog;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);
		dialog = DialogHelper.createMessageDialog(this, "加载中...");
		webView = (WebView) findViewById(R.id.web_index);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new IndexWebViewClient(this));
		webView.setWebChromeClient(new IndexWebChromeClient(this));
		webView.setOnLongClickListener(new IndexLongClickListener(this));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
