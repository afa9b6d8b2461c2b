/*
 * Builds a message dialog that outside touches do not dismiss, with its width set to 60 percent of
 * the screen width.
 */
package com.zy.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zy.medicalexaminationsystem.R;

public class DialogHelper {
	public static Dialog createMessageDialog(Context context, String message) {
		Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_layout);
		dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();  
        // For a screen 1080 pixels wide this gives 648; the cast drops any fraction.
        dialogParams.width = (int)(ScreenUtils.getScreenWidth(context) * 0.6);  
       
		TextView txtMsg = (TextView)dialog.findViewById(R.id.dialogTxt);
		// A null or empty message hides the text view entirely, so only the rest of the layout
		// shows.
		if(message == null || message.length() == 0)
		{
			txtMsg.setText("");
			txtMsg.setVisibility(View.GONE);
		}
		else
		{
			txtMsg.setText(message);
		}
		return dialog;
	}
}
