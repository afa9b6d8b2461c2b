/*
 * Holds the four TextViews of one OutlineAdapter2 row and is stored as the row view's tag for
 * reuse.
 */
package com.a.exam;

import android.widget.TextView;

public final  class OutlineViewHolder2 {
    public TextView nameView;
    public TextView scoreView;
    public TextView numberView;
    public TextView detailView;
    final OutlineAdapter2 owner;

    public OutlineViewHolder2(OutlineAdapter2 owner){
    	this.owner = owner;
    }
}
