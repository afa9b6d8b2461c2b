/*
 * Negative button handler for the login prompt on the first page. It only dismisses the dialog and
 * navigates nowhere.
 */
package com.zy.medicalexaminationsystem;

import android.content.DialogInterface;

class LoginOnCancelListener implements DialogInterface.OnClickListener {
   final FirstPageActivity activity;

   LoginOnCancelListener(FirstPageActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
