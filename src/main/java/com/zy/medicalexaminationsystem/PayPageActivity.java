/*
 * Purchase screen showing a fixed product name and price. Paying builds an order string from the
 * user id, the time and those two texts, then starts a thread with it. savePayState and
 * submitPayment record a purchase locally and on the server.
 */
package com.zy.medicalexaminationsystem;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zy.common.DeviceUtil;
import com.zy.common.DialogHelper;
import com.zy.common.MyActivity;
import com.zy.common.MyApplicationSetUp;

/**
 * 购买完整版
 */
public class PayPageActivity extends MyActivity implements View.OnClickListener {
	Handler handler = new PayResultHandler(this);
	MyApplicationSetUp app;
	Dialog progressDialog;
	TextView bookView;
	TextView costView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_page);
		app = (MyApplicationSetUp) getApplication();
		bookView = (TextView) findViewById(R.id.tv_book);
		costView = (TextView) findViewById(R.id.tv_cost);
		bookView.setText("医考助手完整版");
		costView.setText("30.00");
		findViewById(R.id.tv_back_img).setOnClickListener(new PayBackClickListener(this));
		findViewById(R.id.tv_pay).setOnClickListener(this);
	}

	/** 支付 **/
	@Override
	public void onClick(View v) {
		// For user u1 at millisecond 12345 this gives out_trade_no="u1_12345"; the time suffix
		// makes each order number differ.
		String orderInfo = "out_trade_no=\"" + app.getLoginUserId() + "_" + System.currentTimeMillis()
				+ "\"&subject=\"" + bookView.getText() + "\"&total_fee=\"" + costView.getText() + "\"";
		new AlipayThread(this, orderInfo).start();
	}

	/** 记录当前用户已购买 **/
	void savePayState() {
		getSharedPreferences("payInfo", MODE_PRIVATE).edit().putString(app.getLoginUserId(), "true").commit();
		// Setting the static as well lets the home screen's buy prompt see the purchase at once.
		FirstPageActivity.payState = "true";
	}

	/** 把购买记录提交到服务器 **/
	void submitPayment() {
		progressDialog = DialogHelper.createMessageDialog(this, "提交中...");
		progressDialog.show();
		new SaveMoneyTask(this).execute(new String[] { app.getLoginUserId(), app.appId, "0", DeviceUtil.getDeviceId(this) });
	}
}
