/*
 * Holds the name and count TextViews of one item_myfavorite row for FavoriteAdapter.
 */
package com.a.exam;

import android.widget.TextView;

public final class FavoriteHolder
{
	public TextView nameView;
	public TextView countView;
	
	final FavoriteAdapter adapter;
	
	public FavoriteHolder(FavoriteAdapter adapter)
	{
		this.adapter = adapter;
	}
}
