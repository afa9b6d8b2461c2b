/*
 * Holds the widgets of one question page. Nothing here fills them, so each field stays null until
 * it is assigned.
 */
package com.a.exam;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * Views of one question page. CheckAnswerTask reads optionA to optionE, analysisImage and
 * analysisView from here.
 */
public final class ExerciseViews
{
	public TextView titleView;
	public TextView scoreView;
	public TextView countView;
	public TextView stemView;
	
	/**
	 * CheckAnswerTask matches a tapped view id against these five buttons, so each needs its own
	 * id.
	 */
	public RadioButton optionA;
	public RadioButton optionB;
	public RadioButton optionC;
	public RadioButton optionD;
	public RadioButton optionE;
	public RadioGroup optionGroup;
	
	public ImageView imageView;
	public ImageView analysisImage;

	public TextView answerView;
	public TextView analysisView;

	final QuestionPageAdapter page;

	public ExerciseViews(QuestionPageAdapter page)
	{
		this.page = page;
	}
}
