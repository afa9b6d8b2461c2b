/*
 * Validates the password-reset form and starts the reset when the fields pass. The back button
 * closes the activity, and each failed check shows a toast and stops.
 */
package com.zy.medicalexaminationsystem;

import android.view.View;
import android.widget.Toast;

class ResetPwdClickListener implements View.OnClickListener {
    final ResetPwdActivity activity;

    ResetPwdClickListener(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_img:
                activity.finish();
                break;
            case R.id.tv_reset:
                // The user name is not trimmed, so spaces alone pass this check.
                if (activity.userNameEdit.getText().toString().equals("")) {
                    Toast.makeText(activity, "用户名不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (activity.passwordEdit.getText().toString().equals("")) {
                    Toast.makeText(activity, "密码不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Names of 21 characters or more are rejected. Shorter names go on to the password
                // length check.
                if (activity.userNameEdit.getText().toString().length() < 21) {
                    // The password must be 6 to 16 characters inclusive, the same rule the
                    // registration form uses.
                    if ((activity.passwordEdit.getText().toString().length() > 5) && (activity.passwordEdit.getText().toString().length() < 17)) {
                        activity.resetPassword();
                    } else {
                        Toast.makeText(activity, "密码必须是6到16位！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "用户名的长度要等于11个位", Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}
