/*
 * Builds a two-button confirmation dialog from the dialog_confirm layout and routes its buttons to
 * a listener. create passes the title, content and button texts to the private constructor, which
 * fills the four text views and wires both click handlers. The handlers read the listener field
 * only when tapped, so setListener may come at any time before a tap; showing the dialog is left
 * to the caller.
 */
package com.belvalor.sports.club.common.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvalor.sports.club.R;

/**
 * Two-button dialog. A null or empty title is hidden; a null or empty button text falls back to
 * "取消" (left, onCancel) and "确定" (right, onConfirm). Either button closes the dialog and then
 * calls the listener.
 */
public class ConfirmDialog extends Dialog {

    /**
     * Stays null until setListener; a tap with no listener only closes the dialog.
     */
    private ConfirmDialogListener listener;

    private ConfirmDialog(Context context, String title, String content, String leftText, String rightText) {
        super(context, R.style.dialog_theme);
        setContentView(R.layout.dialog_confirm);
        TextView titleView = (TextView) findViewById(R.id.dialog_confirm_title);
        TextView contentView = (TextView) findViewById(R.id.dialog_confirm_content);
        TextView leftView = (TextView) findViewById(R.id.dialog_confirm_left);
        TextView rightView = (TextView) findViewById(R.id.dialog_confirm_right);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        contentView.setText(content);
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the string resource,
        // while text made only of spaces is shown as given.
        leftView.setText(TextUtils.isEmpty(leftText) ? context.getString(R.string.dialog_confirm_left) : leftText);
        rightView.setText(TextUtils.isEmpty(rightText) ? context.getString(R.string.dialog_confirm_right) : rightText);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already dismissed when the listener runs.
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public static ConfirmDialog create(Context context, String title, String content, String leftText, String rightText) {
        return new ConfirmDialog(context, title, content, leftText, rightText);
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    /**
     * onCancel is called only from the left button; closing the dialog any other way calls neither
     * method.
     */
    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }
}
