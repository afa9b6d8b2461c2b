/*
 * Holds the two TextViews of one item_zhinan row for GuideAdapter.
 */
package com.a.exam;

import android.widget.TextView;

public final class GuideHolder
{
	public TextView nameView;
	public TextView numberView;
	
	final GuideAdapter adapter;

	public GuideHolder(GuideAdapter adapter)
	{
		this.adapter = adapter;
	}
}
