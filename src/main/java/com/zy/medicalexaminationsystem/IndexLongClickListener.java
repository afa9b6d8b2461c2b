/*
 * Consumes every long click on the index screen's view by returning true, so no default long-press
 * handling follows.
 */
package com.zy.medicalexaminationsystem;

import android.view.View;

class IndexLongClickListener implements View.OnLongClickListener {
    final IndexActivity activity;

    IndexLongClickListener(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    public boolean onLongClick(View v) {
        return true;
    }
}
