/*
 * Shows the account and settings screen: it switches between logged-in and logged-out panels from
 * the userInfo preferences and handles third-party login through ShareSDK. The SDK's onComplete,
 * onError and onCancel callbacks wrap the platform in a Message with an arg1 code of 1, 2 or 3 and
 * post it through UIHandler to handleMessage. On success, handleMessage saves the profile to
 * preferences and starts LoginTask and LoadBitmapTask. All touches pass through dispatchTouchEvent
 * into a GestureDetector, so a left swipe anywhere opens FirstPageActivity.
 */
package com.zy.medicalexaminationsystem;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

import com.zy.common.ApiClient;
import com.zy.common.MyActivity;
import com.zy.common.MyApplicationSetUp;
import com.zy.db.ExamDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class SetUpActivity extends MyActivity implements
		PlatformActionListener, Handler.Callback,
		GestureDetector.OnGestureListener, View.OnTouchListener {

	LinearLayout noLoginLayout;
	RelativeLayout loginInfoLayout;
	ImageButton headImage;
	ImageButton noLoginHead;
	TextView loginNameView;
	LinearLayout aboutUsLayout;
	LinearLayout suggestLayout;

	SharedPreferences prefs;
	MyApplicationSetUp app;

	RelativeLayout noLoginInfoLayout;
	TextView loginButton;
	TextView registerButton;
	TextView backLoginButton;
	LinearLayout downloadLayout;

	TextView backButton;
	GestureDetector gestureDetector;

	/** 得到左右移动的最小距离 */
	private int minSwipeDistance = 20;// 手势最小移动距离
	/**
	 * Compared against the absolute horizontal fling velocity with a strict greater-than, so with
	 * 0 any fling that moves at all passes the speed test.
	 */
	private int minSwipeVelocity = 0;// 手势最小移动的速度

	ExamDatabase dbHelper;
	View emptyCartView;
	Platform platform;
	/**
	 * Replaced by the result map each time onComplete fires.
	 */
	HashMap userExtras = new HashMap();
	List tempList = new ArrayList();
	String method;

	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_up);

		Intent i = getIntent();
		method = i.getStringExtra("method");
		app = (MyApplicationSetUp) getApplication();
		dbHelper = new ExamDatabase(this);
		context = this;
		ShareSDK.initSDK(this);

		ShareSDK.setConnTimeout(5000);
		ShareSDK.setReadTimeout(10000);
		initViews();
		bindClickListeners();
		// dispatchTouchEvent feeds this detector, so it must exist before the first touch arrives;
		// the empty view's touch listener feeds it too.
		gestureDetector = new GestureDetector(this);
		emptyCartView = findViewById(R.id.empty_cart_view);
		emptyCartView.setOnTouchListener(this);
		emptyCartView.setLongClickable(true);
	}

	/**
	 * An empty icon string starts no download.
	 */
	private void loadUserIcon(String icon) {
		if (!icon.equals("")) {
			new LoadBitmapTask(this).execute(new String[]{icon});
		}
	}

	private void syncUserInfo(String uid, String uname) {
		new LoginTask(this).execute(new String[]{uid, uname});
	}

	/**
	 * The logged-out branch also shows noLoginLayout; the logged-in branch leaves it alone, so
	 * callers hide it themselves, as restoreLoginState does.
	 */
	void updateLoginView(boolean userLogined) {
		if (userLogined) {
			loginInfoLayout.setVisibility(View.VISIBLE);
			noLoginInfoLayout.setVisibility(View.GONE);
		} else {
			loginInfoLayout.setVisibility(View.GONE);
			noLoginInfoLayout.setVisibility(View.VISIBLE);
			noLoginLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Looks up this package's own process in the running list: true only when that entry's
	 * importance is IMPORTANCE_BACKGROUND; any other importance, or no matching entry, gives
	 * false.
	 */
	public static boolean isAppInBackground(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Reports the user as active through the InsertActiveUser SOAP service, calling it on the
	 * current thread. Returns true only when the app is not in the background, a response arrives
	 * and its first property reads "true"; a background app skips the call and returns false, as
	 * does a null response.
	 */
	final boolean recordActiveUser(String uid) {
		boolean boolResult = false;
		if (!isAppInBackground(this)) {
			HashMap params = new HashMap();
			params.put("userID", uid);
			SoapObject result = (SoapObject) ApiClient.callService("InsertActiveUser",
					params, this, app.getServerUrl());
			if (result != null) {
				boolResult = result.getProperty(0).toString().equals("true");
			}
		}
		return boolResult;
	}

	/**
	 * Treats the user as logged in when either the third-party uid or the app's own myuid is
	 * non-empty; the shown name and icon come from uname and uimg either way.
	 */
	private void restoreLoginState() {
		prefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);

		if (prefs != null) {
			String izptUid = prefs.getString("uid", "");
			String myUid = prefs.getString("myuid", "");
			String uimg = prefs.getString("uimg", "");
			String uname = prefs.getString("uname", "");
			if (izptUid.equals("") && myUid.equals("")) {
				updateLoginView(false);
			} else {
				loginInfoLayout.setVisibility(View.VISIBLE);
				noLoginLayout.setVisibility(View.GONE);
				loadUserIcon(uimg);
				loginNameView.setText(uname);
				updateLoginView(true);
			}
		}

	}

	final void doNothing() {

	}

	void initViews() {
		headImage = (ImageButton) findViewById(R.id.userHead);
		noLoginHead = (ImageButton) findViewById(R.id.userNoLoginHead);
		backLoginButton = (TextView) findViewById(R.id.ccssBackLogin);
		loginNameView = (TextView) findViewById(R.id.loginName);
		loginInfoLayout = (RelativeLayout) findViewById(R.id.loginInfo);
		noLoginLayout = (LinearLayout) findViewById(R.id.noLogin);
		aboutUsLayout = (LinearLayout) findViewById(R.id.lay_aboutus);
		suggestLayout = (LinearLayout) findViewById(R.id.lay_suggest);
		downloadLayout = (LinearLayout) findViewById(R.id.lay_xiazai);
		noLoginInfoLayout = (RelativeLayout) findViewById(R.id.noLoginInfo);
		loginButton = (TextView) findViewById(R.id.tv_login);
		registerButton = (TextView) findViewById(R.id.tv_register);
		backButton = (TextView) findViewById(R.id.back_btn);
	}

	void bindClickListeners() {
		backLoginButton.setOnClickListener(new SetUpClickListener(this));
		loginInfoLayout.setOnClickListener(new SetUpClickListener(this));
		aboutUsLayout.setOnClickListener(new SetUpClickListener(this));
		suggestLayout.setOnClickListener(new SetUpClickListener(this));
		loginButton.setOnClickListener(new SetUpClickListener(this));
		registerButton.setOnClickListener(new SetUpClickListener(this));
		downloadLayout.setOnClickListener(new SetUpClickListener(this));
		backButton.setOnClickListener(new SetUpClickListener(this));
		noLoginHead.setOnClickListener(new SetUpClickListener(this));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch on the window reaches the detector first, and the event is still passed on
		// normally, so swipes work without blocking clicks.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// arg1 is the outcome code set by onComplete (1), onError (2) or onCancel (3); arg2
		// carries the SDK's action code and is not read here.
		Platform plat = (Platform) msg.obj;
		switch (msg.arg1) {
		case 1: {
			// 成功
			String text = plat.getName() + "completed";
			platform = plat;
			// Profile data is saved and synced only for a valid platform with a user id, yet the
			// success toast below shows whenever arg1 is 1.
			if (platform.isValid()) {
				String uid = platform.getDb().getUserId();
				if (uid != null) {
					loadUserIcon(platform.getDb().getUserIcon());
					loginNameView.setText(platform.getDb().getUserName());
					updateLoginView(true);

					prefs = getSharedPreferences("userInfo",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					// The platform id goes under uid, not myuid; restoreLoginState accepts either
					// key as proof of login.
					editor.putString("uid", platform.getDb().getUserId());
					editor.putString("uimg", platform.getDb().getUserIcon());
					editor.putString("uname", platform.getDb().getUserName());
					editor.putString("platform", platform.getName());
					editor.commit();
					syncUserInfo(uid, platform.getDb().getUserName());
				}
			}
			Log.d("examdev", "handle   Login success");
			Toast.makeText(this, "登录成功！", Toast.LENGTH_LONG).show();
		}
			break;
		case 2: {
			// 失败
			String text = plat.getName() + " caught error at " + "";
			Log.d("examdev", "handle   Login fail");
			Toast.makeText(this, "登录失败！", Toast.LENGTH_SHORT).show();

		}
			break;
		case 3: {
			// 取消
			Log.d("examdev", "handle   Login cancle");
			String text = plat.getName() + " canceled at " + "";
			Toast.makeText(this, "登录取消！", Toast.LENGTH_SHORT).show();
		}
			break;
		}

		return false;
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = arg1;
		msg.obj = arg0;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = arg1;
		msg.obj = arg0;
		// The result map is stored before the message is posted so it is in place when
		// handleMessage runs.
		userExtras = res;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		arg2.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = arg1;
		msg.obj = arg0;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Re-reads preferences only while the logged-in panel is hidden; once it is shown,
		// returning to this screen does not refresh it.
		if(loginInfoLayout.getVisibility() == View.GONE){
			restoreLoginState();
		}
		
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Left swipe: the finger must travel more than minSwipeDistance leftward, e.g. down at
		// x=300 and up at x=250 gives 50 > 20, so FirstPageActivity opens and this screen
		// finishes. A rightward swipe only logs.
		if (e1.getX() - e2.getX() > minSwipeDistance
				&& Math.abs(velocityX) > minSwipeVelocity) {
			// 左移动
			Intent intent = new Intent(SetUpActivity.this,
					FirstPageActivity.class);
			startActivity(intent);
			this.finish();
			Log.d("examdev", "------------left");
		} else if (e2.getX() - e1.getX() > minSwipeDistance
				&& Math.abs(velocityX) > minSwipeVelocity) {
			// 右移动
			Log.d("examdev", "------------right");
		}

		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches on the empty view go straight to the detector, whose result decides whether the
		// view consumes them.
		return gestureDetector.onTouchEvent(event);
	}

}
