/*
 * Caches the number cell's text view for one SimulateUndoneAdapter row, plus its owning adapter.
 */
package com.a.exam;

import android.widget.TextView;

public final class SubjectNumHolder {
	public TextView numView;
	
	@SuppressWarnings("unused")
	final SimulateUndoneAdapter owner;
	
	public SubjectNumHolder(SimulateUndoneAdapter owner) {
		this.owner = owner;
	}
}
