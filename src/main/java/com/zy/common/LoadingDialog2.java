/*
 * Loading dialog whose create factory builds a new instance and stores it, with its percent text
 * view, in static fields. setMessage and onWindowFocusChanged work on those static fields, so they
 * act on the most recently created dialog, and create must run before setMessage.
 */
package com.zy.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zy.medicalexaminationsystem.R;

public class LoadingDialog2 extends Dialog
{
	private static LoadingDialog2 instance = null;
	static TextView percentText;
	private Context context = null;

	public LoadingDialog2(Context context, int theme)
	{
		super(context, theme);
	}

	public static LoadingDialog2 create(Context context)
	{
		instance = new LoadingDialog2(context,R.style.CustomProgressDialog);
		instance.setContentView(R.layout.customprogressdialog);
		WindowManager.LayoutParams params = instance.getWindow().getAttributes();
		params.gravity= Gravity.CENTER;
		percentText = (TextView) instance.findViewById(R.id.tv_percent);
	
		return instance;
	}

	/**
	 * 设置进度条显示的字样
	 */
	public synchronized void setMessage(String strTitle)
	{
		percentText.setText(strTitle);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// Until create has run there is no instance, so no animation starts.
		if (instance == null)
		{
			return;
		}
		ImageView imageView = (ImageView) instance.findViewById(R.id.loadingImageView);
		// 启动加载动画
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
		
		// This runs on every focus change, whether focus is gained or lost.
		animationDrawable.start();
	}
}
