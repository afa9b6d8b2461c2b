/*
 * Holds a title TextView and a subtitle TextView for rows of ExamListAdapter.
 */
package com.a.exam;

import android.widget.TextView;

public final class TextHolder
{
	public TextView titleView;
	public TextView subtitleView;

	final ExamListAdapter adapter;

	public TextHolder(ExamListAdapter adapter)
	{
		this.adapter = adapter;
	}

}
