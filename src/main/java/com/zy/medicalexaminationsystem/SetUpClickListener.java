/*
 * Routes clicks on the setup screen. Most buttons start another activity. Logout goes through a
 * confirmation dialog whose listeners hold this object so they can reach the activity. Tapping the
 * logged-out avatar starts QQ authorization through ShareSDK. The back button returns to the first
 * page and closes this one.
 */
package com.zy.medicalexaminationsystem;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

class SetUpClickListener implements View.OnClickListener {
    final SetUpActivity activity;

    SetUpClickListener(SetUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
            // Both ids fall through to the same case, so login and register open the same screen.
            case R.id.tv_register: {
                Intent intent = new Intent(activity, LoginNewActivity.class);
                activity.startActivity(intent);
                break;
            }

            case R.id.ccssBackLogin:
                // The logout dialog appears only while the login info layout is visible. Otherwise
                // a toast asks the user to log in first.
                if (activity.loginInfoLayout.getVisibility() == View.VISIBLE) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("提示");
                    builder.setMessage("您是否要退出账号?").setPositiveButton("确认退出", new LogoutConfirmListener(this)).setNegativeButton("取消", new LogoutCancelListener(this));
                    AlertDialog dialog = builder.create();
                    // Tapping outside the dialog cancels it, just as the cancel button does.
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                } else {
                    Toast.makeText(activity, "请先登录！", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.lay_suggest: {
                Intent intent = new Intent(activity, SuggestActivity.class);
                activity.startActivity(intent);
                break;
            }

            case R.id.lay_aboutus: {
                Intent intent = new Intent(activity, AboutUSActivity.class);
                activity.startActivity(intent);
                break;
            }

            case R.id.lay_xiazai: {
                Intent intent = new Intent(activity, DownLoadDataActivity.class);
                activity.startActivity(intent);
                break;
            }
            case R.id.userNoLoginHead: {
                // 第三方账号登录，结果回到 SetUpActivity 的 PlatformActionListener
                activity.platform = ShareSDK.getPlatform(activity, "QQ");
                activity.platform.setPlatformActionListener(activity);
                activity.platform.authorize();
                break;
            }
            case R.id.back_btn: {
                // A new first-page activity is started before this one finishes, so the user lands
                // there rather than on whatever lay below.
                Intent intent = new Intent(activity, FirstPageActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
        }

    }
}
