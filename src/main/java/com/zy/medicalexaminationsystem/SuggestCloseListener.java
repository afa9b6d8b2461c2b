/*
 * Click handler that closes the suggestion screen by finishing the activity.
 */
package com.zy.medicalexaminationsystem;

import android.view.View;

class SuggestCloseListener implements View.OnClickListener{
	
	final SuggestActivity suggestActivity;
	
	SuggestCloseListener(SuggestActivity suggestActivity){
		this.suggestActivity = suggestActivity;
	}
	
	@Override
	public void onClick(View v) {
		suggestActivity.finish();
	}

}
