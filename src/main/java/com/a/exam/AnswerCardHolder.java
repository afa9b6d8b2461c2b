/*
 * Caches the question-number TextView of one answer-card cell, stored as that cell view's tag.
 */
package com.a.exam;

import android.widget.TextView;

public final class AnswerCardHolder {
	
    
	final AnswerCardAdapter owner;
	
	
	public AnswerCardHolder(AnswerCardAdapter owner) {
        this.owner = owner;
    }
	
	/**
	 * 题号；
	 * */
	public TextView numberLabel;
 

    
}
