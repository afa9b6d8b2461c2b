/*
 * Click handler for the suggestion form that checks the idea text length and passes the idea and
 * contact texts to the activity's submitSuggestion.
 */
package com.zy.medicalexaminationsystem;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class SuggestSubmitListener implements View.OnClickListener{

	final SuggestActivity suggestActivity;
	private final TextView ideaView;
	private final TextView contactView;
	
	SuggestSubmitListener(SuggestActivity suggestActivity,TextView ideaView,TextView contactView){
		this.suggestActivity = suggestActivity;
		this.ideaView = ideaView;
		this.contactView = contactView;
	}

	@Override
	public void onClick(View v) {
		String idea = ideaView.getText().toString();
        // Texts shorter than three characters, such as ab, only show a toast; abc and longer are
        // submitted, and the contact text may be empty.
        if (ideaView.getText().length() < 3) {
            Toast.makeText(suggestActivity, "请不要少于两个字，谢谢理解！", Toast.LENGTH_SHORT)
                    .show();
        } else {
            String contact = contactView.getText().toString();
            suggestActivity.submitSuggestion(idea, contact);
        }
	}
	
}
