/*
 * Reacts to a change of a row's checkbox in the sign list, using the row map's isAskForLeave,
 * isSign and select entries. A check on a row that is on leave is refused and undone. On a signed
 * row, an uncheck opens a confirm dialog: its confirm button runs CancelSignClickListener and its
 * other button re-checks the box. On an unsigned row the new state is only stored as select. Every
 * change that is not refused then calls the refresh listener.
 */
package com.caldetec.android.sportshappy.utils;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.caldetec.android.sportshappy.SignActivity;

import java.util.Map;

final class SignCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final Map map;
    final Activity activity;
    final CheckBox checkBox;
    final TextView textView;
    final SignActivity.SignRefreshListener signRefreshListener;

    SignCheckedListener(Map map, Activity activity, CheckBox checkBox, TextView textView, SignActivity.SignRefreshListener signRefreshListener) {
        this.map = map;
        this.activity = activity;
        this.checkBox = checkBox;
        this.textView = textView;
        this.signRefreshListener = signRefreshListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The map must hold isAskForLeave and isSign, since both are read with toString.
        // parseBoolean treats any text other than true, ignoring case, as false.
        if (isChecked && Boolean.parseBoolean(map.get("isAskForLeave").toString())) {
            ToastUtils.showToast(activity, "该学员已请假，不能进行签到");
            // Unchecking fires this method again with isChecked false. For an unsigned row, that
            // call stores select as false and refreshes.
            checkBox.setChecked(false);
        } else {
            if (Boolean.parseBoolean(map.get("isSign").toString())) {
                if (!isChecked)
                    ConfirmDialogBuilder.createConfirmDialog(
                            activity,
                            "确认取消签到吗？",
                            new CancelSignClickListener(this, buttonView),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    buttonView.setChecked(true);
                                }
                            }).show();
            } else {
                map.put("select", isChecked);
            }
            signRefreshListener.onRefresh();
        }
    }
}
