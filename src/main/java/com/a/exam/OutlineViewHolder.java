/*
 * Holds the four text views of one outline row so an adapter can reuse them, plus a reference to
 * its owning adapter.
 */
package com.a.exam;

import android.widget.TextView;

public final class OutlineViewHolder {
	public TextView titleView;
	public TextView guideView;
	public TextView infoView;
	public TextView examView;
	
	@SuppressWarnings("unused")
	final OutlineItemAdapter owner;
	
	public OutlineViewHolder(OutlineItemAdapter owner) {
		this.owner = owner;
	}

}
