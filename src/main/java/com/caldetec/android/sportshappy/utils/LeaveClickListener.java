/*
 * On a click of a row's leave label, asks for confirmation, and on confirm runs a
 * CancelLeaveClickListener built from this listener. The cancel button has no listener, so it only
 * closes the dialog. The fields hold the row's activity, map and views for that later request.
 */
package com.caldetec.android.sportshappy.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

final class LeaveClickListener implements View.OnClickListener {
    final Activity activity;
    final Map map;
    final TextView leaveLabel;
    final TextView proxyLeaveView;

    LeaveClickListener(Activity activity, Map map, TextView leaveLabel, TextView proxyLeaveView) {
        this.activity = activity;
        this.map = map;
        this.leaveLabel = leaveLabel;
        this.proxyLeaveView = proxyLeaveView;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialogBuilder.createConfirmDialog(
                activity,
                "确认取消请假吗？",
                new CancelLeaveClickListener(this),
                null).show();
    }
}
