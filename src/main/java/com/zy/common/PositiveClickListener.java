/*
 * Turns a click on the dialog's positive button view into a DialogInterface callback, passing the
 * dialog and BUTTON_POSITIVE.
 */
package com.zy.common;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener
        implements View.OnClickListener {
    final AlertDialogBuilder builder;
    private final LoadingDialog dialog;

    PositiveClickListener(AlertDialogBuilder builder, LoadingDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Reads the builder's listener when the click happens. It does not dismiss the dialog.
        builder.positiveListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
