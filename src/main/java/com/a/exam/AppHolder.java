/*
 * Caches the four TextViews and the download url of one list_find row, which AppListAdapter keeps
 * as that row's view tag.
 */
package com.a.exam;

import android.widget.TextView;

/**
 * 模块适配器
 * 
 */
public final class AppHolder
{
	public TextView nameView;
	public TextView logoView;
	public TextView downloadView;
	public TextView desView;
	public String url;
	final AppListAdapter adapter;

	public AppHolder(AppListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
