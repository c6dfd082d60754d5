package com.belvalor.sports.club.common.view;

import android.app.Dialog;
import android.content.Context;

import com.belvalor.sports.club.R;

/**
 * Progress dialog: a spinner with "加载中…". Touching outside does not close it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_theme);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }
}
