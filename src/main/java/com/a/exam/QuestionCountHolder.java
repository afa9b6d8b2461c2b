/*
 * Holds the name and count TextViews of one row bound by QuestionCountAdapter.
 */
package com.a.exam;

import android.widget.TextView;

/**
 * 适配器持有类
 * 
 */
public final class QuestionCountHolder
{
	public TextView nameView;
	public TextView countView;
	
	final QuestionCountAdapter adapter;

	public QuestionCountHolder(QuestionCountAdapter adapter)
	{
		this.adapter = adapter;
	}
}
