package cn.smssdk.gui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import java.util.HashMap;

import cn.smssdk.EventHandler;

/**
 * Stand-in for the SMS verification SDK's phone page. No SMS service can be reached here, so the
 * page asks for the phone number and reports it verified (result -1) to the callback, unless it
 * is empty (result 0).
 */
public class RegisterPage {
    private EventHandler callback;

    public void setRegisterCallback(EventHandler callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final EditText phoneEdit = new EditText(context);
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        new AlertDialog.Builder(context).setTitle("手机号验证").setView(phoneEdit)
                .setPositiveButton("验证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, Object> data = new HashMap<String, Object>();
                        // The country is always 86 here because this dialog offers no country
                        // choice, whereas the SDK's page lets the user pick one.
                        data.put("country", "86");
                        data.put("phone", phoneEdit.getText().toString());
                        // No code is sent to an empty number: it is not verified.
                        callback.afterEvent(3, data.get("phone").equals("") ? 0 : -1, data);
                    }
                }).setNegativeButton("取消", null).show();
    }
}
