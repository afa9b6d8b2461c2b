/*
 * Caches the views of one question item, looked up once in SingleQuestionAdapter.getView and
 * stored as the item view's tag, so a recycled view skips findViewById.
 */
package com.a.exam;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * View holder for ListView items 
 */
public final class SingleQuestionHolder {     
	
		final SingleQuestionAdapter adapter;
		
		
		public SingleQuestionHolder(SingleQuestionAdapter adapter) {
        this.adapter = adapter;
    }
		
		/**
		 * 题号；
		 * */
		public TextView numLabel;
		/**
		 * 题干；
		 * */
		public TextView stemLabel;
		public TextView statusLabel;
		public TextView examButton;
		public ImageView imageView;
		//答案
		public RadioGroup optionGroup;
		/**
		 * optionA to optionE show items 0 to 4 of the question in order; a sixth item has no
		 * button.
		 */
		public RadioButton optionA;
		public RadioButton optionB;
		public RadioButton optionC;
		public RadioButton optionD;
		public RadioButton optionE;
		
		//明细
		public TextView analysisText;
		public TextView answerText;
    
}
