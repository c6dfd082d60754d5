package com.belvalor.sports.club.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.auth.activity.LoginActivity;
import com.belvalor.sports.club.common.utils.AppManager;
import com.belvalor.sports.club.common.utils.RongHelper;
import com.belvalor.sports.club.common.utils.UserManager;

/**
 * Session-expired dialog "登录已失效，请重新登录". It cannot be cancelled; its one button clears the
 * stored user, logs out of IM, finishes every activity and opens the login screen. While one is
 * showing, show() on another does nothing, since several requests may expire at once.
 */
public class SessionExpiredDialog extends Dialog {

    private static SessionExpiredDialog shown;

    private final Context context;

    private SessionExpiredDialog(Context context) {
        super(context, R.style.dialog_theme);
        this.context = context;
        setContentView(R.layout.dialog_session_expired);
        setCancelable(false);
        findViewById(R.id.dialog_session_expired_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relogin();
            }
        });
    }

    public static SessionExpiredDialog create(Context context) {
        return new SessionExpiredDialog(context);
    }

    @Override
    public void show() {
        // A dialog of a finished activity no longer counts as shown.
        if (shown != null && shown.isShowing()
                && !(shown.context instanceof Activity && ((Activity) shown.context).isFinishing())) {
            return;
        }
        shown = this;
        super.show();
    }

    private void relogin() {
        dismiss();
        shown = null;
        UserManager.getInstance().clearUser();
        RongHelper.requireInstance().logout();
        AppManager.getInstance().finishAllActivities();
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
