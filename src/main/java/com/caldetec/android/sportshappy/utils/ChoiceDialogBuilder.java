/*
 * Builds a list dialog of the items and puts the caller's listener on its ListView, replacing the
 * dialog's own item handling, so a click does not dismiss the dialog unless the listener does.
 */
package com.caldetec.android.sportshappy.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.AdapterView;

public class ChoiceDialogBuilder {
    public static Dialog createChoiceDialog(Activity activity, String[] items, AdapterView.OnItemClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setItems(items, null).create();
        dialog.getListView().setOnItemClickListener(listener);
        return dialog;
    }
}
