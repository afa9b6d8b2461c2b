/*
 * Holds the icon and four TextViews of one item_outline_znordg child row; OutlineExpandAdapter
 * keeps one instance for all children.
 */
package com.a.exam;

import android.widget.ImageView;
import android.widget.TextView;

public final class OutlineExpandHolder
{
	public TextView nameView;
	public TextView numberView;
	public TextView scoreView;
	public TextView extraView;
	
	public ImageView iconView;
	
	final OutlineExpandAdapter adapter;

	public OutlineExpandHolder(OutlineExpandAdapter adapter)
	{
		this.adapter = adapter;
	}
}
