/*
 * Holds the name and number TextViews of one item_outline row for OutlineAdapter.
 */
package com.a.exam;

import android.widget.TextView;

public final class OutlineHolder
{
	public TextView nameView;
	public TextView numberView;
	
	final OutlineAdapter adapter;

	public OutlineHolder(OutlineAdapter adapter)
	{
		this.adapter = adapter;
	}
}
