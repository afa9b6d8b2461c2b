/*
 * Shows an app's detail page in a WebView under a title taken from the "name" extra, with a
 * download button that opens "app_url" through ACTION_VIEW. onCreate stores the intent before
 * initViews and setupWebView, because both the title and the loaded URL come from its extras.
 * Tapping the title closes the screen.
 */
package com.zy.medicalexaminationsystem;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zy.common.MyActivity;

public class FindIntroduceActivity extends MyActivity implements View.OnClickListener{
	private WebView webView;
	private TextView titleText,downloadBtn;
	ProgressBar progressBar;
	private Intent intent;
	
	private void initViews() {
		webView = (WebView) findViewById(R.id.web_introduce);
		titleText = (TextView) findViewById(R.id.tv_title);
		downloadBtn = (TextView) findViewById(R.id.tv_download);
		progressBar = (ProgressBar) findViewById(R.id.pb_top);
		downloadBtn.setOnClickListener(this);
		titleText.setOnClickListener(this);
	}
	
	/**
	 * Gives every img element an onclick that calls window.imagelistner.openImage with the image's
	 * src. It only reaches images already in the document, and the name must match the interface
	 * added in setupWebView.
	 */
	final void injectImageClickScript(WebView w){
		  w.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.imagelistner.openImage(this.src);      }  }})()");
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {
		webView.setWebChromeClient(new FindWebChromeClient(this));
		
		WebSettings ws = webView.getSettings();
		//加载缓存否则在线
		ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		//启用JanvaScript接口
		ws.setJavaScriptEnabled(true);
		webView.loadUrl(intent.getStringExtra("app_detailurl"));
		// Exposes a ContextHolder to page scripts under "imagelistner", the name the injected
		// script calls.
		webView.addJavascriptInterface(new ContextHolder(this), "imagelistner");
		
		webView.setWebViewClient(new FindWebViewClient(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introduce_find);
		
		intent = getIntent();
		
		initViews();
		
		titleText.setText(intent.getStringExtra("name"));
		
		setupWebView();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_title:
			this.finish();
			break;
		case R.id.tv_download:
			// Reads the field before the local variable below shadows the intent name.
			String url=intent.getStringExtra("app_url");
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			startActivity(intent);
			break;
		}
	}

}
