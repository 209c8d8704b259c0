/*
 * Builds a message dialog with confirm and cancel buttons. One listener routes each click to the
 * caller's View listeners, passing the clicked button as the View.
 */
package com.caldetec.android.sportshappy.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

public class ConfirmDialogBuilder {
    public static Dialog createConfirmDialog(Activity activity, String message, final View.OnClickListener ok, final View.OnClickListener cancel) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any button other than the positive one goes to cancel. A null listener means
                // nothing runs beyond the dialog closing, as AlertDialog buttons do.
                View.OnClickListener clickListener = which == DialogInterface.BUTTON_POSITIVE ? ok : cancel;
                if (clickListener != null)
                    clickListener.onClick(((AlertDialog) dialog).getButton(which));
            }
        };
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", listener)
                .create();
    }
}
