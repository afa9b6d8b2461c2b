package com.a.exam;

import android.widget.TextView;

/**
 * Holds the four text views of one outline row.
 */
public final class OutlineViewHolder {
	public TextView titleView;
	public TextView numView;
	public TextView infoView;
	public TextView timeView;
	
	@SuppressWarnings("unused")
	final OutlineItemAdapter owner;
	
	public OutlineViewHolder(OutlineItemAdapter owner) {
		this.owner = owner;
	}

}
