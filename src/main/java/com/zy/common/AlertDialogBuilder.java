/*
 * Builds a custom-layout dialog from stored settings. The setters fill fields and return the
 * builder for chaining. create() then inflates the item_dialog layout, fills in the title, message
 * and buttons, and returns a new LoadingDialog that the caller must show. Button clicks go through
 * PositiveClickListener and NegativeClickListener, which read this builder's listener fields when
 * the click happens, so those fields are package-private.
 */
package com.zy.common;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zy.medicalexaminationsystem.R;

public class AlertDialogBuilder {
    private Context context;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    /**
     * Package-private so the click adapters can call them. They are set only through
     * setPositiveButton and setNegativeButton.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    private LinearLayout buttonLayout;
    private View customView;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public LoadingDialog create() {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LoadingDialog dialog = new LoadingDialog(this.context, R.style.Dialog);
        View view = inflater.inflate(R.layout.item_dialog, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((TextView) view.findViewById(R.id.title)).setText(this.title);

        // Kept as a field so the row can be hidden below when neither button has text. Each
        // create() call overwrites it.
        this.buttonLayout = ((LinearLayout) view.findViewById(R.id.btnLinearLayout));

        // A null text hides the button. A text with a null listener shows a button that does
        // nothing on click and does not dismiss the dialog.
        if (this.positiveText != null) { // "确定按钮"
            ((Button) view.findViewById(R.id.positiveButton)).setText(this.positiveText);
            if (this.positiveListener != null) {
                ((Button) view.findViewById(R.id.positiveButton)).setOnClickListener(new PositiveClickListener(this, dialog));
            }
        } else {
            view.findViewById(R.id.positiveButton).setVisibility(View.GONE); // "去掉按钮"
        }

        if (this.negativeText != null) {
            ((Button) view.findViewById(R.id.negativeButton)).setText(this.negativeText);
            if (this.negativeListener != null) {
                ((Button) view.findViewById(R.id.negativeButton)).setOnClickListener(new NegativeClickListener(this, dialog));
            }
        } else {
            view.findViewById(R.id.negativeButton).setVisibility(View.GONE);
        }

        // When both texts are null the whole button row is hidden too, so no empty bar is left
        // under the message.
        if ((this.negativeText == null) && (this.positiveText == null)) // "去按钮布局"
            this.buttonLayout.setVisibility(View.GONE);

        // The message takes precedence: customView is placed only when message is null, and it
        // replaces whatever the message container already held.
        if (this.message != null) { // "文字信息"
            ((TextView) view.findViewById(R.id.message)).setText(this.message);
        } else if (this.customView != null) {
            ((LinearLayout) view.findViewById(R.id.message)).removeAllViews();
            ((LinearLayout) view.findViewById(R.id.message)).addView(this.customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // "创建Dialog"
        dialog.setContentView(view);

        // Each call returns a fresh dialog, so calling create() twice gives two independent
        // dialogs that share the same listeners.
        return dialog;
    }

    public AlertDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Null text hides this button at create(). The listener receives the dialog and
     * BUTTON_POSITIVE.
     */
    public AlertDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public AlertDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

}
