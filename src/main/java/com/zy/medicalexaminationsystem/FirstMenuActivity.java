/*
 * Main tab host. It holds three tabs backed by FirstActivityActivity, FirstPageActivity and
 * FindActivity, and a bottom RadioGroup that switches them through FirstMenuCheckListener. It
 * locks portrait, installs StrictMode policies that only log, reads an optional "information"
 * extra, and opens on the middle tab.
 */
package com.zy.medicalexaminationsystem;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class FirstMenuActivity extends TabActivity {
	
	TabHost tabHost;
	private RadioGroup radioGroup;
	Intent helpIntent=null;
	Intent activityIntent=null,appIntent=null,findIntent=null,menuIntent=null;
	String information="";
	
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_first_menu);
			//强制竖屏
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// StrictMode: log disk and network access on the main thread and leaked objects
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build();
			StrictMode.setThreadPolicy(policy);
			
			StrictMode.VmPolicy vmp=new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects()
					.detectLeakedClosableObjects()
					.penaltyLog().build();  
			StrictMode.setVmPolicy(vmp); 
        	// With no extras, getExtras returns null, the exception is swallowed, and information
        	// stays "".
        	try {
        		information = this.getIntent().getExtras().getString("information");
        	} catch (Exception e) {
        	}
        radioGroup = (RadioGroup) findViewById(R.id.main_radio);
		tabHost = getTabHost();
		
		activityIntent = new Intent();
		activityIntent.setClass(this, FirstActivityActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		appIntent=new Intent();
		appIntent.setClass(this, FirstPageActivity.class);

		findIntent=new Intent();
		findIntent.setClass(this, FindActivity.class);
		
		//添加三个标签
		TabHost.TabSpec spectab1 = tabHost.newTabSpec("活跃").setIndicator("活跃");
		spectab1.setContent(activityIntent);
		tabHost.addTab(spectab1);
		
        TabHost.TabSpec spectab2 = tabHost.newTabSpec("应用").setIndicator("应用");
        spectab2.setContent(appIntent);
		tabHost.addTab(spectab2);
		
		TabHost.TabSpec spectab6=tabHost.newTabSpec("发现").setIndicator("发现");
		spectab6.setContent(findIntent);
		tabHost.addTab(spectab6);
		
		((RadioButton) findViewById(R.id.Rad_Apply)).setChecked(true);
		//设置当前tab为应用
		tabHost.setCurrentTab(1);
			
        // Attached after the initial setChecked, so that first check does not fire the listener.
        radioGroup.setOnCheckedChangeListener(new FirstMenuCheckListener(this));
    }

    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.first_menu, menu);        
        return true;
    }
}
