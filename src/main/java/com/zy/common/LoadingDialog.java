/*
 * Plain Dialog subclass that only passes a theme resource on to Dialog.
 */
package com.zy.common;

import android.app.Dialog;
import android.content.Context;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }
}
