/*
 * Validates the registration form on the UI thread and starts registration only when every check
 * passes. Each failed check shows one toast and stops, so the user sees only the first problem.
 * The back button simply closes the activity.
 */
package com.zy.medicalexaminationsystem;

import android.view.View;
import android.widget.Toast;

class RegisterClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_img:
                activity.finish();
                break;
            case R.id.tv_register:
                // Only the name is trimmed, so a name made only of spaces is rejected here.
                // Passwords are compared exactly as typed.
                if (activity.nameEdit.getText().toString().trim().equals("")) {
                    Toast.makeText(activity, "用户名不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (activity.passwordEdit.getText().toString().equals("")) {
                    Toast.makeText(activity, "密码不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // phoneEdit serves as the confirm-password field: it must not be empty and must
                // match passwordEdit exactly.
                if (activity.phoneEdit.getText().toString().equals("")) {
                    Toast.makeText(activity, "确认密码不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!activity.phoneEdit.getText().toString().equals(activity.passwordEdit.getText().toString())) {
                    Toast.makeText(activity, "密码与确认密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (activity.nameEdit.getText().toString().length() > 0) {
                    // Accepted lengths are 6 to 16 inclusive. Five characters gets the length
                    // toast, and 16 characters proceeds.
                    if ((activity.passwordEdit.getText().toString().length() > 5) && (activity.passwordEdit.getText().toString().length() < 17)) {
                        activity.register();
                    } else {
                        Toast.makeText(activity, "密码必须是6到16位！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The toast here has empty text.
                    Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}
