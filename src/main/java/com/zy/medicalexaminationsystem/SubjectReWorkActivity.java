package com.zy.medicalexaminationsystem;

import android.os.Bundle;
import android.view.Menu;

import com.zy.common.MyActivity;

/**
 * Screen for redoing an exam. It sets its layout and options menu and has no other behavior.
 */
public class SubjectReWorkActivity extends MyActivity {
	/**
	 * 考试再做
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subject_re_work);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.subject_re_work, menu);
		return true;
	}

}
