/*
 * Turns the tapped TextView's text into a tel: URI, so 123 becomes tel:123, and opens the dialler
 * through the held activity without placing the call.
 */
package com.zy.medicalexaminationsystem;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * Opens the dialler with the company phone number shown in the tapped view.
 */
class ContactClickListener implements View.OnClickListener {
    final AboutUSActivity activity;

    ContactClickListener(AboutUSActivity aboutUSActivity) {
        this.activity = aboutUSActivity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((TextView) v).getText()));
        this.activity.startActivity(intent);
    }
}
