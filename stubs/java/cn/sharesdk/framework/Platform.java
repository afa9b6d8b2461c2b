package cn.sharesdk.framework;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.HashMap;

/**
 * Stand-in for a third-party sign-in platform. authorize() asks for the account name and reports
 * that account signed in (onComplete), or onCancel when the user backs out.
 */
public class Platform {
    private final Context context;
    private final String name;
    /**
     * The account is held only in this object, and getPlatform makes a new one on each call, so
     * isValid starts out false every time, whereas ShareSDK keeps a sign-in.
     */
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isValid() {
        return db.getUserId() != null;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        final EditText accountEdit = new EditText(context);
        new AlertDialog.Builder(context).setTitle(name).setView(accountEdit)
                .setPositiveButton("授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        db.userId = name + "_" + accountEdit.getText().toString();
                        db.userName = accountEdit.getText().toString();
                        listener.onComplete(Platform.this, 8, new HashMap<String, Object>());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel(Platform.this, 8);
                    }
                }).show();
    }
}
