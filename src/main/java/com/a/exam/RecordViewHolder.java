/*
 * Caches the score and date text views of one simulated exam record row, plus its owning adapter.
 */
package com.a.exam;

import android.widget.TextView;

public final class RecordViewHolder {
	public TextView scoreView;
	public TextView dateView;
	
	@SuppressWarnings("unused")
	final SimulateRecordAdapter owner;
	
	public RecordViewHolder(SimulateRecordAdapter owner) {
		this.owner = owner;
	}

}
