package com.zy.medicalexaminationsystem;

import android.view.View;
import android.widget.Toast;

/**
 * Routes the login screen's clicks by view id: back, register, login and forgot password. For
 * login it checks the input fields before calling activity.login.
 */
class LoginClickListener implements View.OnClickListener {
    final LoginNewActivity activity;

    LoginClickListener(LoginNewActivity loginNewActivity) {
        this.activity = loginNewActivity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_img:
                this.activity.finish();
                return;
            case R.id.tv_register:
                this.activity.showRegister();
                return;
            case R.id.tv_login:
                // Checks run in a fixed order: empty username, empty password, username longer
                // than 20, then password length. Only the first failure is shown as a toast.
                if (this.activity.usernameInput.getText().toString().equals("")) {
                    Toast.makeText(this.activity, "用户名不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                } else if (this.activity.passwordInput.getText().toString().equals("")) {
                    Toast.makeText(this.activity, "密码不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                } else if (this.activity.usernameInput.getText().toString().length() <= 20) {
                    // Accepted password length is 6 to 12 inclusive. For example, 5 characters is
                    // rejected by <= 5, 12 passes, and 13 is rejected by >= 13.
                    if (this.activity.passwordInput.getText().toString().length() <= 5 || this.activity.passwordInput.getText().toString().length() >= 13) {
                        Toast.makeText(this.activity, "密码只能是6到12位！！！", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        this.activity.login();
                        return;
                    }
                } else {
                    Toast.makeText(this.activity, "用户名不能超过20个字符！！！", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.tvupdatepwd:
                this.activity.showForgotPassword();
                return;
            // Ids not listed here are ignored.
            default:
                return;
        }
    }
}
