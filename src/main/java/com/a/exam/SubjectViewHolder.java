/*
 * Caches every view of one SubjectAdapter question row: number, stem, title and exam button, the
 * radio group with its five option buttons A to E, and two images. SaveAnswerTask reads the option
 * buttons from it to match checked ids and set pressed drawables.
 */
package com.a.exam;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public final class SubjectViewHolder {
	public TextView titleView;
	public TextView numView;
	public TextView stemView;
	public TextView examButton;
	public RadioGroup optionGroup;
	public RadioButton optionA;
	public RadioButton optionB;
	public RadioButton optionC;
	public RadioButton optionD;
	public RadioButton optionE;
	public ImageView picture;
	public ImageView analysisImage;
	
	@SuppressWarnings("unused")
	final SubjectAdapter owner;
	
	public SubjectViewHolder(SubjectAdapter owner) {
		this.owner = owner;
	}

}
