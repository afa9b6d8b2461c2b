/*
 * Holds the three TextViews of one item_common row for CommonListAdapter.
 */
package com.a.exam;

import android.widget.TextView;

public final class CommonViewHolder {
	public TextView nameView;
	public TextView numberView;
	public TextView totalView;
	
	final CommonListAdapter adapter;

	public CommonViewHolder(CommonListAdapter adapter) {
		this.adapter = adapter;
	}
	
}
